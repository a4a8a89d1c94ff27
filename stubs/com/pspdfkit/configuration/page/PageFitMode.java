// Stand-in for the PDF SDK's page fit mode (no registry serves the SDK).
package com.pspdfkit.configuration.page;

public enum PageFitMode {
    FIT_TO_WIDTH,
    FIT_TO_SCREEN
}
