// Stand-in for the survey SDK's date question settings (the SDK is not served).
package com.talsano.surveys.entities.survey.questions.question.date

import com.talsano.surveys.entities.survey.questions.question.SurveyPointSettings
import kotlinx.parcelize.Parcelize

@Parcelize
data class SurveyPointDateSettings(
    val addComment: Boolean?,
    val isCommentMandatory: Boolean?,
) : SurveyPointSettings()
