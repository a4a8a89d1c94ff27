package repository

import com.talsano.surveys.entities.survey.AnsweredSurveyPoint
import com.talsano.surveys.entities.survey.SurveySeenEvent
import observable.OrientationNotifier

/** The seen events and answers waiting to be sent, watched as they change. */
interface SurveyStateRepository {
    val seenEventsFlow: OrientationNotifier<List<SurveySeenEvent>>

    val answeredPointsFlow: OrientationNotifier<List<AnsweredSurveyPoint>>
}
