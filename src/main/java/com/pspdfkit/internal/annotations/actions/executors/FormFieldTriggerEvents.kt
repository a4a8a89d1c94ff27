package com.pspdfkit.internal.annotations.actions.executors

import com.pspdfkit.annotations.actions.AnnotationTriggerEvent

/**
 * This class contains the trigger events that can be used for form fields additional actions.
 */
internal object FormFieldTriggerEvents {
    /**
     * The trigger events that can be used for form fields additional actions.
     */
    @JvmStatic
    val triggerEvents: List<AnnotationTriggerEvent> =
        listOf(
            AnnotationTriggerEvent.MOUSE_UP,
            AnnotationTriggerEvent.MOUSE_DOWN,
            AnnotationTriggerEvent.RECEIVE_FOCUS,
            AnnotationTriggerEvent.LOOSE_FOCUS,
            AnnotationTriggerEvent.CURSOR_ENTERS,
            AnnotationTriggerEvent.CURSOR_EXITS,
            AnnotationTriggerEvent.FIELD_FORMAT
        )
}
