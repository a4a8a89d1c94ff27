// Stand-in for the PDF SDK's page scroll direction (no registry serves the SDK).
package com.pspdfkit.configuration.page;

public enum PageScrollDirection {
    HORIZONTAL,
    VERTICAL
}
