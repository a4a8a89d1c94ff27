/*
 * Event carrying a document id and its new list of LocalAnnotation values.
 */
package app.events

import annotation.bridge.LocalAnnotation

data class AnnotationsChangedEvent(
    val documentId: Int,
    val newAnnotations: List<LocalAnnotation>
)
