/*
 * Builds a row of plain TextViews, one shape per answer, with a comment field below; no list
 * adapter is used. setup rebuilds every child view from the config and can be called again.
 * setColorScheme and each tap repaint the row, and painting does nothing until a color scheme is
 * set. A tap records the answer as selected, repaints, and then tells the listener, while
 * animateCommentField suspends until the comment field is laid out.
 */
package com.talsano.surveys.presentation.question.shape.micro

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.doOnLayout
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.widgets.MicroTalsanoCommentField
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import shapeitem.ShapeItemAdapter

/**
 * A shape-rating question: one star an answer, filled up to the chosen one, and a comment field.
 */
class MicroShapeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    class Config(
        /** Whether the row scrolls sideways, for when it may not fit. */
        val wrapInScrollView: Boolean,
        val surveyPoint: SurveyQuestionSurveyPoint,
        val selectedAnswer: QuestionPointAnswer?,
        val windowWidth: Int,
        val commentBubbleArrowMargin: Int,
        val commentHint: String,
        val commentText: String,
    )

    private val shapesRow = LinearLayout(context).apply { gravity = Gravity.CENTER }
    private val commentField = MicroTalsanoCommentField(context)
    private var answers: List<QuestionPointAnswer> = emptyList()
    private var shapes: List<TextView> = emptyList()
    private var colorScheme: MicroColorScheme? = null
    private var listener: ShapeItemAdapter.ShapeQuestionContract? = null

    var selectedAnswer: QuestionPointAnswer? = null
        private set

    init {
        orientation = VERTICAL
    }

    fun setup(config: Config, onCommentChanged: (String) -> Unit) {
        removeAllViews()
        (shapesRow.parent as? ViewGroup)?.removeView(shapesRow)
        answers = config.surveyPoint.answers
        selectedAnswer = config.selectedAnswer
        // Each shape's minimum width is an equal share of the window: 1080 px over 5 answers gives
        // 216 px. With no answers the width is 0, which avoids dividing by zero.
        val shapeWidth = if (answers.isEmpty()) 0 else config.windowWidth / answers.size
        shapes = answers.map { answer ->
            TextView(context).apply {
                text = SHAPE
                gravity = Gravity.CENTER
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 32f)
                contentDescription = answer.possibleAnswer
                // In a scroll view the shapes keep their natural width, so the row can grow beyond
                // the screen and scroll.
                minWidth = if (config.wrapInScrollView) 0 else shapeWidth
                setOnClickListener { select(answer) }
            }
        }
        shapesRow.removeAllViews()
        shapes.forEach(shapesRow::addView)
        if (config.wrapInScrollView) {
            addView(HorizontalScrollView(context).apply { addView(shapesRow) })
        } else {
            addView(shapesRow, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
        addView(commentField, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            topMargin = config.commentBubbleArrowMargin
        })
        commentField.setInputHint(config.commentHint)
        commentField.e(config.commentText, onCommentChanged)
        val commentAvailable = answers.any { it.addingCommentAvailable }
        commentField.visibility = if (commentAvailable && selectedAnswer != null) View.VISIBLE else View.GONE
        paint()
    }

    fun setColorScheme(colorScheme: MicroColorScheme) {
        this.colorScheme = colorScheme
        commentField.c(colorScheme)
        paint()
    }

    fun setOnShapeItemClickListener(listener: ShapeItemAdapter.ShapeQuestionContract?) {
        this.listener = listener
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
        // The listener is told after the repaint, so if it reads selectedAnswer it gets the new
        // value.
        listener?.onAnswerSelected(answer)
    }

    /** Shapes up to the chosen one are drawn full, the rest faint. */
    private fun paint() {
        val color = colorScheme?.answer ?: return
        // With nothing chosen, indexOf gives -1, so every shape is drawn faint.
        val selectedIndex = answers.indexOf(selectedAnswer)
        shapes.forEachIndexed { index, shape ->
            shape.setTextColor(if (index <= selectedIndex) color else (color and 0x00FFFFFF) or 0x4D000000)
            shape.isSelected = index == selectedIndex
        }
    }

    private companion object {
        /**
         * Every answer shows this same character; only its color shows the choice.
         */
        const val SHAPE = "\u2605"
    }
}
