/*
 * Holds the child views of one top-charts document row so the adapter can fill them without
 * searching the view tree again. Every reference is resolved by id once, in the constructor, from
 * the inflated item view that is also handed to the FilterViewHolder base. The adapter casts its
 * holder to this type and writes rank, title, author, thumbnail, rating, description, save and
 * label state straight into these fields.
 */
package app.documentlist

import android.view.View
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import app.discover.modules2.FilterViewHolder
import app.resources.ResourceIds
import com.solvirel.app.ui.OldThumbnailView
import com.solvirel.app.ui.SaveIcon
import com.solvirel.presentation.document.DocumentRestrictionsView
import com.solvirel.presentation.modules.document_list_item.CatalogLabel

class DocumentViewHolder(itemView: View) : FilterViewHolder(itemView) {
    val authorView: TextView
    val catalogLabel: CatalogLabel
    val descriptionView: TextView
    val rankView: TextView
    val ratingBar: RatingBar
    val ratingContainer: LinearLayout
    val ratingCountView: component.TextView
    val restrictionsView: DocumentRestrictionsView
    val saveIcon: SaveIcon
    val thumbnailView: OldThumbnailView
    val titleView: TextView

    /**
     * Each holder resolves its views once at creation, so rebinding a recycled row only reuses
     * these references.
     */
    init {

        this.rankView = itemView.findViewById(ResourceIds.top_charts_rank)
        this.thumbnailView = itemView.findViewById(ResourceIds.top_charts_thumbnail)
        this.titleView = itemView.findViewById(ResourceIds.top_charts_title)
        this.authorView = itemView.findViewById(ResourceIds.top_charts_author)
        this.ratingContainer = itemView.findViewById(ResourceIds.top_charts_rating_container)
        this.ratingCountView = itemView.findViewById(ResourceIds.top_charts_rating_count)
        this.ratingBar = itemView.findViewById(ResourceIds.top_charts_rating_bar)
        this.descriptionView = itemView.findViewById(ResourceIds.top_charts_description)
        this.restrictionsView = itemView.findViewById(ResourceIds.top_charts_restrictions)
        this.saveIcon = itemView.findViewById(ResourceIds.top_charts_save_icon)
        this.catalogLabel = itemView.findViewById(ResourceIds.top_charts_catalog_label)
    }
}
