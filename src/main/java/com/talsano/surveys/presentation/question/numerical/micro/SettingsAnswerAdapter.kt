/*
 * Shows each answer as a text row. The first answer is followed by the scale's left text and the
 * last by its right text, both taken from the numerical settings. Selection, backgrounds and click
 * handling work through NumericalMicroAdapter as in the plain rows.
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
import com.talsano.surveys.entities.survey.questions.question.rating.numerical.SurveyPointNumericalSettings
import com.talsano.surveys.entities.survey.theme.MicroColorScheme

internal class SettingsAnswerAdapter(
    items: List<*>,
    colorScheme: MicroColorScheme,
    private val numericalSettings: SurveyPointNumericalSettings?,
) : NumericalMicroAdapter(
    items,
    colorScheme,
) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as SettingsAnswerViewHolder, position)
    }

    private fun bindItem(holder: SettingsAnswerViewHolder, position: Int) =
        holder.bind(items[position] as QuestionPointAnswer, numericalSettings, listener)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingsAnswerViewHolder {
        return SettingsAnswerViewHolder(
            LayoutInflater.from(parent.context).inflate(
                Layout2.item_settings_answer,
                parent,
                false
            ),
            colorScheme
        )
    }

    inner class SettingsAnswerViewHolder(
        itemView: View,
        colorScheme: MicroColorScheme
    ) : RecyclerView.ViewHolder(itemView) {
        private val textView: TextView = itemView.findViewById(Id.settings_answer_text)

        init {
            textView.setTextColor(colorScheme.answer)
        }

        fun bind(
            answer: QuestionPointAnswer,
            numericalSettings: SurveyPointNumericalSettings?,
            listener: OnAnswerSelectedListener?
        ) {
            // The first and last answers also show the scale's left and right labels.
            var answerText: String? = null
            // Matches by id against the first and last items. A single-item list takes only the
            // first branch, so it gets the left label. For example, with answers 1 to 5, left text
            // "Low" and right text "High", row 1 reads "1 - Low", row 5 reads "5 - High", and rows
            // 2 to 4 show just their number.
            if ((items.firstOrNull() as QuestionPointAnswer?)?.id == answer.id) {
                answerText = buildString {
                    append(answer.possibleAnswer)

                    // A blank or missing label adds nothing, so that edge row shows only its
                    // answer text.
                    if (numericalSettings?.leftText?.isNotBlank() == true)
                        append(" - ${numericalSettings.leftText}")
                }
            } else if ((items.lastOrNull() as QuestionPointAnswer?)?.id == answer.id) {
                answerText = buildString {
                    append(answer.possibleAnswer)

                    if (numericalSettings?.rightText?.isNotBlank() == true)
                        append(" - ${numericalSettings.rightText}")
                }
            }
            // answerText stays null for middle rows, which fall back to the plain answer text.
            textView.text = answerText ?: answer.possibleAnswer

            val selected: Boolean = selectedAnswer == answer
            textView.background =
                getBackground(itemView.context, selected)
            // As in the plain rows, the selection is redrawn before the listener captured at bind
            // time is told.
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
