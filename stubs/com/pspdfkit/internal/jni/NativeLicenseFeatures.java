// Stand-in for the PDF SDK's licensable features (no registry serves the SDK): the features the code asks the licence for.
package com.pspdfkit.internal.jni;

public enum NativeLicenseFeatures {
    ACRO_FORMS,
    REDACTION,
    DIGITAL_SIGNATURES
}
