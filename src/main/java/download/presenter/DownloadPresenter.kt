/*
 * Publishes, as an Rx stream of CombinedActionState, whether one document counts as downloaded
 * (action 1) or not (action 0), with its id in the attached bundle. restoreState sets documentId,
 * and every emission is filtered by that id. The first emitter gets a starting value from
 * OfflineManager.isDownloaded. Later updates come from collecting OfflineManager.getItem when the
 * SonicRemix experiment is valid, or from an EventBus listener otherwise, and dispose stops
 * whichever source was started.
 */
package download.presenter

import android.os.Bundle
import app.analytics.SolvirelAnalytics.DownloadAnalytics.DownloadSource
import app.database.DocumentsDbAdapter
import app.di3.ServiceLocator
import app.documentactions.DownloadIconPresenter
import app.documentactions.RemoveDownloadAction
import app.extensions.getDocumentFromBundle
import app.injection2.Log
import app.model.AudioPlayerVersion
import app.remote.RemoteApi
import app.state.CombinedActionState
import app.state.StateSource
import app.state.StatefulCallbacks
import com.solvirel.app.library.LibraryServices
import app.download.event.DownloadCanceledEvent
import app.download.event.DownloadCompleteEvent
import app.download.event.DownloadRemovedEvent
import app.download.event.DownloadRemovedEvent2
import downloadstate.DownloadState
import downloadstate.OfflineManager
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DownloadPresenter : StateSource {

    companion object {
        const val MAX_RETRIES = 8
    }

    @Inject
    lateinit var dispatcher: CoroutineContext

    @Inject
    lateinit var solvirelDownloadManager: OfflineManager

    @Inject
    lateinit var experimentationRepository: RemoteApi

    private var savedBundle: Bundle? = null
    private var job: Job = Job()

    init {
        ServiceLocator.get().inject(this)
    }

    /**
     * Property initializers and init blocks run in declaration order, so this must stay below the
     * first init block or the lateinit dispatcher would not yet be injected.
     */
    private val scope = CoroutineScope(dispatcher)
    /**
     * True while eventListener is registered with EventBus, so another subscription does not
     * register it twice.
     */
    private var dispatching = false
    /**
     * Set by the first emitter, so the starting value is emitted once per presenter, not on every
     * resubscription.
     */
    private var hasInitialized = false
    /**
     * Stays 0 until restoreState finds a document; events for any other id are dropped.
     */
    private var documentId: Int = 0
    private var emitter: ObservableEmitter<CombinedActionState>? = null

    /**
     * Lazy, so the experiment is read once and subscribe and dispose then always take the same
     * branch.
     */
    private val sonicRemixEnabled by lazy { experimentationRepository.isValid(AudioPlayerVersion.SonicRemix.identifier) }

    override val state: Observable<CombinedActionState> = Observable.create<CombinedActionState> {
            handleEmitter(it)
        }
        .doOnSubscribe {
            if (sonicRemixEnabled) {
                startCollecting()
            } else if (!dispatching) {
                EventBus.getDefault().register(eventListener)
                dispatching = true
            }
        }
        .doOnDispose {
            disposeSubscription()
        }

    @SuppressWarnings("unused")
    private val eventListener = object {
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onEventMainThread(event: DownloadRemovedEvent) {
            emitDownloadAction(emitter, 1, event.docId)
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onEventMainThread(event: DownloadCompleteEvent) {
            emitDownloadAction(emitter, 1, event.docId)
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onEventMainThread(event: DownloadRemovedEvent2) {
            emitDownloadAction(emitter, 0, event.docId)
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onEventMainThread(event: DownloadCanceledEvent) {
            emitDownloadAction(emitter, 0, event.document.docId)
        }
    }

    init {
        ServiceLocator.get().inject(this)
    }

    @Suppress("MemberVisibilityCanBePrivate")
    val downloadActions: List<StatefulCallbacks> = listOf(
        DownloadIconPresenter(solvirelDownloadManager, LibraryServices(DocumentsDbAdapter.getInstance())),
        RemoveDownloadAction(
            true,
            true,
            true,
            DownloadSource.reader,
            LibraryServices(DocumentsDbAdapter.getInstance())
        )
    )

    private fun createDocumentBundle(docId: Int): Bundle {
        val bundle = Bundle()
        bundle.putInt("action.state.download.DOC_ID", docId)
        return bundle
    }

    // action is 1 while the document is downloaded or queued, 0 otherwise
    private fun emitDownloadAction(emitter: ObservableEmitter<CombinedActionState>?, action: Int, docId: Int) {
        // Example: with documentId 42, an event for doc 7 emits nothing and one for 42 emits the
        // action with 42 in the bundle; a null emitter emits nothing.
        if (documentId == docId) {
            Log.infoWithTag("DownloadAction", "Download action may change to $action for $docId")
            emitter?.onNext(CombinedActionState(action, createDocumentBundle(docId)))
        }
    }

    private fun handleEmitter(it: ObservableEmitter<CombinedActionState>) {
        // Each subscriber replaces the stored emitter, so updates reach only the latest one.
        emitter = it
        if (!hasInitialized) {
            hasInitialized = true
            if (solvirelDownloadManager.isDownloaded(documentId)) {
                emitDownloadAction(emitter, 1, documentId)
            } else {
                emitDownloadAction(emitter, 0, documentId)
            }
        }
    }

    private fun startCollecting() {
        // Cancelling the previous job keeps a single collection running.
        job.cancel()
        job = scope.launch {
            solvirelDownloadManager.getItem(documentId).collect {
                // Queued counts as downloaded; any other state besides not-downloaded emits
                // nothing.
                if (it is DownloadState.QueuedState || it is DownloadState.DownloadedState) {
                    emitDownloadAction(emitter, 1, documentId)
                } else if (it is DownloadState.NotDownloadedState) {
                    emitDownloadAction(emitter, 0, documentId)
                }
            }
        }
    }

    private fun disposeSubscription() {
        if (sonicRemixEnabled) {
            // Clearing dispatching lets a later subscription register the listener again.
            job.cancel()
        } else {
            EventBus.getDefault().unregister(eventListener)
            dispatching = false
        }
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        savedBundle = savedInstanceState
        // A null bundle, or one without a document, leaves documentId at 0.
        documentId = savedInstanceState?.let { getDocumentFromBundle(it) }?.docId ?: 0
    }
}
