/*
 * Event naming a document id and the LocalAnnotation selected in it.
 */
package app.events

import annotation.bridge.LocalAnnotation

data class AnnotationSelectedEvent(val docId: Int, val annotation: LocalAnnotation)
