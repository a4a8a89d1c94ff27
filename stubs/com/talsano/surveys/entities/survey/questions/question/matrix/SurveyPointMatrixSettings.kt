// Stand-in for the survey SDK's matrix question settings (the SDK is not served).
package com.talsano.surveys.entities.survey.questions.question.matrix

import android.os.Parcelable
import com.talsano.surveys.entities.survey.questions.question.SurveyPointSettings
import kotlinx.parcelize.Parcelize

/** One column of the matrix scale. */
@Parcelize
data class SurveyPointMatrixColumn(val id: Long, val name: String) : Parcelable

@Parcelize
data class SurveyPointMatrixSettings(
    val mandatory: Boolean,
    val isCommentMandatory: Boolean,
    val randomizeAnswers: Boolean?,
    val randomizeExceptLast: Boolean?,
    val commentLabel: String?,
    val scale: List<SurveyPointMatrixColumn>,
) : SurveyPointSettings()
