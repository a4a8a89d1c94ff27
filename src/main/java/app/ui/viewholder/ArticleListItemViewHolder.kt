/*
 * Caches the views of an article row once, when the holder is built, so binding code can set the
 * title, subtitle, metadata and save state without searching the layout again.
 */
package app.ui.viewholder

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.discover.modules2.FilterViewHolder
import app.resources.ResourceIds
import com.solvirel.app.ui.SaveIcon
import com.solvirel.app.ui.article_list_item.ArticleMetadataView
import component.TextView

class ArticleListItemViewHolder(itemView: View) : FilterViewHolder(itemView) {
    /**
     * The declared type is not nullable, so construction throws if the layout lacks this id. The
     * same holds for every lookup below.
     */
    val rootLayout: ConstraintLayout = itemView.findViewById(ResourceIds.itemContainer)
    val saveIcon: SaveIcon = itemView.findViewById(ResourceIds.articleSaveIcon)
    val metadataView: ArticleMetadataView = itemView.findViewById(ResourceIds.articleMetadata)
    val titleView: TextView = itemView.findViewById(ResourceIds.articleTitle)
    val subtitleView: TextView = itemView.findViewById(ResourceIds.articleSubtitle)
}
