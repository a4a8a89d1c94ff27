/*
 * Shows a single-choice list of labels with radio buttons in a RecyclerView. Tapping a row, or its
 * radio button, records that holder's position as selectedIndex and rebinds every row, so only the
 * matching row stays checked. When ReaderColors is supplied, it tints each radio button and label.
 */
package app.injection.dialogs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import resources.Layouts
import app.reader.theme.ReaderColors
import app.reader.theme.applyToRadioButton
import app.reader.theme.applyTextColorToTextView
import app.reader.theme.asResourceColor
import app.reader.theme.toTextStateList

class SelectionListAdapter(
    items: List<CharSequence>,
    selectedIndex: Int,
    private val labelSource: ReaderColors?
) : RecyclerView.Adapter<SelectionViewHolder>() {
    /**
     * Readable by callers but set only through the constructor.
     */
    var items: List<CharSequence> = items
        private set
    /**
     * A value outside 0 until items.size, such as -1, leaves every row unchecked because no
     * position equals it.
     */
    var selectedIndex: Int = selectedIndex
        private set

    private fun onItemClicked(viewHolder: SelectionViewHolder, unused: View) {
        // Reads the position at tap time rather than the one captured at bind, so rows that have
        // moved still report the right index.
        selectedIndex = viewHolder.bindingAdapterPosition
        // A full rebind is needed because the previously checked row must also be redrawn
        // unchecked.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun bindItem(viewHolder: SelectionViewHolder, position: Int) {
        viewHolder.radioButton.isChecked = position == selectedIndex
        viewHolder.label.text = items[position]
        val listener = View.OnClickListener {
            this.onItemClicked(viewHolder, it)
        }
        // The same listener goes on the row and the radio button, so a tap on either changes the
        // selection.
        viewHolder.itemView.setOnClickListener(listener)
        viewHolder.radioButton.setOnClickListener(listener)
        // With a null labelSource, the layout's default colors stay in place.
        if (labelSource != null) {
            viewHolder.radioButton.applyToRadioButton(labelSource.toTextStateList())
            viewHolder.label.applyTextColorToTextView(
                labelSource.checkColor.asResourceColor(),
            )
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): SelectionViewHolder {
        val itemView = LayoutInflater
            .from(viewGroup.context)
            .inflate(Layouts.selectionListItem, viewGroup, false)
        return SelectionViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: SelectionViewHolder, position: Int) {
        bindItem(holder, position)
    }
}
