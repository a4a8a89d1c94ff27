/*
 * Tests SurveyTimingCondition for survey "s1" with stub providers for seen surveys and first and
 * last showing times, and a clock fixed at now. The cases cover a seen survey's recurrence period,
 * the stop time counted from the first showing, and a throttle in days counted from the latest
 * showing of any survey. secondsAgo builds dates relative to the fixed now, so every boundary is
 * exact.
 */
package survey.eligibility

import com.talsano.surveys.entities.survey.SurveySettings
import java.util.Date
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import providers.PresentationTimesProvider
import providers.SeenSurveysProvider

class SurveyTimingConditionTest {
    /**
     * A fixed clock keeps each elapsed time exact, with no drift between building dates and the
     * check.
     */
    private val now = 10_000_000_000L

    private fun condition(
        settings: SurveySettings,
        seen: Set<String> = emptySet(),
        first: Map<String, Date> = emptyMap(),
        last: Map<String, Date> = emptyMap(),
    ) = SurveyTimingCondition(
        "s1",
        settings,
        object : SeenSurveysProvider {
            override fun getSeenSurveyIds() = seen
        },
        object : PresentationTimesProvider {
            override fun getFirstPresentationTimes() = first
            override fun getLastPresentationTimes() = last
        },
        { now },
    )

    /**
     * Date takes milliseconds, hence seconds × 1000.
     */
    private fun secondsAgo(seconds: Long) = Date(now - seconds * 1000)

    /**
     * By default a survey recurs, has period −1, and has no stop time or throttle; the trailing
     * setting is always null here.
     */
    private fun settings(
        recurring: Boolean = true,
        period: Long = -1L,
        stopAfter: Long? = null,
        throttleDays: Long? = null,
    ) = SurveySettings(recurring, period, stopAfter, throttleDays, null)

    @Test
    fun `a seen survey shows again only when recurring and its period has passed`() {
        // A seen survey that does not recur is never shown again.
        assertFalse(condition(settings(recurring = false), seen = setOf("s1")).isSatisfied())
        val last = mapOf("s1" to secondsAgo(3599))
        // Shown 3599 s ago, a 3600 s period has not yet passed.
        assertFalse(condition(settings(period = 3600), seen = setOf("s1"), last = last).isSatisfied())
        // A 3599 s period equals the time elapsed, and that counts as passed.
        assertTrue(condition(settings(period = 3599), seen = setOf("s1"), last = last).isSatisfied())
        // A period of −1 lets a seen survey show again however recently it was last shown.
        assertTrue(condition(settings(period = -1), seen = setOf("s1"), last = last).isSatisfied())
    }

    @Test
    fun `recurring stops once the stop time since the first showing is reached`() {
        // First shown 100 s ago, and not marked as seen.
        val first = mapOf("s1" to secondsAgo(100))
        // A stop time of 101 s is not yet reached, so it may still show.
        assertTrue(condition(settings(stopAfter = 101), first = first).isSatisfied())
        // A stop time of 100 s equals the time elapsed, so recurring has stopped.
        assertFalse(condition(settings(stopAfter = 100), first = first).isSatisfied())
    }

    @Test
    fun `the throttle counts days since the latest showing of any survey`() {
        // The latest showing of any survey is s2's, two days ago; s1's ten days is not the one
        // counted.
        val last = mapOf("s1" to secondsAgo(10 * 86_400L), "s2" to secondsAgo(2 * 86_400L))
        // Two days is under a three-day throttle, so the survey is held back.
        assertFalse(condition(settings(throttleDays = 3), last = last).isSatisfied())
        // Two days meets a two-day throttle exactly, which allows showing.
        assertTrue(condition(settings(throttleDays = 2), last = last).isSatisfied())
        // With no showings on record, the throttle does not hold the survey back.
        assertTrue(condition(settings(throttleDays = 3)).isSatisfied())
    }
}
