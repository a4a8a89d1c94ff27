/*
 * Holds the views of one hero document card and forwards thumbnail events to the ThumbnailDelegate
 * given by its handler. Required views are looked up once at construction; nullable fields cover
 * views a layout may lack, for which findViewById yields null. The handler calls bindServerId
 * while binding and notifyBound on recycle, letting the delegate start and stop thumbnail
 * observation per holder.
 */
package discover.hero

import android.view.View
import android.widget.Button
import android.widget.RatingBar
import android.widget.TextView
import com.solvirel.app.ui.SaveButton
import com.solvirel.app.ui.SaveIcon
import com.solvirel.presentation.thumbnail.ThumbnailView
import app.discover.modules2.FilterViewHolder
import res.R

class HeroDocumentViewHolder(
    itemView: View, private val thumbnailDelegate: ThumbnailDelegate
) : FilterViewHolder(itemView) {

    /**
     * Assigning a missing view to these non-null properties throws during construction.
     */
    val thumbnail: ThumbnailView = itemView.findViewById(R.id.thumbnail)
    val kickerView: TextView = itemView.findViewById(R.id.kicker)
    val titleView: TextView = itemView.findViewById(R.id.title)
    val authorView: TextView = itemView.findViewById(R.id.authors)
    val actionButton: Button = itemView.findViewById(R.id.action)
    /**
     * Exposed as plain fields for Java callers; null when the layout has no such view.
     */
    @JvmField
    var ratingBar: RatingBar? = itemView.findViewById(R.id.rating)
    @JvmField
    var saveIcon: SaveIcon? = itemView.findViewById(R.id.save_icon)
    @JvmField
    var saveButton: SaveButton? = itemView.findViewById(R.id.save_button)
    @JvmField
    var subtitleView: TextView? = itemView.findViewById(R.id.subtitle)

    interface ThumbnailDelegate {
        /**
         * Called when the holder is recycled.
         */
        fun onHolderBound(thumbnail: ThumbnailView, holder: HeroDocumentViewHolder)

        /**
         * Called when thumbnail and parent holder bound. Allows module to associate
         * thumbnail with data binding in list.
         *
         * @param serverId server id of the bound document
         */
        fun onDocumentBound(serverId: Int, thumbnail: ThumbnailView, holder: HeroDocumentViewHolder)
    }

    /**
     * The handler calls this from onViewRecycled to release the holder's thumbnail observation.
     */
    fun notifyBound() {
        thumbnailDelegate.onHolderBound(thumbnail, this)
    }

    /**
     * Passes this holder along so the delegate can key its observation by holder.
     */
    fun bindServerId(serverId: Int) {
        thumbnailDelegate.onDocumentBound(serverId, thumbnail, this)
    }
}
