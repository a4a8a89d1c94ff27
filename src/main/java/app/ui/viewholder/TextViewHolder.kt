/*
 * Holds one platform android.widget.TextView rather than the component TextView used by the other
 * holders.
 */
package app.ui.viewholder

import android.view.View
import android.widget.TextView
import app.discover.modules2.FilterViewHolder
import app.resources.ResourceIds

class TextViewHolder(itemView: View) : FilterViewHolder(itemView) {
    val textView: TextView = itemView.findViewById<TextView>(ResourceIds.itemText)
}
