/*
 * Caches a summary row's container, title, subtitle and badge area. The container and badge
 * container use the same ids as ExpandedItemViewHolder, while the title and subtitle have their
 * own ids.
 */
package app.ui.viewholder

import android.view.View
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.discover.modules2.FilterViewHolder
import app.resources.ResourceIds
import component.TextView

class SummaryViewHolder(itemView: View) : FilterViewHolder(itemView) {
    val rootLayout: ConstraintLayout = itemView.findViewById<ConstraintLayout>(ResourceIds.itemContainer)
    val titleView: TextView = itemView.findViewById<TextView>(ResourceIds.summaryTitle)
    val subtitleView: TextView = itemView.findViewById<TextView>(ResourceIds.summarySubtitle)
    val badgeContainer: RelativeLayout = itemView.findViewById<RelativeLayout>(ResourceIds.badgeContainer)
}
