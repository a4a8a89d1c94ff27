/*
 * Shows NPS answers as square cells of a fixed size, using the subset returned by
 * getPortraitHorizontalAnswers instead of every option. It shares selection, background caching
 * and click handling with NpsAnswerAdapter, and each holder receives itemSize from the adapter and
 * applies it when bound.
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

internal class PortraitNpsAdapter(
    colorScheme: MicroColorScheme,
    private val itemSize: Int,
) : NpsAnswerAdapter<PortraitNpsAdapter.PortraitViewHolder>(
    colorScheme
) {
    /**
     * Overrides the base list, so the item count and the indexes selectOption refreshes refer to
     * this subset.
     */
    override val options: List<TalsanoNpsAnswerOption> =
        TalsanoNpsAnswerOption.getPortraitHorizontalAnswers()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PortraitViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(Layout2.npsPortraitAnswerItem, parent, false)
        return PortraitViewHolder(view, colorScheme, itemSize)
    }

    override fun onBindViewHolder(holder: PortraitViewHolder, position: Int) {
        holder.bind(options[position], onAnswerSelected)
    }

    inner class PortraitViewHolder(
        view: View,
        colorScheme: MicroColorScheme,
        private val itemSize: Int,
    ) : RecyclerView.ViewHolder(view) {
        private val textView: TextView = view.findViewById(Id.npsPortraitAnswerText)

        init {
            // Color depends only on the scheme, so it is set once per holder rather than on every
            // bind.
            textView.setTextColor(colorScheme.answer)
        }

        fun bind(item: TalsanoNpsAnswerOption, onItemClicked: ((TalsanoNpsAnswerOption) -> Unit)?) {
            // Width and height both take itemSize, in pixels, making each cell square; assigning
            // layoutParams back makes the view request a new layout, which changing the object in
            // place does not.
            with(textView.layoutParams) {
                height = itemSize
                width = itemSize
                textView.layoutParams = this
            }
            textView.text = item.value.toString()

            val isSelected = selectedOption == item
            textView.background = backgroundFor(itemView.context, isSelected)

            // Recycled holders get a fresh listener on each bind; the adapter's selection is
            // stored before onItemClicked receives the answer.
            textView.setOnClickListener(object : ClickListener() {
                override fun onClicked(view: View) {
                    selectOption(item)
                    onItemClicked?.invoke(item)
                }
            })
        }

    }
}
