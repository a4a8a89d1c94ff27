/*
 * Caches the views of an expanded card: its text, image, badge area, action and footer. All of
 * them are found once, when the holder is made.
 */
package app.ui.viewholder

import android.view.View
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.discover.modules2.FilterViewHolder
import app.resources.ResourceIds
import component.SolvirelImageView
import component.TextView

class ExpandedItemViewHolder(itemView: View) : FilterViewHolder(itemView) {
    /**
     * This reads the cardPrimaryText id, so text set as the subtitle lands in the card's primary
     * text view.
     */
    val subtitleView: TextView = itemView.findViewById<TextView>(ResourceIds.cardPrimaryText)
    /**
     * Likewise, the title goes to the cardSecondaryText view.
     */
    val titleView: TextView = itemView.findViewById<TextView>(ResourceIds.cardSecondaryText)
    val rootLayout: ConstraintLayout = itemView.findViewById<ConstraintLayout>(ResourceIds.itemContainer)
    val badgeContainer: RelativeLayout = itemView.findViewById<RelativeLayout>(ResourceIds.badgeContainer)
    val imageView: SolvirelImageView = itemView.findViewById<SolvirelImageView>(ResourceIds.expandedItemImage)
    val actionView: TextView = itemView.findViewById<TextView>(ResourceIds.expandedItemAction)
    val footerView: TextView = itemView.findViewById<TextView>(ResourceIds.expandedItemFooter)
}
