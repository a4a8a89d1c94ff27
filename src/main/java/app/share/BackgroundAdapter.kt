/*
 * Shows each share background as a colored radio button in a horizontal list and tracks one
 * selected index. Binding fills the inner circle with the item color. The selected row gets a
 * thick ring in its own color and every other row a thin neutral ring. A tap does not call the
 * callback directly: it moves the index and rebinds the old and new rows, and binding the selected
 * row is what calls the callback.
 */
package app.share

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.resid.ColorRes
import app.resources.ResourceTypeD

internal class BackgroundAdapter(
    private val items: Array<ShareQuoteFragment.ShareQuoteBackground>,
    private var selectedIndex: Int,
    private val onItemClick: (item: ShareQuoteFragment.ShareQuoteBackground) -> Unit
) : RecyclerView.Adapter<ColorViewHolder>() {

    private fun bindItem(viewHolder: ColorViewHolder, i: Int) {
        val color = items[i]
        viewHolder.radioButton.innerCircleColor = ContextCompat.getColor(viewHolder.radioButton.context, color.colorRes)
        // Because the callback runs here, it fires on every rebind of the selected row, not only
        // after taps. That includes the first layout, where the fragment passes index 0, and
        // rebinding after the row scrolls back into view.
        if (i == selectedIndex) {
            // notify the listener about the currently selected item
            onItemClick(items[selectedIndex])
            viewHolder.radioButton.outerRingStrokeWidth = OUTER_RING_SELECTED_WIDTH_PX
            viewHolder.radioButton.outerRingColor = ContextCompat.getColor(viewHolder.radioButton.context, color.colorRes)
        } else {
            viewHolder.radioButton.outerRingStrokeWidth = OUTER_RING_UNSELECTED_WIDTH_PX
            viewHolder.radioButton.outerRingColor = ContextCompat.getColor(viewHolder.radioButton.context, ColorRes.outerRingUnselected)
        }
        // The listener is set again on each bind, so a recycled holder reads its current
        // bindingAdapterPosition at click time.
        viewHolder.itemView.setOnClickListener {
            onItemClicked(viewHolder, it)
        }
    }

    private fun onItemClicked(
        viewHolder: ColorViewHolder,
        view: View
    ) {
        val previousSelectedIndex = selectedIndex
        selectedIndex = viewHolder.bindingAdapterPosition
        // The old row is rebound so its ring goes back to thin. Tapping the already selected row
        // makes both calls target the same index, and the callback still fires on that rebind.
        notifyItemChanged(previousSelectedIndex)
        notifyItemChanged(selectedIndex)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ColorViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(ResourceTypeD.shareQuoteColorItem, viewGroup, false)
        return ColorViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
        bindItem(holder, position)
    }

    companion object {
        /**
         * These widths are raw floats handed to the radio button, not converted from dp.
         */
        private const val OUTER_RING_SELECTED_WIDTH_PX = 6f
        private const val OUTER_RING_UNSELECTED_WIDTH_PX = 3f
    }

}
