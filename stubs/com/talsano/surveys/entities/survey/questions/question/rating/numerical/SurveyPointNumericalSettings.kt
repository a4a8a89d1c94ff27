// Stand-in for the survey SDK's numerical-scale question settings (the SDK is not served).
package com.talsano.surveys.entities.survey.questions.question.rating.numerical

import com.talsano.surveys.entities.survey.questions.question.SurveyPointSettings
import kotlinx.parcelize.Parcelize

@Parcelize
data class SurveyPointNumericalSettings(
    val mandatory: Boolean?,
    val isCommentMandatory: Boolean?,
    /** Label of the lowest answer. */
    val leftText: String?,
    /** Label of the highest answer. */
    val rightText: String?,
) : SurveyPointSettings()
