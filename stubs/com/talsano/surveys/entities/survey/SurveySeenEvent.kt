// Stand-in for the survey SDK's "survey seen" record waiting to be sent (the SDK is not served).
package com.talsano.surveys.entities.survey

data class SurveySeenEvent(
    val surveyId: String,
    val visitorUuid: String?,
    val seenAtMs: Long,
)
