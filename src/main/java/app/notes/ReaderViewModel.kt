/*
 * Backs the reader screen with LiveData streams for download progress, unlock-menu visibility and
 * document entitlements. It also fires one-shot actions: report issue, unlock, and the three share
 * actions. Every dependency is a lateinit field filled by the ServiceLocator component during
 * init, so no method may run before construction finishes. Each action launches a coroutine in
 * viewModelScope, and all of them end when the ViewModel is cleared. Only the progress collection
 * is tracked in a Job; the share results are only logged and never reach the screen.
 */
package app.notes

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di3.ServiceLocator
import app.model.DocumentEntitlements
import document.entitlements.GetDocumentEntitlements
import app.document.state.UnlockDocumentContract
import app.logging.Logger2
import app.model.DownloadState
import app.model.ScreenSource
import app.navigation2.NavigationResult
import app.offline.download.DocumentProgressStatus
import app.reader.ReaderSelectionSource
import app.reader.events.DocumentSelection
import content.flow.ItemLookup
import content.flow.ReadingSession
import content.flow.SyncOperation
import content.flow.UrlResolver
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ReaderViewModel : ViewModel() {

    /**
     * Set only when the progress flow emits a DocumentProgress, so other outcomes leave the last
     * value in place.
     */
    private val _viewProgressIndicator = MutableLiveData<DownloadStateEvent>()
    val viewProgressIndicator: LiveData<DownloadStateEvent> = _viewProgressIndicator

    /**
     * Starts as a fresh, unused Job so that the first observeDownloadProgress call has something
     * to cancel.
     */
    private var downloadJumpScroll: Job = Job()

    private val _unlockMenu = MutableLiveData(false)
    val unlockMenu: LiveData<Boolean> = _unlockMenu


    private val _documentEntitlements = MutableLiveData<DocumentEntitlements>()
    val documentEntitlements: LiveData<DocumentEntitlements> = _documentEntitlements


    init {
        ServiceLocator.component().inject(this)
    }


    @Inject
    lateinit var dralaToReader: ReaderSelectionSource
    @Inject
    lateinit var caseToShareDocument: ReadingSession
    @Inject
    lateinit var caseToShareQuote: ItemLookup
    @Inject
    lateinit var caseToShareAnnotation: SyncOperation
    @Inject
    lateinit var caseToShareImage: UrlResolver

    @Inject
    lateinit var caseToNavigateReportIssue: NavigationResult

    @Inject
    lateinit var ixveTraUnlockMenuItem: DocumentSelection

    @Inject
    lateinit var caseToUnlockDocument: UnlockDocumentContract

    @Inject
    lateinit var caseToGetDocumentEntitlements: GetDocumentEntitlements
    @Inject
    lateinit var ixveTraDownloadProgress: DocumentProgressStatus
    @Inject
    lateinit var dLogger: Logger2

    fun observeDownloadProgress(documentId: Int) {
        // Cancelling first keeps only one document's progress collection alive. Without it,
        // switching documents would let the old flow keep overwriting the indicator.
        downloadJumpScroll.cancel()
        downloadJumpScroll = viewModelScope.launch {
            ixveTraDownloadProgress.launch(
                DocumentProgressStatus.DocProgressBase.DocProgressForDocument(documentId)
            )
                .collectLatest {
                    if (it is DocumentProgressStatus.DocProgressOutcome.DocumentProgress) {
                        // For example, downloadState COMPLETED with isStoreForOffline true posts
                        // (true, true); any other state posts isDownloadFinished = false.
                        _viewProgressIndicator.value = DownloadStateEvent(
                            isDownloadFinished = it.downloadState == DownloadState.COMPLETED,
                            isStoreForOffline = it.isStoreForOffline
                        )
                    }
                }
        }
    }

    /**
     * Each call starts a new, untracked coroutine. A non-Success result leaves the previously
     * posted entitlements unchanged.
     */
    fun loadDocumentEntitlements(personId: Int) {
        viewModelScope.launch {
            caseToGetDocumentEntitlements.launch(GetDocumentEntitlements.Request(personId))
                .also {
                    if (it is GetDocumentEntitlements.Result.Success) {
                        _documentEntitlements.value = it.value
                    }
                }
        }
    }

    fun refreshUnlockMenuVisibility(documentId: Int) {
        viewModelScope.launch {
            // The when has no else, so it covers SHOW and HIDE exactly; the menu flag stays false
            // until the first result arrives.
            _unlockMenu.value = when (
                ixveTraUnlockMenuItem.launch(
                    DocumentSelection.SelectionState.DocumentSelected(documentId)
                )
            ) {
                DocumentSelection.Visibility.SHOW -> true
                DocumentSelection.Visibility.HIDE -> false
            }
        }
    }


    fun navigateReportIssue() {
        viewModelScope.launch {
            caseToNavigateReportIssue.launch(NavigationResult.In(ScreenSource.READER))
        }
    }

    fun unlockDocument(documentId: Int) {
        viewModelScope.launch {
            // Always asks for confirmation, reloads afterwards, and tags PDF_READER as the source
            // page, whatever reader is open.
            caseToUnlockDocument.launch(
                UnlockDocumentContract.State.ForDocumentState(
                    docId = documentId,
                    needsConfirmation = true,
                    unlockActions = listOf(UnlockDocumentContract.UnlockAction.Reload),
                    sourcePage = UnlockDocumentContract.SourcePage.PDF_READER
                )
            )
        }
    }

    fun shareAnnotation(documentId: Int) {
        viewModelScope.launch {
            // Failures are only logged, and no LiveData reports them to the screen. The use case
            // answers SyncFailed when the share opened and SyncSucceeded when it did not.
            when (caseToShareAnnotation.launch(documentId)) {
                is SyncOperation.SyncOutcome.SyncFailed -> Unit
                SyncOperation.SyncOutcome.SyncSucceeded -> dLogger.error(
                    "ReaderViewModel",
                    "Failed to share annotation $documentId"
                )
            }
        }
    }

    /**
     * As with the other shares, a Failure is only logged and no state changes.
     */
    fun shareDocument(documentId: Int) {
        viewModelScope.launch {
            when (caseToShareDocument.loadOutcome(documentId)) {
                ReadingSession.Outcome.Success -> Unit
                is ReadingSession.Outcome.Failure -> dLogger.error(
                    "ReaderViewModel",
                    "Failed to share document $documentId"
                )
            }
        }
    }

    /**
     * The log message labels bookmarkId as the document id and embeds the full shared text.
     */
    fun shareQuote(bookmarkId: Int, text: String) {
        viewModelScope.launch {
            when (caseToShareQuote.lookup(bookmarkId, text)) {
                ItemLookup.LookupResult.LookupFound -> Unit
                is ItemLookup.LookupResult.LookupMissing -> dLogger.error(
                    "ReaderViewModel",
                    "Failed to share text \"$text\" from document $bookmarkId"
                )
            }
        }
    }

    /**
     * Being a data class, two events with equal flags compare equal, although LiveData still
     * redelivers every posted value.
     */
    data class DownloadStateEvent(
        val isDownloadFinished: Boolean,
        val isStoreForOffline: Boolean,
    )

    private companion object
}
