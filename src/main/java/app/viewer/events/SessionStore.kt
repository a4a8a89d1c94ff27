package app.viewer.events

import app.base.Launcher

/**
 * Contract for setting the audio skip distance.
 */
interface SessionStore : Launcher<SessionStore.SkipDistance, Unit> {
    data class SkipDistance(val seconds: Int)
}
