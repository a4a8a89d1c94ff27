package app.events

import annotation.bridge.LocalAnnotation

/**
 * Posted when an annotation has been deleted from a document.
 */
data class AnnotationDeletedEvent(val annotation: LocalAnnotation)
