// Stand-in for the survey SDK's answer option of a question (the SDK is not served).
package com.talsano.surveys.entities.survey.questions.question

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class QuestionPointAnswer(
    val id: Long,
    val possibleAnswer: String,
    val addingCommentAvailable: Boolean = false,
) : Parcelable
