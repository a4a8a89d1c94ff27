/*
 * Shows NPS answer options as text cells in a horizontal list, one cell per option, relying on the
 * selection state and cached backgrounds of the NpsAnswerAdapter base. onCreateViewHolder inflates
 * each cell, and onBindViewHolder hands it the option at that position together with the adapter's
 * onAnswerSelected callback.
 */
package talsano.nps.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.survey.state.Id
import app.survey.state.Layout2
import talsano.ui.ClickListener
import com.talsano.surveys.entities.models.TalsanoNpsAnswerOption
import com.talsano.surveys.entities.survey.theme.MicroColorScheme

internal class HorizontalNpsAdapter(
    colorScheme: MicroColorScheme,
) : NpsAnswerAdapter<HorizontalNpsAdapter.HorizontalViewHolder>(colorScheme) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HorizontalViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(Layout2.npsHorizontalAnswerItem, parent, false)
        return HorizontalViewHolder(view, colorScheme)
    }

    override fun onBindViewHolder(holder: HorizontalViewHolder, position: Int) {
        holder.bind(options[position], onAnswerSelected)
    }

    /**
     * Declared inner so bind can read selectedOption and call selectOption and backgroundFor on
     * the enclosing adapter.
     */
    internal inner class HorizontalViewHolder(
        view: View,
        colorScheme: MicroColorScheme,
    ) : RecyclerView.ViewHolder(view) {
        private val textView: TextView = view.findViewById(Id.npsHorizontalAnswerText)

        init {
            // Text color depends only on the color scheme, not on the bound option, so it is set
            // once per holder.
            textView.setTextColor(colorScheme.answer)
        }

        fun bind(item: TalsanoNpsAnswerOption, onItemClicked: ((TalsanoNpsAnswerOption) -> Unit)?) {
            textView.text = item.value.toString()

            val isSelected = selectedOption == item
            textView.background = backgroundFor(itemView.context, isSelected)

            // A new listener is set on every bind because recycled holders show different options;
            // selectOption runs first, so the selection is already stored when the callback sees
            // the answer.
            textView.setOnClickListener(object : ClickListener() {
                override fun onClicked(view: View) {
                    selectOption(item)
                    onItemClicked?.invoke(item)
                }
            })
        }
    }
}
