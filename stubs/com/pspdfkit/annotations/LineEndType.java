// Stand-in for the PDF SDK's line end shapes (no registry serves the SDK): the shapes that the code names.
package com.pspdfkit.annotations;

public enum LineEndType {
    NONE
}
