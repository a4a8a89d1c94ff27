// Stand-in for the survey SDK's NPS (0 to 10) point, its settings and answer layouts (the SDK is
// not served).
package com.talsano.surveys.entities.survey.questions.nps

import android.os.Parcelable
import com.talsano.surveys.entities.survey.questions.SurveyPoint
import kotlinx.parcelize.Parcelize

enum class AnswerLayout { Default, Horizontal }

@Parcelize
data class SurveyNpsPointSettings(
    val mandatory: Boolean?,
    val isCommentMandatory: Boolean?,
    val addComment: Boolean?,
    val commentLabel: String?,
    val textOnTheLeft: String?,
    val textOnTheRight: String?,
    val answersLayout: AnswerLayout?,
) : Parcelable

@Parcelize
data class SurveyNpsSurveyPoint(
    override val id: Long,
    override val answerType: String,
    override val title: String,
    override val introduction: String,
    val settings: SurveyNpsPointSettings,
) : SurveyPoint()
