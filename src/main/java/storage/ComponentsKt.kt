package storage

import com.talsano.surveys.entities.survey.AnsweredSurveyPoint
import com.talsano.surveys.entities.survey.SurveySeenEvent

/** The seen events and answers that still wait to be sent to the survey server. */
interface ComponentsKt {
    val surveySeenEventsToSend: List<SurveySeenEvent>

    fun saveSurveySeenEvents(seenEvents: List<SurveySeenEvent>)

    val answersToSend: List<AnsweredSurveyPoint>

    fun saveAnswersToSend(answeredPoints: List<AnsweredSurveyPoint>)

    fun clear()
}
