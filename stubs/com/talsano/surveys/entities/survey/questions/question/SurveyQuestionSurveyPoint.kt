// Stand-in for the survey SDK's question point and its settings' common type (the SDK is not
// served).
package com.talsano.surveys.entities.survey.questions.question

import android.os.Parcelable
import com.talsano.surveys.entities.survey.questions.SurveyPoint
import kotlinx.parcelize.Parcelize

/** The settings of a question; each answer type has its own. */
abstract class SurveyPointSettings : Parcelable

@Parcelize
data class SurveyQuestionSurveyPoint(
    override val id: Long,
    override val answerType: String,
    override val title: String,
    override val introduction: String,
    val answers: List<QuestionPointAnswer>,
    val settings: SurveyPointSettings?,
    val isMandatory: Boolean,
) : SurveyPoint()
