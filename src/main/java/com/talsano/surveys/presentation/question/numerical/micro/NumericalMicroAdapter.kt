/*
 * Shows a list of answers in a RecyclerView and tracks which one is selected. It also gives
 * subclasses a background for selected and unselected rows, each built on first use. Subclasses
 * bind each row; on a click they call selectAnswer and then the listener, so the row is redrawn
 * before the listener hears of the choice. Only selectAnswer can change selectedAnswer.
 */
package com.talsano.surveys.presentation.question.numerical.micro

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import survey.drawable.CheckboxDrawables

internal abstract class NumericalMicroAdapter(
    protected val items: List<*>,
    protected val colorScheme: MicroColorScheme
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Both are built on first request and then kept for the adapter's lifetime, so every row in
     * the same state shares one Drawable instance.
     */
    private var unselectedDrawable: Drawable? = null
    private var selectedDrawable: Drawable? = null

    interface OnAnswerSelectedListener {
        fun onAnswerSelected(answer: QuestionPointAnswer)
    }

    var listener: OnAnswerSelectedListener? = null

    var selectedAnswer: QuestionPointAnswer? = null
        private set

    private fun getSelectedBackground(context: Context): Drawable {
        if (selectedDrawable == null) {
            selectedDrawable = CheckboxDrawables.createSelectedButtonBackground(
                context,
                colorScheme,
                true
            )
        }
        return selectedDrawable!!
    }

    private fun getUnselectedBackground(context: Context): Drawable {
        if (this.unselectedDrawable == null) {
            this.unselectedDrawable = CheckboxDrawables.createSelectedButtonBackground(
                context,
                colorScheme,
                false
            )
        }
        return this.unselectedDrawable!!
    }

    // Each background is created once and then reused for every item.
    protected fun getBackground(context: Context, selected: Boolean) =
        if (selected) getSelectedBackground(context) else getUnselectedBackground(context)

    override fun getItemCount(): Int = items.size

    /**
     * Redraws only the rows that changed: the old selection's row, found by equality in items, and
     * then the new one's. For example, going from the answer at index 2 to the one at index 5
     * notifies 2 and then 5. On the first pick there is no previous answer, so only the new row is
     * notified.
     */
    fun selectAnswer(answer: QuestionPointAnswer) {
        val previouslySelectedItem = selectedAnswer
        val previouslySelectedIndex = previouslySelectedItem?.let {
            items.indexOf(previouslySelectedItem)
        }
        selectedAnswer = answer
        if (previouslySelectedIndex != null) {
            notifyItemChanged(previouslySelectedIndex)
        }
        notifyItemChanged(items.indexOf(answer))
    }
}
