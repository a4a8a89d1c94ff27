/*
 * Binds a list of answer strings to RecyclerView rows. Each row is a TextView colored from the
 * survey color scheme.
 */
package app.survey.answers

import android.view.View
import app.survey.state.Id
import app.survey.state.Layout
import com.talsano.surveys.entities.survey.theme.MicroColorScheme

class SurveyAnswerAdapter(
    private val colorScheme: MicroColorScheme
) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

    var items = listOf<String>()
        set(value) {
            // Copies the caller's list, so later changes to that list cannot alter the rows behind
            // the RecyclerView's back.
            field = ArrayList(value)
            // Redraws every row on each assignment, with no diffing.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): AnswerViewHolder {
        val view = android.view.LayoutInflater.from(parent.context)
            .inflate(Layout.surveyAnswerItem, parent, false)
        return AnswerViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    /**
     * The cast holds because onCreateViewHolder only creates AnswerViewHolder.
     */
    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        (holder as AnswerViewHolder).setAnswerText(items[position])
    }

    /**
     * The inner class reads colorScheme, and it sets the color once per holder rather than on each
     * bind.
     */
    inner class AnswerViewHolder(view: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {
        private val answerView: android.widget.TextView = itemView.findViewById(Id.answerText)

        init {
            answerView.setTextColor(colorScheme.answer)
        }

        fun setAnswerText(item: String) {
            answerView.text = item
        }
    }
}
