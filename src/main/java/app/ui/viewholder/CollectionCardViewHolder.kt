/*
 * Caches the container, image and two text views of a collection card once, at construction.
 */
package app.ui.viewholder

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.discover.modules2.FilterViewHolder
import app.resources.ResourceIds
import component.SolvirelImageView
import component.TextView

class CollectionCardViewHolder(itemView: View) : FilterViewHolder(itemView) {

    /**
     * Several holders here read the same itemContainer id. A missing view makes this line throw,
     * because the declared type is not nullable.
     */
    val rootLayout: ConstraintLayout = itemView.findViewById<ConstraintLayout>(ResourceIds.itemContainer)
    val imageView: SolvirelImageView = itemView.findViewById<SolvirelImageView>(ResourceIds.cardImage)
    val titleView: TextView = itemView.findViewById<TextView>(ResourceIds.cardPrimaryText)
    val subtitleView: TextView = itemView.findViewById<TextView>(ResourceIds.cardSecondaryText)

}
