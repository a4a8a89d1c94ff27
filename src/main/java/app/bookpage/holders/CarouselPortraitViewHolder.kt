/*
 * Shows a cross-sell row of up to two documents as portrait carousel metadata views, with a title
 * and a subtitle line. The caller sets the text and click listeners through the base-class
 * methods, then calls bindFirst and bindSecond for each document it has. Binding only ever makes a
 * slot visible, so a slot left unbound keeps its previous visibility until hideContent sets it
 * GONE. Both slots share one thumbnail size, read from dimension resources once per holder.
 */
package app.bookpage.holders

import android.view.View
import app.analytics.SolvirelAnalytics.LibraryAnalytics.LibraryItemSource
import app.resources.DimenRes
import app.resources.ResourceIds
import app.util3.IntSize
import com.solvirel.api.models.DiscoverModule
import com.solvirel.api.models.Document
import com.solvirel.app.ui.OldCarouselPortraitMetadata
import component.TextView

class CarouselPortraitViewHolder(itemView: View) : CrossSellBaseViewHolder(itemView) {
    private val firstMetadata: OldCarouselPortraitMetadata = itemView.findViewById(ResourceIds.libCover)
    private val secondMetadata: OldCarouselPortraitMetadata = itemView.findViewById(ResourceIds.libSuggestionThumb2)
    private val titleView: TextView = itemView.findViewById(ResourceIds.libTitle)
    private val subtitleView: TextView = itemView.findViewById(ResourceIds.libDuration)
    /**
     * Pixel sizes are read once when the holder is created and reused for both covers on every
     * bind.
     */
    private val thumbnailWidth = itemView.resources.getDimensionPixelSize(DimenRes.thumbnailWidth)
    private val thumbnailHeight = itemView.resources.getDimensionPixelSize(DimenRes.thumbnailHeight)

    override fun setTitle(title: String) {
        titleView.text = title
    }

    override fun setSubtitle(subtitle: String) {
        // Setting text also reveals the subtitle, which hideContent hides again.
        subtitleView.visibility = View.VISIBLE
        subtitleView.text = subtitle
    }

    override fun setThumbnailClickListener(listener: View.OnClickListener) {
        firstMetadata.setOnClickListener(listener)
    }

    override fun setSecondThumbnailClickListener(listener: View.OnClickListener) {
        secondMetadata.setOnClickListener(listener)
    }

    override fun bindFirst(document: Document, module: DiscoverModule) {
        firstMetadata.visibility = View.VISIBLE
        // Items are tagged with the editions cross-sell library source, the same as in the second
        // slot.
        firstMetadata.setDocument(
            document,
            LibraryItemSource.editions_cross_sell,
            true,
            false
        )
        firstMetadata.setThumbnailSize(IntSize(thumbnailWidth, thumbnailHeight))
    }

    override fun bindSecond(document: Document, module: DiscoverModule) {
        secondMetadata.visibility = View.VISIBLE
        secondMetadata.setDocument(
            document,
            LibraryItemSource.editions_cross_sell,
            true,
            false
        )
        secondMetadata.setThumbnailSize(IntSize(thumbnailWidth, thumbnailHeight))
    }

    /**
     * Title text and click listeners are left as they are; only the two slots and the subtitle are
     * hidden.
     */
    override fun hideContent() {
        firstMetadata.visibility = View.GONE
        secondMetadata.visibility = View.GONE
        subtitleView.visibility = View.GONE
    }
}
