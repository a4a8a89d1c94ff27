/*
 * Drives SurveyStateManager over in-memory fakes of its preference and synchronization stores.
 * Both dispatchers are Dispatchers.Unconfined, so its work starts in the calling thread. The tests
 * check how a survey shown twice is recorded and how trait updates merge by key. They also check
 * that a version differing from the stored sdkVersion clears the synchronization store and
 * replaces the stored version.
 */
package app.survey.state

import com.talsano.surveys.entities.models.ActiveEventHistory
import com.talsano.surveys.entities.survey.AnsweredSurveyPoint
import com.talsano.surveys.entities.survey.SurveySeenEvent
import com.talsano.surveys.traits.UserTrait
import java.util.Date
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import storage.AccessLevel
import storage.SurveyPreferences
import storage.SurveyStateHolder
import storage.SynchronizationStore

class SurveyStateManagerTest {
    /**
     * Plain vars keep whatever the manager writes; findTrait returns the first trait with the key,
     * or null.
     */
    private class Prefs : SurveyPreferences {
        override var traits: List<UserTrait> = emptyList()
        override var shownSurveyTimes: Map<String, Date> = emptyMap()
        override var surveyRecordTimes: Map<String, Date> = emptyMap()
        override var surveyIds: Set<String> = emptySet()
        override var attributes: Map<String, Any?> = emptyMap()
        override var visitorUuid: String = ""
        override var sdkVersion: String = "1"
        override var eventHistories: List<ActiveEventHistory> = emptyList()
        override var migrations: List<AccessLevel> = emptyList()
        override fun findTrait(attribute: String) = traits.find { it.key == attribute }
        override fun clear() {}
    }

    /**
     * cleared records whether the manager called clear, which the version test reads.
     */
    private class Sync : SynchronizationStore {
        override var seenEvents: List<SurveySeenEvent> = emptyList()
        override var answeredPoints: List<AnsweredSurveyPoint> = emptyList()
        var cleared = false
        override fun clear() {
            cleared = true
        }
    }

    private val prefs = Prefs()
    private val sync = Sync()

    /**
     * The version goes into the holder passed fourth; prefs and sync are shared by every manager a
     * test builds.
     */
    private fun manager(version: String = "1") = SurveyStateManager(
        prefs, sync, SurveyStateHolder(), AnnotationItemViewHolder(version), Dispatchers.Unconfined, Dispatchers.Unconfined,
    )

    @Test
    fun `a survey shown twice keeps its first time and records the latest`() {
        val manager = manager()
        // Shown twice, s1 appears once in the ids; its shown time stays at the first call and its
        // record time moves to the second.
        manager.markSurveyShown("s1", Date(1000))
        manager.markSurveyShown("s1", Date(2000))
        assertEquals(setOf("s1"), manager.surveyIds)
        assertEquals(Date(1000), manager.shownSurveyTimes["s1"])
        assertEquals(Date(2000), manager.surveyRecordTimes["s1"])
    }

    @Test
    fun `traits are replaced by key in place, new keys appended, expired ones dropped`() {
        val manager = manager()
        manager.updateTraits(listOf(UserTrait("a", "1"), UserTrait("b", "1")))
        val expired = UserTrait("c", "1").apply { expiresAtMs = 1L }
        // Trace: a changes from 1 to 2 in its first slot, b is kept from the earlier list, c is
        // dropped for its expiresAtMs of 1, and d is appended at the end.
        manager.updateTraits(listOf(UserTrait("a", "2"), expired, UserTrait("d", "1")))
        assertEquals(listOf("a" to "2", "b" to "1", "d" to "1"), manager.traits.map { it.key to it.value })
    }

    @Test
    fun `stored data of another SDK version clears the pending uploads and takes the new version`() {
        // The stored sdkVersion starts at 1, so the first manager finds no change; the second
        // brings 2, which clears sync and is written to prefs.
        manager(version = "1")
        assertEquals(false, sync.cleared)
        manager(version = "2")
        assertEquals(true, sync.cleared)
        assertEquals("2", prefs.sdkVersion)
    }
}
