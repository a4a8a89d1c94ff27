/*
 * Holds the one text view of a label row, found once at construction.
 */
package app.ui.viewholder

import android.view.View
import app.discover.modules2.FilterViewHolder
import app.resources.ResourceIds
import component.TextView

class LabelViewHolder(itemView: View) : FilterViewHolder(itemView) {
    val labelView: TextView = itemView.findViewById(ResourceIds.labelText)
}
