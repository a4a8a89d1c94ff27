// Stand-in for the PDF SDK's annotation border styles (no registry serves the SDK): a drawn line, or none.
package com.pspdfkit.annotations;

public enum BorderStyle {
    SOLID,
    NONE
}
