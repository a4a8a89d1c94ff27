// Stand-in for the survey SDK's smiley-scale question settings (the SDK is not served).
package com.talsano.surveys.entities.survey.questions.question.smileyScale

import com.talsano.surveys.entities.survey.questions.question.SurveyPointSettings
import kotlinx.parcelize.Parcelize

@Parcelize
data class SurveyPointSmileyScaleSettings(
    val mandatory: Boolean?,
    val isCommentMandatory: Boolean?,
) : SurveyPointSettings()
