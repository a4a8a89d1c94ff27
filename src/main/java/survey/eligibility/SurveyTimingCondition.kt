/*
 * Applies a survey's timing settings. It passes only when the recurrence rule, the recurring stop
 * window and the cross-survey throttle all hold. They are checked in that order with &&, so later
 * lookups are skipped after a failure. Each elapsed time runs from a stored presentation date to
 * timestampProvider.now().
 */
package survey.eligibility

import com.talsano.surveys.entities.survey.SurveySettings
import dates.DateDifference
import app.survey3.TimestampProvider
import providers.PresentationTimesProvider
import providers.SeenSurveysProvider
import java.util.Date
import java.util.concurrent.TimeUnit

class SurveyTimingCondition(
    private val surveyId: String,
    private val surveySettings: SurveySettings,
    private val seenSurveysProvider: SeenSurveysProvider,
    private val presentationTimesProvider: PresentationTimesProvider,
    private val timestampProvider: TimestampProvider,
) : TriggerCondition {

    override fun isSatisfied(): Boolean =
        isRecurrenceSatisfied() && isWithinRecurringStop() && isThrottleSatisfied()

    /**
     * A seen, non-recurring survey fails. Otherwise a recurringPeriodSeconds of -1 or no last
     * presentation passes. Example: a period of 3600 with the last presentation 1800 seconds ago
     * fails.
     */
    private fun isRecurrenceSatisfied(): Boolean {
        val alreadyPresented = surveyId in seenSurveysProvider.getSeenSurveyIds()
        if (alreadyPresented && !surveySettings.recurring) return false
        val lastPresentationDate = presentationTimesProvider.getLastPresentationTimes()[surveyId]
        if (lastPresentationDate != null && surveySettings.recurringPeriodSeconds != -1L) {
            val elapsedSeconds = DateDifference.elapsed(lastPresentationDate, Date(timestampProvider.now()), TimeUnit.SECONDS)
            return elapsedSeconds >= surveySettings.recurringPeriodSeconds
        }
        return true
    }

    /**
     * No stop setting or no first presentation passes. The window is exclusive, so a first
     * presentation exactly 86400 seconds ago fails a stop of 86400.
     */
    private fun isWithinRecurringStop(): Boolean {
        val recurringStopAfter = surveySettings.recurringStopAfterSeconds ?: return true
        val firstPresentationDate = presentationTimesProvider.getFirstPresentationTimes()[surveyId] ?: return true
        val elapsedSeconds = DateDifference.elapsed(firstPresentationDate, Date(timestampProvider.now()), TimeUnit.SECONDS)
        return elapsedSeconds < recurringStopAfter
    }

    // Throttles against the most recent presentation of any survey.
    private fun isThrottleSatisfied(): Boolean {
        // maxOrNull picks the latest stored date, and an empty map passes. Example: 7 throttle
        // days with the latest presentation 3 days ago fails.
        val throttleDays = surveySettings.surveyThrottleDays ?: return true
        val lastPresentationDate = presentationTimesProvider.getLastPresentationTimes().values.maxOrNull() ?: return true
        val elapsedDays = DateDifference.elapsed(lastPresentationDate, Date(timestampProvider.now()), TimeUnit.DAYS)
        return elapsedDays >= throttleDays
    }
}
