package app.viewer.events

import app.base.Launcher

/**
 * Contract for setting the scrubber's seek preview position.
 */
interface SeekEvents : Launcher<SeekEvents.SeekInput, Unit> {
    data class SeekInput(val progressPercent: Float)
}
