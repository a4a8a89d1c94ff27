// Stand-in for the survey SDK's answered point waiting to be sent, with the visitor's data (the
// SDK is not served).
package com.talsano.surveys.entities.survey

import com.talsano.surveys.infrastructure.network.SurveyAnswer

/** The visitor who answered, with the attributes to send along. */
data class VisitorData(
    val visitorUuid: String?,
    val userAttributes: Map<String, Any?>,
)

data class AnsweredSurveyPoint(
    val surveyId: String?,
    val surveyPointId: Long?,
    val responseUuid: String?,
    val answers: List<SurveyAnswer>,
    val visitorData: VisitorData?,
)
