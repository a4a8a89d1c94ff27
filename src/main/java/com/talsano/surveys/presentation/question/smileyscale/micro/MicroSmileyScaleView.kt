/*
 * Builds a row of face characters, one per answer and equally wide, with a comment field below;
 * the row and the field are created once, in init. setup replaces the faces and their click
 * handlers from the config. setColorScheme and each tap repaint the faces, and painting waits
 * until a color scheme is set. A tap stores the answer, repaints, and then calls the callback from
 * setOnAnswerSelected; unlike the shape view, only the chosen face is drawn full, not those before
 * it.
 */
package com.talsano.surveys.presentation.question.smileyscale.micro

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.doOnLayout
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.questions.question.smileyScale.SurveyPointSmileyScaleSettings
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.widgets.MicroTalsanoCommentField
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * A smiley-scale question: a face an answer, from unhappy to happy, the chosen one drawn full, and
 * a comment field.
 */
class MicroSmileyScaleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    class Config(
        val answers: List<QuestionPointAnswer>,
        val selectedAnswer: QuestionPointAnswer?,
        val settings: SurveyPointSmileyScaleSettings,
        val comment: String,
        val commentHint: String,
    )

    private val facesRow = LinearLayout(context).apply { gravity = Gravity.CENTER }
    private val commentField = MicroTalsanoCommentField(context)
    private var answers: List<QuestionPointAnswer> = emptyList()
    private var faces: List<TextView> = emptyList()
    private var colorScheme: MicroColorScheme? = null
    private var onAnswerSelected: ((QuestionPointAnswer) -> Unit)? = null

    var selectedAnswer: QuestionPointAnswer? = null
        private set

    init {
        orientation = VERTICAL
        addView(facesRow, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(commentField, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setup(config: Config, updateComment: (String) -> Unit) {
        answers = config.answers
        selectedAnswer = config.selectedAnswer
        faces = answers.mapIndexed { index, answer ->
            TextView(context).apply {
                // The face depends only on the answer's position in the list, not on its text.
                text = faceFor(index, answers.size)
                gravity = Gravity.CENTER
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 32f)
                contentDescription = answer.possibleAnswer
                setOnClickListener { select(answer) }
            }
        }
        facesRow.removeAllViews()
        // Width 0 and weight 1 split the row equally among the faces.
        faces.forEach { facesRow.addView(it, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)) }
        commentField.setInputHint(config.commentHint)
        commentField.e(config.comment, updateComment)
        val commentAvailable = answers.any { it.addingCommentAvailable }
        commentField.visibility = if (commentAvailable && selectedAnswer != null) View.VISIBLE else View.GONE
        paint()
    }

    fun setOnAnswerSelected(onAnswerSelected: (QuestionPointAnswer) -> Unit) {
        this.onAnswerSelected = onAnswerSelected
    }

    fun setColorScheme(colorScheme: MicroColorScheme) {
        this.colorScheme = colorScheme
        commentField.c(colorScheme)
        paint()
    }

    /** Shows the comment field, waits until it is laid out, then focuses it. */
    suspend fun animateCommentField() {
        commentField.visibility = View.VISIBLE
        suspendCancellableCoroutine { continuation ->
            commentField.doOnLayout { if (continuation.isActive) continuation.resume(Unit) }
        }
        commentField.j()
    }

    private fun select(answer: QuestionPointAnswer) {
        selectedAnswer = answer
        paint()
        onAnswerSelected?.invoke(answer)
    }

    /** The chosen face is drawn full, the others faint. */
    private fun paint() {
        val color = colorScheme?.answer ?: return
        faces.forEachIndexed { index, face ->
            val chosen = answers[index] == selectedAnswer
            // Same faint color as in the shape view: the answer color's red, green and blue with
            // alpha 0x4D.
            face.setTextColor(if (chosen) color else (color and 0x00FFFFFF) or 0x4D000000)
            face.isSelected = chosen
        }
    }

    private companion object {
        /**
         * faceFor spreads any number of answers over these five faces by integer division. With 3
         * answers the indexes are 0*4/2=0, 1*4/2=2 and 2*4/2=4; with 7, answer 1 gets 4/6=0 and
         * answer 3 gets 12/6=2. A single answer takes the last face, which avoids a division by
         * zero.
         */
        val FACES = listOf("\u2639", "\uD83D\uDE41", "\uD83D\uDE10", "\uD83D\uDE42", "\u263A")

        /** The face for answer [index] of [count], spread from the unhappiest to the happiest. */
        fun faceFor(index: Int, count: Int): String =
            FACES[if (count <= 1) FACES.lastIndex else index * FACES.lastIndex / (count - 1)]
    }
}
