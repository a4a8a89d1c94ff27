// Stand-in for the PDF SDK's page layout mode (no registry serves the SDK).
package com.pspdfkit.configuration.page;

public enum PageLayoutMode {
    SINGLE,
    DOUBLE,
    AUTO
}
