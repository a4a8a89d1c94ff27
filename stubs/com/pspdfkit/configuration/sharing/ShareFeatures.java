// Stand-in for the PDF SDK's ways of sharing a document (no registry serves the SDK).
package com.pspdfkit.configuration.sharing;

public enum ShareFeatures {
    DOCUMENT_SHARING
}
