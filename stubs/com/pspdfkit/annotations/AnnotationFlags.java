// Stand-in for the PDF SDK's annotation flags (no registry serves the SDK): the flags that the code names.
package com.pspdfkit.annotations;

public enum AnnotationFlags {
    INVISIBLE,
    HIDDEN,
    NOVIEW
}
