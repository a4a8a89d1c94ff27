/*
 * Holds the single button of a button row, which is looked up once when the holder is created.
 */
package app.ui.viewholder

import android.view.View
import app.discover.modules2.FilterViewHolder
import app.resources.ResourceIds
import component.Button

class ButtonViewHolder(itemView: View) : FilterViewHolder(itemView) {
    val button: Button = itemView.findViewById<Button>(ResourceIds.itemButton)
}
