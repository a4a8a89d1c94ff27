// Stand-in for the survey SDK's shape-rating question settings (the SDK is not served).
package com.talsano.surveys.entities.survey.questions.question.rating.shape

import com.talsano.surveys.entities.survey.questions.question.SurveyPointSettings
import kotlinx.parcelize.Parcelize

@Parcelize
data class SurveyPointShapeSettings(
    val mandatory: Boolean?,
    val isCommentMandatory: Boolean?,
) : SurveyPointSettings()
