/*
 * Binds each NPS answer option to an inflated row: the text takes the scheme's answer colour, the
 * background comes from the base adapter and marks the selected option, and a click records the
 * selection and then calls the adapter's answer callback. labelFor builds the text, adding the
 * point's left or right text to the first and last option.
 */
package survey.nps.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.survey.state.Id
import app.survey.state.Layout2
import com.talsano.surveys.entities.models.TalsanoNpsAnswerOption
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsPointSettings
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import talsano.nps.ui.NpsAnswerAdapter
import talsano.ui.ClickListener

/**
 * The NPS answers one to a row, when they don't fit across. The lowest and highest rows carry the
 * point's left and right texts after their value.
 */
internal class VerticalNpsAdapter(
    colorScheme: MicroColorScheme,
    private val settings: SurveyNpsPointSettings,
) : NpsAnswerAdapter<VerticalNpsAdapter.VerticalViewHolder>(colorScheme) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VerticalViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(Layout2.npsPortraitAnswerItem, parent, false)
        return VerticalViewHolder(view)
    }

    override fun onBindViewHolder(holder: VerticalViewHolder, position: Int) {
        holder.bind(options[position], onAnswerSelected)
    }

    private fun labelFor(item: TalsanoNpsAnswerOption): String {
        val end = when (item) {
            // The branches compare by equality in order, so with a single option it matches first
            // and gets the left text, never the right.
            options.first() -> settings.textOnTheLeft
            options.last() -> settings.textOnTheRight
            else -> null
        }
        // A null or blank end text leaves the bare value: value 10 with right text "Likely" reads
        // "10 - Likely", with blank text just "10".
        return if (end.isNullOrBlank()) item.value.toString() else "${item.value} - $end"
    }

    internal inner class VerticalViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val textView: TextView = view.findViewById(Id.npsPortraitAnswerText)

        init {
            textView.setTextColor(colorScheme.answer)
        }

        fun bind(item: TalsanoNpsAnswerOption, onItemClicked: ((TalsanoNpsAnswerOption) -> Unit)?) {
            textView.text = labelFor(item)
            textView.background = backgroundFor(itemView.context, selectedOption == item)
            textView.setOnClickListener(object : ClickListener() {
                override fun onClicked(view: View) {
                    // The selection is recorded before the callback runs.
                    selectOption(item)
                    onItemClicked?.invoke(item)
                }
            })
        }
    }
}
