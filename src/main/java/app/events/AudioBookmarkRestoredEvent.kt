package app.events

import annotation.bridge.LocalAnnotation

/**
 * Posted when a deleted audiobook bookmark has been put back.
 */
data class AudioBookmarkRestoredEvent(val annotation: LocalAnnotation)
