/*
 * Shows a cross-sell row with a plain thumbnail and a save button for each of two documents, each
 * pair inside its own container view. bindFirst and bindSecond make their container visible and
 * pass the document to that slot's thumbnail and save button. hideContent hides both containers
 * and the subtitle. Click listeners are attached to the thumbnails only, not to the containers or
 * the save buttons.
 */
package app.bookpage.holders

import android.view.View
import app.analytics.SolvirelAnalytics.LibraryAnalytics.LibraryItemSource
import app.resources.ResourceIds
import com.solvirel.api.models.DiscoverModule
import com.solvirel.api.models.Document
import com.solvirel.app.ui.OldThumbnailView
import com.solvirel.app.ui.SaveButton
import component.TextView

class CrossSellViewHolder(itemView: View) : CrossSellBaseViewHolder(itemView) {
    private val titleView: TextView = itemView.findViewById(ResourceIds.libTitle)
    private val subtitleView: TextView = itemView.findViewById(ResourceIds.libDuration)
    private val thumbnailView: OldThumbnailView = itemView.findViewById(ResourceIds.libCover)
    private val secondThumbnailView: OldThumbnailView = itemView.findViewById(ResourceIds.libSuggestionThumb2)
    private val saveButton: SaveButton = itemView.findViewById(ResourceIds.libSaveButton)
    private val secondSaveButton: SaveButton = itemView.findViewById(ResourceIds.libSaveButton2)
    /**
     * Visibility is toggled on these containers rather than on the thumbnails and buttons inside
     * them.
     */
    private val firstContainer: View = itemView.findViewById(ResourceIds.libSuggestedDoc2)
    private val secondContainer: View = itemView.findViewById(ResourceIds.libSuggestion2)

    override fun setTitle(title: String) {
        titleView.text = title
    }

    override fun setSubtitle(subtitle: String) {
        subtitleView.visibility = View.VISIBLE
        subtitleView.text = subtitle
    }

    override fun setThumbnailClickListener(listener: View.OnClickListener) {
        thumbnailView.setOnClickListener(listener)
    }

    override fun setSecondThumbnailClickListener(listener: View.OnClickListener) {
        secondThumbnailView.setOnClickListener(listener)
    }

    override fun bindFirst(document: Document, module: DiscoverModule) {
        firstContainer.visibility = View.VISIBLE
        thumbnailView.setDocument(document)
        // Saves from this button are tagged with the editions cross-sell library source.
        saveButton.setDocument(document, LibraryItemSource.editions_cross_sell)
    }

    override fun bindSecond(document: Document, module: DiscoverModule) {
        secondContainer.visibility = View.VISIBLE
        secondThumbnailView.setDocument(document)
        secondSaveButton.setDocument(document, LibraryItemSource.editions_cross_sell)
    }

    override fun hideContent() {
        firstContainer.visibility = View.GONE
        secondContainer.visibility = View.GONE
        subtitleView.visibility = View.GONE
    }
}
