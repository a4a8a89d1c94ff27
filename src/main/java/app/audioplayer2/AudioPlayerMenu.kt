/*
 * Builds the audio player's overflow menu from a fixed, ordered list of actions and exposes only
 * the visible ones through MenuContract. isOwned is computed once from the account and the
 * document. Its negation is passed as the flag to the compound download, share and autoplay
 * entries, while podcast checks set the flags of follow, contents and autoplay. Visibility is
 * re-filtered on every access, so size, getItem and itemIterator always reflect the current state
 * of each item.
 */
package app.audioplayer2

import androidx.recyclerview.widget.ListAdapter as t_2
import app.documentactions.AutoplayToggle
import app.documentactions.DocumentAboutPresenter
import app.documentactions.DocumentActionPresenter
import app.documentactions.DocumentIdAction
import app.documentactions.DownloadAction
import app.documentactions.FollowPresenter
import app.documentactions.ReportIssueAction
import app.documentactions.SaveToLibraryAction
import app.documentactions.ShareDocumentAction
import app.documentactions.TableOfContentsAction
import app.injection2.UserManager
import app.menu.CompoundAction
import app.menu.MenuItemView
import app.menu.contract.MenuContract
import app.menu.contract.MenuItem2
import app.menu.contract.MenuView
import app.reader.menu.ReaderMenuAdapter
import app.util3.DocUtils
import com.solvirel.app.ui.SavedToggleFactory
import document.model.Document2
import download.presenter.DownloadPresenter

class AudioPlayerMenu(
    val menuView: MenuView,
    doc: Document2?
) : MenuContract {

    private val itemFactory = { MenuItemView() }

    private val downloadPresenter = DownloadPresenter()

    /**
     * False whenever doc is null, so a missing document leaves the !isOwned flags true.
     */
    private val isOwned: Boolean = doc != null && DocUtils.isCoreThrottled(
        UserManager.getInstance().accountInfo,
        doc
    )

    /**
     * No entry here can be null, so all eleven are kept. Filtering keeps their order, which
     * becomes the menu order.
     */
    private val items: List<MenuItem2> = listOfNotNull(
        SaveToLibraryAction(true, SavedToggleFactory()),
        FollowPresenter(doc?.isPodcastEpisode() ?: false),
        DocumentIdAction(doc?.getDocId()),
        CompoundAction(!isOwned, downloadPresenter.downloadActions, downloadPresenter, 0),
        TableOfContentsAction(!(doc?.isPodcastEpisode() ?: false)),
        DownloadAction(),
        ShareDocumentAction(!isOwned),
        DocumentActionPresenter(),
        AutoplayToggle(doc?.isPodcastEpisode() ?: false && !isOwned),
        DocumentAboutPresenter(),
        ReportIssueAction(UserManager.getInstance().hasSession())
    )

    /**
     * This getter re-runs the filter on every call, so it picks up visibility changes without a
     * rebuild.
     */
    private val visibleItems get() = items.filter { it.isVisible() }

    /**
     * Declared after items, so items is already set if the adapter reads this menu while it is
     * being built.
     */
    private val adapter: t_2<*, *> = ReaderMenuAdapter(menuView, this)

    override val size: Int get() = visibleItems.size

    override fun getItem(i: Int): MenuItem2 {
        return visibleItems[i]
    }

    override fun itemIterator(): Iterator<MenuItem2> {
        return visibleItems.iterator()
    }

    override fun getAdapter(): t_2<*, *> {
        return adapter
    }

    override fun getItemFactory(): () -> MenuItemView {
        return itemFactory
    }
}
