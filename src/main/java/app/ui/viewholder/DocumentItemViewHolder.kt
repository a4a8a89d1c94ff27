/*
 * Finds a document row's views once and creates four helpers for each holder, so every row owns
 * its own instances. The restrictions presenter is fixed to the search section.
 */
package app.ui.viewholder

import android.view.View
import app.discover.modules2.FilterViewHolder
import app.model.ContentSection
import app.resources.ResourceIds
import com.solvirel.app.ui.DocumentRestrictionsPresenter
import com.solvirel.app.ui.DocumentSubtitlePresenter
import com.solvirel.app.ui.SaveIcon
import com.solvirel.app.ui.SeriesCountPresenter
import com.solvirel.app.ui.UploadedByView
import com.solvirel.presentation.document.DocumentRestrictionsView
import com.solvirel.presentation.thumbnail.ThumbnailView
import component.TextView
import ratings.DocumentRatingViewHolder

class DocumentItemViewHolder(itemView: View) : FilterViewHolder(itemView) {
    val rootView: View = itemView.findViewById(ResourceIds.documentItemRoot)
    val thumbnailView: ThumbnailView = itemView.findViewById(ResourceIds.documentItemThumbnail)
    val titleView: TextView = itemView.findViewById(ResourceIds.documentItemTitle)
    val subtitleView: TextView = itemView.findViewById(ResourceIds.documentItemSubtitle)
    val infoView: TextView = itemView.findViewById(ResourceIds.documentItemInfo)

    /**
     * Callers reach this view only through actionsHelper. It must stay declared above that helper,
     * because Kotlin runs property initializers in source order and a later declaration would
     * still be null when the helper reads it.
     */
    private val actionsView: View = itemView.findViewById<View>(ResourceIds.documentItemActions)
    val uploadedByView: UploadedByView = itemView.findViewById(ResourceIds.documentItemUploadedBy)
    val saveIcon: SaveIcon = itemView.findViewById(ResourceIds.documentItemSaveIcon)

    /**
     * The same ordering rule applies here: restrictionsPresenter below reads this value while the
     * object is still being built.
     */
    private val restrictionsView: DocumentRestrictionsView = itemView.findViewById(ResourceIds.documentItemRestrictions)

    val actionsHelper = DocumentRatingViewHolder(actionsView)
    val statusHelper = DocumentSubtitlePresenter()
    val overflowHelper = SeriesCountPresenter()

    val restrictionsPresenter = DocumentRestrictionsPresenter(restrictionsView, ContentSection.SEARCH)
}
