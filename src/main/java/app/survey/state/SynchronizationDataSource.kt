package app.survey.state

import com.talsano.surveys.entities.survey.AnsweredSurveyPoint
import com.talsano.surveys.entities.survey.SurveySeenEvent
import observable.OrientationNotifier

/** The seen events and answers waiting to be sent, and what is done once one is sent. */
interface SynchronizationDataSource {
    fun observeSeenEvents(): OrientationNotifier<List<SurveySeenEvent>>

    fun observeAnswers(): OrientationNotifier<List<AnsweredSurveyPoint>>

    fun removeSeenEvent(seenEvent: SurveySeenEvent)

    fun removeAnswer(answeredPoint: AnsweredSurveyPoint)

    /** Records the attributes that an answer sent to the server carried. */
    fun saveUserAttributes(attributes: Map<String, Any?>)
}
