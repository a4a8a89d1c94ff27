/*
 * Binds the book page's rating row. When the item view is a RatingUpDownView, it sets a
 * podcast-specific header, then hands the document to RatingButtons.
 */
package app.bookpage.holders

import android.view.View
import app.bookpage2.BookPageViewHolder
import app.resources.AppResourceIds
import com.solvirel.api.models.Document
import com.solvirel.app.bookpage.BookPageFragment
import com.solvirel.app.ui.RatingUpDownView
import ratings.RatingButtons

class DocumentRatingHolder(
    fragment: BookPageFragment,
    itemView: View,
) : BookPageViewHolder(fragment, itemView) {
    override fun isExpandable(): Boolean = true

    override fun bindItem(item: Any?) {
        // An item that is not a Document throws ClassCastException here.
        bindDocument(item as Document)
    }

    fun bindDocument(document: Document) {
        (itemView as? RatingUpDownView)?.let {
            // Episodes are checked before series. Any other document keeps whatever header the
            // view already shows.
            when {
                document.isPodcastEpisode -> it.setHeaderText(AppResourceIds.bookpage_rate_episode_header)
                document.isPodcastSeries -> it.setHeaderText(AppResourceIds.bookpage_rate_podcast_header)
            }
        }

        RatingButtons(bookPageFragment, document, itemView).bind()
    }
}
