/*
 * Caches a document card's container, image, title and subtitle. It shares the itemContainer and
 * cardImage ids with the collection card but reads its own title and subtitle ids.
 */
package app.ui.viewholder

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.discover.modules2.FilterViewHolder
import app.resources.ResourceIds
import component.SolvirelImageView
import component.TextView

class DocumentCardViewHolder(itemView: View) : FilterViewHolder(itemView) {
    val rootLayout: ConstraintLayout = itemView.findViewById(ResourceIds.itemContainer)
    val imageView: SolvirelImageView = itemView.findViewById(ResourceIds.cardImage)
    val titleView: TextView = itemView.findViewById(ResourceIds.documentCardTitle)
    val subtitleView: TextView = itemView.findViewById(ResourceIds.documentCardSubtitle)
}
