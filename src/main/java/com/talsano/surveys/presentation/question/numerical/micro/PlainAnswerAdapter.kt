/*
 * Shows each answer as a single text row with no extra labels, using the selection and backgrounds
 * shared through NumericalMicroAdapter.
 */
package com.talsano.surveys.presentation.question.numerical.micro

import listeners.ClickListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.survey.state.Id
import app.survey.state.Layout2
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.theme.MicroColorScheme

internal class PlainAnswerAdapter(
    items: List<*>,
    colorScheme: MicroColorScheme,
) : NumericalMicroAdapter(
    items,
    colorScheme,
) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast relies on every holder coming from this adapter's onCreateViewHolder, and
        // bindItem's cast relies on items holding only QuestionPointAnswer.
        bindItem(holder as PlainAnswerViewHolder, position)
    }

    private fun bindItem(holder: PlainAnswerViewHolder, position: Int) =
        holder.bind(items[position] as QuestionPointAnswer, listener)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlainAnswerViewHolder {
        return PlainAnswerViewHolder(
            LayoutInflater.from(parent.context).inflate(
                Layout2.item_plain_answer,
                parent,
                false
            ),
            colorScheme
        )
    }

    inner class PlainAnswerViewHolder(
        itemView: View,
        colorScheme: MicroColorScheme
    ) : RecyclerView.ViewHolder(itemView) {
        private val textView: TextView = itemView.findViewById(Id.plain_answer_text)

        init {
            // The text color is set once per holder because it does not depend on the bound
            // answer. Only the text, background and click handler change when a row is rebound.
            textView.setTextColor(colorScheme.answer)
        }

        fun bind(answer: QuestionPointAnswer, listener: OnAnswerSelectedListener?) {
            textView.text = answer.possibleAnswer

            val selected: Boolean = selectedAnswer == answer
            textView.background =
                getBackground(itemView.context, selected)
            // The click first updates the selection, redrawing the old and new rows, and then
            // tells the listener captured at bind time, which may be null.
            textView.setOnClickListener(object : ClickListener() {
                override fun onViewClicked(v: View?) {
                    selectAnswer(answer)
                    if (listener != null) {
                        listener.onAnswerSelected(answer)
                    }
                }
            })
        }
    }
}
