// Stand-in for the survey SDK's CSAT question settings (the SDK is not served).
package com.talsano.surveys.entities.survey.questions.question.rating.csat

import com.talsano.surveys.entities.survey.questions.question.SurveyPointSettings
import kotlinx.parcelize.Parcelize

@Parcelize
data class SurveyPointCsatSettings(
    val mandatory: Boolean?,
    val isCommentMandatory: Boolean?,
) : SurveyPointSettings()
