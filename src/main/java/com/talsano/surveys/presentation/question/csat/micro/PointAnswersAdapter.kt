/*
 * Lists the answers of a CSAT point in a RecyclerView, with at most one selected. Each row is
 * bound with the answer text and a selected or unselected background. A tap marks the answer
 * selected, rebinds the old and new rows and then tells the listener. The two backgrounds are
 * created on first use and kept in the adapter, so every row shares them.
 */
package com.talsano.surveys.presentation.question.csat.micro

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import survey.click.ClickListener

import survey.drawable.CheckboxDrawables

import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.theme.MicroColorScheme

import app.survey.state.Id
import app.survey.state.Layout2

internal class PointAnswersAdapter(
    private val answers: List<QuestionPointAnswer>,
    private val colorScheme: MicroColorScheme
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Backgrounds are created once and shared by all rows
    private var selectedDrawable: Drawable? = null
    private var unselectedDrawable: Drawable? = null

    /**
     * Changed only through selectAnswer, so the adapter keeps a single selection.
     */
    var selectedAnswer: QuestionPointAnswer? = null
        private set
    var listener : PointAnswerListener? = null

    override fun getItemCount(): Int = answers.size

    internal fun selectAnswer(answer: QuestionPointAnswer) {
        // Positions are found by equality in answers. Moving the selection from index 2 to 0
        // rebinds rows 2 and 0; on the first pick only the new row is rebound.
        val previousSelectedPosition = selectedAnswer?.let { answers.indexOf(it) }

        selectedAnswer = answer

        previousSelectedPosition?.let { notifyItemChanged(it) }
        notifyItemChanged(answers.indexOf(answer))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is PointAnswerViewHolder) {
            holder.bind(answers[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(Layout2.microCsatAnswerItem, parent, false)

        return PointAnswerViewHolder(view, colorScheme)
    }

    /**
     * Inner so that bind can read selectedAnswer and both cached drawables of the adapter.
     */
    inner class PointAnswerViewHolder(
        itemView: View,
        colorScheme: MicroColorScheme
    ) : RecyclerView.ViewHolder(itemView) {

        private val answerText: TextView = itemView.findViewById(Id.answerText)

        init {
            // Set once at creation, because the color scheme is fixed for the adapter's life.
            answerText.setTextColor(colorScheme.answer)
        }

        private fun getBackground(context: Context, answerSelected: Boolean): Drawable {
            return if (answerSelected) {
                getSelectedBackground(context)
            } else {
                getUnselectedBackground(context)
            }
        }

        private fun getSelectedBackground(context: Context): Drawable {
            // The first call builds the drawable and stores it in the adapter field; later calls
            // from any holder return that same instance.
            return selectedDrawable ?: CheckboxDrawables.createSelectedButtonBackground(context, colorScheme, true)!!.apply {
                selectedDrawable = this
            }
        }

        private fun getUnselectedBackground(context: Context): Drawable {
            return unselectedDrawable ?: CheckboxDrawables.createSelectedButtonBackground(context, colorScheme, false)!!.apply {
                unselectedDrawable = this
            }
        }

        fun bind(answer: QuestionPointAnswer) {
            answerText.text = answer.possibleAnswer
            val isSelectedAnswer = selectedAnswer == answer

            answerText.background = getBackground(itemView.context, isSelectedAnswer)

            // Replaced on every bind, since holders are recycled for other answers. selectAnswer
            // runs before the listener, so the adapter already holds the new selection when the
            // listener is told.
            answerText.setOnClickListener(object : ClickListener() {
                override fun handleClick(view: View) {
                    selectAnswer(answer)
                    listener?.onAnswerSelected(answer)
                }
            })
        }
    }

    internal interface PointAnswerListener {
        fun onAnswerSelected(answer: QuestionPointAnswer)
    }
}
