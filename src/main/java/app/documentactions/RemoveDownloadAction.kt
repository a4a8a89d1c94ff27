/*
 * Menu item that shows a document's offline download status and asks for confirmation before
 * removing it from the device. The document is read lazily from the bundle given to setSavedState,
 * so that call must come first. Progress reaches the title by one of two paths, chosen once by the
 * SonicRemix experiment. When it is enabled, onStart collects the offline manager's state flow
 * through ActionStateCollector. Otherwise an EventBus subscriber filters events by document id.
 * Both paths end in updateProgress, which writes to the view set by bind.
 */
package app.documentactions

import android.os.Bundle
import app.analytics.SolvirelAnalytics
import app.database.DatabaseTask
import app.database.DatabaseWorker
import app.database.DocumentsDbAdapter
import app.di3.ServiceLocator
import app.download.event.DownloadCompleteEvent
import app.download.event.DownloadProgressEvent
import app.download.event.DownloadRemovalConfirmationNeededEvent
import app.download.event.DownloadRemovedEvent
import app.download.event.DownloadRemovedEvent2
import app.download.event.DownloadStateEvent
import app.download.event.DownloadSwapEvent
import app.download2.DownloadViewModel
import app.offline.download.DocumentProgressStatus.DocProgressBase
import app.remote.RemoteApi
import app.extensions.getDocumentFromBundle
import app.injection2.Log
import app.model.AudioPlayerVersion
import app.reader.theme.ReaderColors
import app.resources.AppResourceIds
import app.resources.ViewIds
import app.state.StatefulCallbacks
import app.menu.contract.MenuItem2
import app.menu.contract.ToggleView
import app.util3.DocUtils
import app.util3.RunnableTask
import com.solvirel.app.SolvirelApp
import com.solvirel.app.library.LibraryServices
import com.solvirel.data.download.SolvirelFileUtils
import com.solvirel.presentation.download.DownloadIcon
import document.model.Document2
import downloadstate.DownloadState
import downloadstate.OfflineManager
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RemoveDownloadAction(
    private val isAudioMode: Boolean,
    private val readerMode: Boolean,
    private val showProgressText: Boolean,
    private val downloadSource: SolvirelAnalytics.DownloadAnalytics.DownloadSource,
    private val libraryServices: LibraryServices
) : StatefulCallbacks, MenuItem2 {
    lateinit var solvirelDownloadManager: OfflineManager
    lateinit var dispatcher: CoroutineContext
    lateinit var experimentationRepository: RemoteApi
    private var arguments: Bundle? = null
    private var theme: ReaderColors? = null

    override fun setTheme(theme: ReaderColors?) {
        this.theme = theme
    }
    override lateinit var view: ToggleView
    private var expanded: Boolean = false
    private var downloadSize: Long = 0
    private var listenerRegistered: Boolean = false
    /**
     * Starts as a fresh Job so onStart and onStop can cancel it without a null check. Each
     * collection launched in onStart replaces it.
     */
    private var fetchJob: Job = Job()
    /**
     * Evaluated once on first access. If document is read before setSavedState, null is cached and
     * the item stays inert for its whole lifetime.
     */
    private val documentLazy = lazy {
        arguments?.getDocumentFromBundle()
    }
    /**
     * Cached after the first read, so a later change to the experiment never moves an existing
     * item between the flow path and the EventBus path. It needs experimentationRepository to be
     * injected first.
     */
    private val sonicRemixEnabledLazy: Lazy<Boolean> = lazy {
        experimentationRepository.isValid(AudioPlayerVersion.SonicRemix.identifier)
    }

    private val scope: CoroutineScope
    /**
     * Registered only when SonicRemix is disabled. ThreadMode.MAIN delivers each event on the main
     * thread, where updateProgress touches the view.
     */
    private val eventSubscriber = object : Any() {

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onEvent(event: DownloadRemovedEvent) {
            if (!isSonicRemixEnabled) {
                // Because inProgress is false, updateProgress shows getStatusText, so the 0 only
                // appears in the log.
                handleDocumentProgress(event.docId, 0, false)
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onEventMainThread(event: DownloadStateEvent) {
            // This is the only handler that starts a removal, and only for this item's document,
            // by way of removeDownload.
            document?.let {
                if (event.docId == it.docId) {
                    removeDownload()
                }
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onEvent(event: DownloadProgressEvent) {
            if (!isSonicRemixEnabled) {
                handleDocumentProgress(event.docId, event.progress, true)
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onEvent(event: DownloadSwapEvent) {
            if (!isSonicRemixEnabled) {
                // A swap event is treated the same as a progress event and shows its progress as
                // running.
                handleDocumentProgress(event.docId, event.progress, true)
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onEvent(event: DownloadCompleteEvent) {
            if (!isSonicRemixEnabled) {
                handleDocumentProgress(event.docId, 100, false)
            }
        }
    }

    init {
        ServiceLocator.get().inject(this)
        // dispatcher is a lateinit filled by the inject call, so this line must follow it.
        this.scope = CoroutineScope(dispatcher)
    }

    override fun setSavedState(bundle: Bundle?) {
        this.arguments = bundle
    }

    /**
     * Example: a bundle holding this document's id under the key returns true only while the
     * manager reports downloaded, in progress or queued. A different id, a missing key (read as
     * 0), no document or any other state returns false.
     */
    override fun restoreState(bundle: Bundle): Boolean {
        document?.let {
            if (bundle.getInt("action.state.download.DOC_ID", 0) == it.docId) {
                val state = solvirelDownloadManager.getStatus(it.docId)
                return state is DownloadState.DownloadedState || state is DownloadState.InProgressState || state is DownloadState.QueuedState
            }
        }
        return false
    }

    override fun onStart() {
        if (isSonicRemixEnabled) {
            // Cancelling first means a repeated onStart leaves at most one collection from this
            // item running.
            fetchJob.cancel()
            fetchJob = scope.launch {
                document?.let {
                    val downloadStats =
                        solvirelDownloadManager.getItem(it.docId)
                    downloadStats.collect(ActionStateCollector(this@RemoveDownloadAction))
                }
            }
        } else {
            // The flag keeps onStart from registering the subscriber twice, which EventBus
            // rejects.
            if (!listenerRegistered) {
                EventBus.getDefault().register(eventSubscriber)
                listenerRegistered = true
            }
        }
    }

    override fun onStop() {
        if (isSonicRemixEnabled) {
            fetchJob.cancel()
        } else {
            EventBus.getDefault().unregister(eventSubscriber)
            listenerRegistered = false
        }
    }

    fun isExpanded(): Boolean {
        return expanded
    }

    override fun isVisible(): Boolean {
        // super<StatefulCallbacks> selects that interface's implementation explicitly.
        return super<StatefulCallbacks>.isVisible()
    }

    override fun performSelected() {
        document?.let {
            val docId = it.docId
            // The label depends on whether the download has finished. This method only posts the
            // confirmation request and removes nothing itself.
            val title = if (solvirelDownloadManager.isCompleted(docId)) {
                AppResourceIds.remove_from_device_label
            } else {
                AppResourceIds.remove_audio_label
            }
            val label = SolvirelApp.getInstance().getString(title)
            EventBus.getDefault().post(DownloadRemovalConfirmationNeededEvent(label, docId))
        }
    }

    override fun bind(toggleView: ToggleView, i: Int, i2: Int) {
        // view has to be set before onStart, because a running collection or an incoming event may
        // call updateProgress, which writes to view.
        view = toggleView
        view.setTitle(getStatusText())
        view.setTheme(theme)
        view.hideIcon()
        onStart()
        document?.let { doc ->
            val downloadIconView = toggleView.getItemView().findViewById<DownloadIcon>(ViewIds.download_icon)
            val viewModel = downloadIconView.viewModel
            // The icon gets a new DownloadIconState only when its current request does not equal
            // one for this document. Rebinding the same document keeps the icon's model.
            if (viewModel.buildDownloadRequest() != DocProgressBase.DocProgressForDocument(doc.docId)) {
                downloadIconView.viewModel = DownloadIconState(doc.docId)
                if (theme != null) {
                    downloadIconView.setTheme(theme!!)
                }
                downloadIconView.show()
            }
        }
    }

    /**
     * Example: progress 42 fills the downloading percent format with 42 and downloadSize as
     * formatted by SolvirelFileUtils.
     */
    private fun formatProgress(progress: Int): String {
        return SolvirelApp.getInstance().getString(
            AppResourceIds.downloading_percent_format,
            progress,
            SolvirelFileUtils.formatSize(downloadSize)
        )
    }

    /**
     * Called by ActionStateCollector and the event handlers. Example: progress 42 while running
     * uses the percent text if showProgressText is set, and the plain downloading label otherwise.
     * With inProgress false the progress value is ignored and getStatusText decides the title.
     */
    internal fun updateProgress(progress: Int, inProgress: Boolean) {
        Log.debugWithTag(
            "RemoveFromDeviceAction",
            "Copy change, " + progress + "% done and in Progress = " + inProgress
        )
        if (inProgress) {
            if (showProgressText) {
                view.setTitle(formatProgress(progress))
            } else {
                view.setTitle(
                    SolvirelApp.getInstance().getString(AppResourceIds.downloading_label)
                )
            }
        } else {
            view.setTitle(getStatusText())
        }
    }

    private fun handleDocumentProgress(docId: Int, progress: Int, inProgress: Boolean) {
        document?.let { doc ->
            if (doc.docId == docId) {
                updateProgress(progress, inProgress)
            }
        }
    }

    /**
     * Also refreshes downloadSize from the document, so formatProgress uses the value stored by
     * the most recent call. Example: queued gives the queued label, in progress the downloading
     * label, and any other state the remove label for audio or book mode.
     */
    private fun getStatusText(): String {
        var downloadStatus =
            if (isAudioMode) SolvirelApp.getInstance().getString(AppResourceIds.remove_audio_label) else SolvirelApp.getInstance()
                .getString(AppResourceIds.remove_book_label)
        document?.let { doc ->
            downloadSize = doc.readingPosition
            val state = solvirelDownloadManager.getStatus(doc.docId)
            if (state == DownloadState.QueuedState) {
                downloadStatus = SolvirelApp.getInstance().getString(AppResourceIds.queued_label)
            } else if (state is DownloadState.InProgressState) {
                downloadStatus = SolvirelApp.getInstance().getString(AppResourceIds.downloading_label)
            }
        }
        return downloadStatus
    }

    companion object {}

    private val document: Document2?
        get() = documentLazy.value

    private val isSonicRemixEnabled: Boolean
        get() = sonicRemixEnabledLazy.value


    private fun removeDownload() {
        // This local holds the converted document and shadows the property. Inside the task,
        // this.document still refers to the Document2 property of this class.
        val document = document?.let { DocUtils.toDocument(it) }
        document?.let {
            DatabaseWorker.postWithCallback(DatabaseTask {
                val docId = it.downloadId
                // Example: in reader mode with a non-audio document, the removal is only announced
                // through DownloadRemovedEvent2 and the offline state becomes -2. Otherwise
                // libraryServices removes it from the device and the state becomes 0.
                val progress: Int = if (readerMode && !document.isReaderTypeAudio) {
                    EventBus.getDefault().post(
                        DownloadRemovedEvent2(docId, true)
                    )
                    -2
                } else {
                    libraryServices.removeFromDevice(solvirelDownloadManager, this.document!!, downloadSource)
                    0
                }
                DocumentsDbAdapter.getInstance().setDocumentOfflineState(
                    this.document,
                    progress
                )
                libraryServices.updateOffline(this.document, false)

                SolvirelAnalytics.LibraryAnalytics.logRemovedFromLibrary(
                    document.serverId, document.documentType, SolvirelAnalytics.LibraryAnalytics.LibraryItemSource.toggle_offline
                )
            }, RunnableTask {
                Log.debugWithTag(
                    "RemoveFromDeviceAction",
                    "Remove Download Action finished."
                )
            })
        }
    }

    /**
     * View model that always requests progress for one document. bind uses it to point the
     * download icon at this item's document.
     */
    class DownloadIconState(private val docId: Int) :
        DownloadViewModel() {
        private val state = DocProgressBase.DocProgressForDocument(docId)

        override fun buildDownloadRequest(): DocProgressBase {
            return state
        }
    }
}
