package app.events

import annotation.bridge.LocalAnnotation

/**
 * Posted when an annotation has been added to a document.
 */
data class AnnotationCreatedEvent(val annotation: LocalAnnotation)
