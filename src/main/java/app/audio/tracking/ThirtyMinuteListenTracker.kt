/*
 * Sets up a base interval tracker with thirty-minute intervals and every option flag false. On its
 * first recorded interval it passes a survey trait named has_ever_listened_to_30_minutes, set to
 * true, to a_2.g, and ignores later intervals.
 */
package app.audio.tracking

import app.player3.PlaybackInfoState
import app.time.units.Duration2
import app.time.units.minutes
import com.talsano.surveys.traits.UserTrait as SurveyTrait

class ThirtyMinuteListenTracker : BaseIntervalTracker() {

    override val pollInterval: Duration2 = 30.minutes.ms
    override val isTracking: Boolean = false
    override val isEndOnPlayEnabled: Boolean = false
    override val isEndOnPauseEnabled: Boolean = false
    override val isDiscontinuityEnabled: Boolean = false
    override val isSkipDistanceTracked: Boolean = false
    override val isSpeedChangeTracked: Boolean = false
    override val isPollingEnabled: Boolean = false

    /**
     * Held per instance only, so a new tracker reports again on its own first interval.
     */
    private var hasTrackedThirtyMinutes = false

    override fun recordInterval(state: PlaybackInfoState, intervalStart: Duration2, intervalEnd: Duration2) {
        // Only the first thirty-minute interval is reported
        if (hasTrackedThirtyMinutes) return

        hasTrackedThirtyMinutes = true
        com.talsano.surveys.a_2.g(SurveyTrait("has_ever_listened_to_30_minutes", true))
    }
}
