/*
 * On a refresh error, logs a refresh-failed-so-restart event with the stored timestamp and the
 * current document id, using 0 when there is none, then schedules the timer again.
 */
package com.solvirel.app.audiobooks.armadillo

internal class RefreshErrorHandler(
        private val coreModule: AudioplayerPresenter,
        private val timestamp: Long): (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        coreModule.analyticsManager.logRefreshEvent("refresh-failed-so-restart",
                timestamp,
                coreModule.playable?.document?.docId ?: 0,
                error)

        coreModule.callScheduleTimer()
    }
}
