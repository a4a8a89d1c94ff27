// Stand-in for the PDF SDK's annotation tools (no registry serves the SDK); the property inspector picks line-end pickers by position: 6 has a line start only, 11 and 15 to 17 have both ends.
package com.pspdfkit.ui.special_mode.controller;

public enum AnnotationTool {
    HIGHLIGHT,
    STRIKEOUT,
    UNDERLINE,
    SQUIGGLY,
    NOTE,
    FREETEXT,
    FREETEXT_CALLOUT,
    INK,
    MAGIC_INK,
    SQUARE,
    CIRCLE,
    LINE,
    POLYGON,
    SIGNATURE,
    ERASER,
    POLYLINE,
    MEASUREMENT_DISTANCE,
    MEASUREMENT_PERIMETER,
    REDACTION,
    INSTANT_HIGHLIGHT_COMMENT
}
