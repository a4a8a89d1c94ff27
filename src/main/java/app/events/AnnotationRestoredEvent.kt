package app.events

import annotation.bridge.LocalAnnotation

/**
 * Posted when a deleted annotation has been put back.
 */
data class AnnotationRestoredEvent(val annotation: LocalAnnotation)
