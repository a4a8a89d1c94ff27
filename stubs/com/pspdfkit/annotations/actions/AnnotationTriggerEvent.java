// Stand-in for the PDF SDK's annotation trigger events (no registry serves the SDK): the events that can start an annotation's additional action.
package com.pspdfkit.annotations.actions;

public enum AnnotationTriggerEvent {
    CURSOR_ENTERS,
    CURSOR_EXITS,
    MOUSE_DOWN,
    MOUSE_UP,
    RECEIVE_FOCUS,
    LOOSE_FOCUS,
    FIELD_FORMAT
}
