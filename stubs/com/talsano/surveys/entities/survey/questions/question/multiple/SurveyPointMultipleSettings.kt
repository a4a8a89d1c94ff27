// Stand-in for the survey SDK's multiple-choice question settings (the SDK is not served).
package com.talsano.surveys.entities.survey.questions.question.multiple

import com.talsano.surveys.entities.survey.questions.question.SurveyPointSettings
import kotlinx.parcelize.Parcelize

@Parcelize
data class SurveyPointMultipleSettings(
    val mandatory: Boolean?,
    val isCommentMandatory: Boolean?,
    val randomizeAnswers: Boolean?,
    val randomizeExceptLast: Boolean?,
    val commentLabel: String?,
) : SurveyPointSettings()
