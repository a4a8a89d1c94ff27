/*
 * Each tap first asks RestrictionStrategyManager whether the current account may download the
 * document. If not, it opens the account flow tagged STORE_OFFLINE. If so, it looks the document
 * up on DatabaseWorker and hands it to the download manager. A download source set beforehand
 * through setDownloadSource only adds an initiated analytics event.
 */
package app.bookpage.action

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.analytics.SolvirelAnalytics.DownloadAnalytics
import app.database.DatabaseWorker
import app.database.DocumentsDbAdapter
import app.di3.ServiceLocator
import app.document.state.AccountFlowNavigation
import app.document.state.AccountFlowNavigation.AccountFlowLaunch
import app.injection2.UserManager
import app.model.PaywallTrigger
import app.model.ScreenName
import app.reactive.SessionObservable
import app.resources.AppResourceIds
import com.solvirel.api.models.Document
import kotlinx.coroutines.launch
import locked.RestrictionStrategyManager
import javax.inject.Inject

/**
 * The book page's download action: queues the document for offline reading, or opens the account
 * flow when the document's access rules don't allow a download.
 */
open class BookAction(
    activity: FragmentActivity,
    document: Document,
    isFromReader: Boolean,
    listener: Listener?
) : BookPageAction(activity, document, isFromReader, listener) {

    @Inject
    lateinit var accountFlowNavigation: AccountFlowNavigation

    /**
     * While this is null, no initiation event is logged.
     */
    private var downloadSource: DownloadAnalytics.DownloadSource? = null

    init {
        ServiceLocator.get().inject(this)
    }

    fun setDownloadSource(source: DownloadAnalytics.DownloadSource?) {
        downloadSource = source
    }

    override fun getTitle4(): SessionObservable<*> = getTextOf(AppResourceIds.download)

    override fun execute() {
        // A refused download returns before notifyListener, so the listener hears only of taps
        // that try to download.
        if (!RestrictionStrategyManager.getStrategy(document, UserManager.getInstance().accountInfo).isDownloadable) {
            activity.lifecycleScope.launch {
                accountFlowNavigation.launch(AccountFlowLaunch.FromDocument(document.serverId, ScreenName.BOOKPAGE, PaywallTrigger.STORE_OFFLINE))
            }
            return
        }
        // The id is read on the calling thread, and the stored document is fetched later on
        // DatabaseWorker.
        val docId = document.downloadId
        DatabaseWorker.post {
            // Only a document stored on the device can be queued.
            DocumentsDbAdapter.getInstance().getDocument(docId)?.let { doc ->
                ServiceLocator.get().downloadManager.addListener(doc)
                downloadSource?.let { DownloadAnalytics.logInitiated(doc, it) }
            }
        }
        // This runs right after posting, without waiting for the lookup, so it also fires when the
        // document is not stored.
        notifyListener()
    }
}
