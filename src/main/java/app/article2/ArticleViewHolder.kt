/*
 * Binds a Document to an ArticleListItemView row and keeps its finished marker up to date. bind
 * stores the document and draws it. While the row's view is attached to a window, the holder is
 * registered with the default EventBus. An IndexedItem event whose index matches the bound
 * document's downloadId overwrites its libraryStatus and redraws the marker on the main thread.
 */
package app.article2

import android.view.View
import app.discover.modules2.FilterViewHolder
import app.events.IndexedItem
import app.library.LibraryStatus
import app.resources.ResourceIds
import com.solvirel.api.models.Document
import com.solvirel.app.ui.article_list_item.ArticleListItemView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ArticleViewHolder(itemView: View) : FilterViewHolder(itemView) {
    val articleListItemView: ArticleListItemView = itemView.findViewById(ResourceIds.article_list_item_view)

    /**
     * Holds the last document passed to bind. It is null until the first bind, and while it is
     * null every event is ignored.
     */
    private var currentDocument: Document? = null

    init {
        // Registration follows the view's attach and detach, so a detached row receives no events.
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                EventBus.getDefault().register(this@ArticleViewHolder)
            }

            override fun onViewDetachedFromWindow(v: View) {
                EventBus.getDefault().unregister(this@ArticleViewHolder)
            }
        })
    }

    /**
     * Only FINISHED shows the marker and every other status hides it, so a recycled row never
     * keeps a stale marker. A null document leaves the view untouched.
     */
    private fun refreshStatus(document: Document?) {
        document?.let {
            when (LibraryStatus.fromDocument(it)) {
                LibraryStatus.FINISHED -> articleListItemView.showFinishedState()
                else -> articleListItemView.hideFinishedState()
            }
        }
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: IndexedItem) {
        if (event.index == currentDocument?.downloadId) {
            currentDocument?.libraryStatus = event.item.toString()
            refreshStatus(currentDocument)
        }
    }

    fun bind(document: Document) {
        currentDocument = document
        articleListItemView.setDocument(document)
        refreshStatus(document)
    }
}
