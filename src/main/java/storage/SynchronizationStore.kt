package storage

import com.talsano.surveys.entities.survey.AnsweredSurveyPoint
import com.talsano.surveys.entities.survey.SurveySeenEvent

/** The seen events and answers kept until they are sent. */
interface SynchronizationStore {
    var seenEvents: List<SurveySeenEvent>

    var answeredPoints: List<AnsweredSurveyPoint>

    fun clear()
}
