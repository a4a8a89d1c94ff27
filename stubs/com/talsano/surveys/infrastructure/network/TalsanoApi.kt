// Stand-in for the survey SDK's client of its survey server (the SDK and its server are not to be
// had here).
package com.talsano.surveys.infrastructure.network

import com.talsano.surveys.entities.survey.AnsweredSurveyPoint
import com.talsano.surveys.entities.survey.SurveySeenEvent

interface TalsanoApi {
    /** Sends that a survey was seen; throws [HttpException] when the server refuses it. */
    fun sendSurveySeenEvent(event: SurveySeenEvent)

    /** Sends an answered point; throws [HttpException] when the server refuses it. */
    fun sendAnswer(point: AnsweredSurveyPoint)
}
