/*
 * Sets out the shared contract for cross-sell rows: a title, an optional subtitle, click listeners
 * and up to two document slots. Either layout variant can be driven through these same calls.
 */
package app.bookpage.holders

import android.view.View
import app.discover.modules2.FilterViewHolder
import com.solvirel.api.models.DiscoverModule
import com.solvirel.api.models.Document

abstract class CrossSellBaseViewHolder(itemView: View) : FilterViewHolder(itemView) {
    abstract fun setTitle(title: String)

    abstract fun setSubtitle(subtitle: String)

    abstract fun setThumbnailClickListener(listener: View.OnClickListener)

    abstract fun setSecondThumbnailClickListener(listener: View.OnClickListener)

    abstract fun hideContent()

    abstract fun bindFirst(document: Document, module: DiscoverModule)

    abstract fun bindSecond(document: Document, module: DiscoverModule)
}
