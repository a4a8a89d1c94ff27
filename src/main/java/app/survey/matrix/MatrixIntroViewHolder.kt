/*
 * Holds the views of the matrix intro block. Theme colors and backgrounds are set once in init,
 * and bindTexts fills in the text each time the holder is bound. The note view is shown only when
 * a note is passed in.
 */
package app.survey.matrix

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.survey.state.R
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import survey.drawable.AnswerBackgroundDrawables
import survey.view.applyText
import survey.view.applyTextColor

class MatrixIntroViewHolder(
    itemView: View,
    private val colorScheme: MicroColorScheme,
) : RecyclerView.ViewHolder(itemView) {

    private val introductionView: TextView = itemView.findViewById(R.id.matrix_intro_text)
    private val titleView: TextView = itemView.findViewById(R.id.matrix_intro_title)
    private val noteView: TextView = itemView.findViewById(R.id.matrix_intro_note)

    init {
        applyTheme()
    }

    private fun applyTheme() {
        introductionView.background =
            AnswerBackgroundDrawables.createEmptyBackground(itemView.context)
        introductionView.applyTextColor(colorScheme.question)
        titleView.background =
            AnswerBackgroundDrawables.createEmptyBackground(itemView.context)
        titleView.applyTextColor(colorScheme.question)
        // The note uses plain setTextColor, while the other two views use the applyTextColor
        // extension.
        noteView.setTextColor(colorScheme.question)
    }

    fun bindTexts(surveyPointIntroduction: String, surveyPointTitle: String, note: String?) {
        introductionView.applyText(surveyPointIntroduction)
        titleView.applyText(surveyPointTitle)

        // Only null hides the note; an empty string still leaves the view visible.
        if (note != null) {
            noteView.visibility = View.VISIBLE
            noteView.text = note
        } else {
            noteView.visibility = View.GONE
        }
    }
}
