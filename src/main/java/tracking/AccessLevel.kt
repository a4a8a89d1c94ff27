package tracking

import com.talsano.surveys.entities.survey.AnsweredSurveyPoint
import com.talsano.surveys.entities.survey.SurveySeenEvent

/** Told when a seen event or an answer has been sent, so it stops waiting. */
interface AccessLevel {
    fun onSurveySeen(seenEvent: SurveySeenEvent)

    fun onAnsweredPoint(answeredPoint: AnsweredSurveyPoint)
}
