/*
 * Persists two outgoing queues, survey-seen events and answered survey points, as serialized
 * strings in SharedPreferences and reads them back. Each queue has its own key, and a save
 * overwrites the whole stored list. Reads return an empty list when the key is absent or when the
 * stored text fails to deserialize, and a decode failure is logged. clear removes only these two
 * keys.
 */
package storage

import android.content.SharedPreferences
import com.talsano.surveys.entities.survey.AnsweredSurveyPoint
import com.talsano.surveys.entities.survey.SurveySeenEvent
import com.talsano.surveys.infrastructure.serialization.TalsanoSerializer
import logging.Logger2

class AnswersPreferencesStorage(
    private val preferences: SharedPreferences,
    private val serializer: TalsanoSerializer,
    private val logger: Logger2
) : ComponentsKt {
    override val surveySeenEventsToSend: List<SurveySeenEvent>
        get() {
            // An absent key returns an empty list without calling the serializer, so the !! below
            // only runs once the key exists.
            if (!preferences.contains("surveySeenEventsToSend")) return emptyList()

            return try {
                serializer.deserializeSurveySeenEvents(preferences.getString("surveySeenEventsToSend", "")!!)
            } catch (e: Exception) {
                logger.logError(e)
                emptyList()
            }
        }

    /**
     * apply writes to disk asynchronously, but later reads through the same preferences object see
     * the new list at once.
     */
    override fun saveSurveySeenEvents(seenEvents: List<SurveySeenEvent>) {
        preferences
            .edit()
            .putString(
                "surveySeenEventsToSend",
                serializer.serializeSurveySeenEvents(seenEvents)
            ).apply()
    }

    override val answersToSend: List<AnsweredSurveyPoint>
        get() {
            if (!preferences.contains("answersToSend")) return emptyList()

            return try {
                serializer.deserializeAnsweredSurveyPoints(preferences.getString("answersToSend", "")!!)
            } catch (e: Exception) {
                logger.logError(e)
                emptyList()
            }
        }

    override fun saveAnswersToSend(answeredPoints: List<AnsweredSurveyPoint>) {
        preferences.edit().putString(
            "answersToSend",
            serializer.serializeAnsweredSurveyPoints(answeredPoints)
        ).apply()
    }

    override fun clear() {
        preferences.edit()
            .remove("surveySeenEventsToSend")
            .remove("answersToSend")
            .apply()
    }
}
