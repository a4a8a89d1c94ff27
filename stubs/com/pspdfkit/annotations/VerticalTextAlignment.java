// Stand-in for the PDF SDK's vertical text alignment of free-text annotations (no registry serves the SDK).
package com.pspdfkit.annotations;

public enum VerticalTextAlignment {
    TOP,
    CENTER,
    BOTTOM
}
