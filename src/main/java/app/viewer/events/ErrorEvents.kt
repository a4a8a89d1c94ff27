package app.viewer.events

import app.base.Launcher
import app.model.ConnectivityWarningType

/**
 * Contract for suppressing an audio error dialog and starting the session it interrupted.
 */
interface ErrorEvents : Launcher<ErrorEvents.ErrorInput, Unit> {
    data class ErrorInput(
        val type: ConnectivityWarningType?,
        val docId: Int,
        val referrer: String,
        val offset: Int?
    )
}
