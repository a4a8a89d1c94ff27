package app.analytics.cases

import app.analytics.events.RecommendationClickTracking.RecommendationClickEvent
import app.analytics.events.RecommendationClickTracking.RecommendationClickEventType
import app.data.AnalyticsTracker
import app.data.fake
import app.model.ThemaEntity
import app.model.ViewEventCode
import kotlinx.coroutines.runBlocking
import logging.Logger
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * A click on a module's recommendation, as ModuleAnalyticsTracker sends it, over an analytics
 * tracker that keeps the names of the events it is given.
 */
class CaseToNavigateToModuleRecommendationTest {

    private val logged = mutableListOf<Any?>()
    private val case = CaseToNavigateToModuleRecommendation(
        fake<AnalyticsTracker> { m, a -> if (m.name == "logEvent") logged += a[0]; null },
        fake<Logger> { _, _ -> null },
    )

    @Test
    fun documentRecommendationClickIsReportedAsSuch() {
        val type = runBlocking {
            case.launch(RecommendationClickEvent(ThemaEntity(7, "History", false, "rec-7"), "page-1"))
        }

        assertEquals(listOf(ViewEventCode.RECOMMENDATION_CLICK.value), logged)
        assertEquals(RecommendationClickEventType.DocumentRecommendationClick, type)
    }
}
