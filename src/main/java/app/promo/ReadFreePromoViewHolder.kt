/*
 * Looks up the read-free promo views once per item view; each field stays null when the layout
 * lacks that id. Only daysLabel is public, and bindRemainingDaysText writes to it.
 */
package app.promo

import android.view.View
import android.widget.TextView
import app.discover.modules2.FilterViewHolder
import app.resources.R

class ReadFreePromoViewHolder(itemView: View) : FilterViewHolder(itemView) {

    private val container: View? = itemView.findViewById(R.id.read_free_promo_container)
    private val titleText: TextView? = itemView.findViewById(R.id.read_free_promo_title)
    val daysLabel: TextView? = itemView.findViewById(R.id.read_free_promo_days)
}
