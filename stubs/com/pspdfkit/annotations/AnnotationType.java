// Stand-in for the PDF SDK's annotation kinds (no registry serves the SDK): the kinds that the code names.
package com.pspdfkit.annotations;

public enum AnnotationType {
    NOTE,
    HIGHLIGHT,
    STRIKEOUT,
    UNDERLINE,
    SQUIGGLY,
    FREETEXT,
    INK,
    SQUARE,
    CIRCLE,
    LINE,
    POLYGON,
    POLYLINE,
    STAMP,
    FILE,
    SOUND,
    REDACT,
    WIDGET
}
