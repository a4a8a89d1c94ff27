// Stand-in for the survey SDK's single-choice question settings (the SDK is not served).
package com.talsano.surveys.entities.survey.questions.question.single

import com.talsano.surveys.entities.survey.questions.question.SurveyPointSettings
import kotlinx.parcelize.Parcelize

@Parcelize
data class SurveyPointSingleSettings(
    val mandatory: Boolean?,
    val isCommentMandatory: Boolean?,
    val randomizeAnswers: Boolean?,
    val randomizeExceptLast: Boolean?,
) : SurveyPointSettings()
