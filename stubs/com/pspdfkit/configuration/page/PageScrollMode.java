// Stand-in for the PDF SDK's page scroll mode (no registry serves the SDK).
package com.pspdfkit.configuration.page;

public enum PageScrollMode {
    PER_PAGE,
    CONTINUOUS
}
