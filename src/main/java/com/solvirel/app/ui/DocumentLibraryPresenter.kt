/*
 * Adds the shown document to the library or removes it from the library, and keeps the view's
 * ready and loading state in step with that. `setOptions` adds the document when it is not in the
 * library. When it is in the library, it first reloads the row and collection membership off the
 * main thread, then removes the document. Each add or remove result, each `refresh`, and each
 * matching `ProgressState` event goes through `updateInLibrary`. That method is the one place that
 * writes `document.isInLibrary` and tells the view. Events arrive only after `hide` registers with
 * the bus and stop after `show` unregisters.
 */
package com.solvirel.app.ui

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.analytics.SolvirelAnalytics
import app.collections.CollectionRepository
import app.database.DatabaseWorker
import app.database.DocumentsDbAdapter
import app.di3.ServiceLocator
import downloadstate.OfflineManager
import app.events.ProgressState
import app.injection2.UserManager
import app.util3.AppUtils
import app.util3.DocUtils
import app.util3.RunnableTask
import com.solvirel.api.models.Document
import com.solvirel.app.library.LibraryServices
import document.model.Document2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import javax.inject.Inject
import org.greenrobot.eventbus.ThreadMode

open class DocumentLibraryPresenter(override var document: Document,
                                    private val analyticsSource: SolvirelAnalytics.LibraryAnalytics.LibraryItemSource,
                                    private val context: Context,
                                    open var isOfflineOverride: Boolean,
                                    private val view: ViewStateListener
) : DocumentController {
    private val libraryServices: LibraryServices = LibraryServices(DocumentsDbAdapter.getInstance())
    private var isInCollection: Boolean = false

    /**
     * Guards the bus calls so that repeated `show` or `hide` calls never register or unregister
     * twice.
     */
    private var isRegistered: Boolean = false

    @Inject
    lateinit var collectionDataBridge: CollectionRepository

    @Inject
    lateinit var solvirelDownloadManager: OfflineManager

    override val isVisible: Boolean
        get() = true

    /**
     * Reads the document's availability for the current user's `isPmp` flag, but assigning this
     * property writes `isOfflineOverride` instead.
     */
    override var isEnabled: Boolean
        get() = document.isAvailable(UserManager.getInstance().isPmp)
        set(isEnabled) {
            isOfflineOverride = isEnabled
        }

    init {
        // Fills the `@Inject` fields. `isLoading` reads `solvirelDownloadManager`, so it must not
        // run before this.
        ServiceLocator.get().inject(this)
    }

    /**
     * True only for a library document that is downloaded, belongs to a collection, or has the
     * offline override set. `isInCollection` is only filled by `setOptions`.
     */
    override val isLoading: Boolean
        get() = document.isInLibrary && (solvirelDownloadManager.isDownloaded(document.serverId) || isInCollection || isOfflineOverride)

    /**
     * Stops listening to library events
     */
    override fun show() {
        if (isRegistered) {
            EventBus.getDefault().unregister(this)
            isRegistered = false
        }
    }

    /**
     * Starts listening to library events
     */
    override fun hide() {
        if (!isRegistered) {
            EventBus.getDefault().register(this)
            isRegistered = true
        }

    }

    /**
     * refresh our own state
     */
    override fun refresh() {
        // The refreshed copy only supplies its in-library flag. `document` itself is not replaced.
        libraryServices.refreshLibraryStatus(document) { this.onDocumentRefreshed(it) }
    }

    private fun onDocumentRefreshed(documentRefreshed: Document) {
        updateInLibrary(documentRefreshed.isInLibrary)
    }

    override fun setOptions(source: SolvirelAnalytics.LibraryAnalytics.LibraryItemSource?) {
        // A document that is disabled and not yet in the library is left alone. A disabled library
        // document can still be removed.
        if (!isEnabled && !document.isInLibrary) {
            return
        }

        if (document.isInLibrary) {
            DatabaseWorker.postComputeAndNotifyMain(object : DatabaseWorker.ComputeAndPost<Document2> {
                override fun compute(): Document2 {
                    // Runs off the main thread, so `isInCollection` is updated before `deliver`
                    // replaces `document` with the fresh database row.
                    isInCollection = collectionDataBridge.containsCollection(document.serverId)
                    return DocumentsDbAdapter.getInstance().getDocument(document.serverId)
                }

                override fun deliver(dbDocument: Document2) {
                    document = DocUtils.toDocument(dbDocument)
                    // The removal runs on the fresh row, not on the possibly stale copy the
                    // presenter was built with.
                    startBackgroundLoad()
                }
            })
        } else {
            val activity = AppUtils.getFragmentActivity(context)
            // The activity is resolved here on the calling thread, and only the add itself is
            // posted to the worker. The callback later reports `true`.
            DatabaseWorker.postWithCallback({ addDocumentToLibrary(source, activity) }, createLibraryCallback(true))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ProgressState) {
        // The event's `position` is compared against the server id. Events for other documents are
        // ignored.
        if (event.position == document.serverId) {
            updateInLibrary(event.active)
        }
    }

    private fun addDocumentToLibrary(source: SolvirelAnalytics.LibraryAnalytics.LibraryItemSource?, activity: FragmentActivity) {
        // A source passed to `setOptions` wins; otherwise the constructor's source is reported.
        libraryServices.addToLibrary(source
                ?: analyticsSource, document, activity)
    }

    private fun startBackgroundLoad() {
        DatabaseWorker.post { performLibraryUpdate() }
    }

    private fun performLibraryUpdate() {
        libraryServices.removeFromLibrary(document, createLibraryCallback(false), analyticsSource,
                false)
    }

    /**
     * The same callback serves both directions. `true` after an add, `false` after a remove, and
     * both view notifications get that value.
     */
    private fun createLibraryCallback(inLibrary: Boolean): RunnableTask = RunnableTask { applyLibraryResult(inLibrary) }

    private fun applyLibraryResult(inLibrary: Boolean) {
        view.onLoadingChanged(inLibrary)
        updateInLibrary(inLibrary)
    }

    /**
     * Updates the document's in-library flag and notifies the view
     */
    open fun updateInLibrary(inLibrary: Boolean) {
        document.isInLibrary = inLibrary
        view.onReadyChanged(inLibrary)
    }
}
