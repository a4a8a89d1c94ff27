/*
 * Drives the reader menu's download entry: it downloads, unlocks or removes the offline copy of
 * the current document, and keeps the entry's title in step with download progress. bind first
 * resets the row to a disabled download title. It then asks caseViewMenuOption for the menu
 * actions, keeps the DownloadTitleToggle in selectedDocument and enables the row from it. After
 * that it collects downloadStateLive and retitles the row on each change. performSelected reads
 * that same state and selectedDocument, so it acts on the most recent bind's results.
 */
package app.reader.menu2

import android.os.Bundle
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.document.state.NavigationController
import app.document.state.UnlockDocumentContract
import app.download2.DownloadViewModel
import app.di3.ServiceLocator
import app.model.DownloadState
import app.model.PageName
import app.model.ToggleAction
import app.offline.download.ConfirmationStatus
import app.offline.download.DocumentProgressStatus
import app.offline.download.DocumentSourceStatus
import app.reader.theme.ReaderColors
import app.resources.AppResourceIds
import app.menu.contract.MenuItem2
import app.menu.contract.ToggleView
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class DocumentOptionsPresenter(private var savedState: Bundle? = null) : DownloadViewModel(), MenuItem2 {
    lateinit var downloadDocument: DocumentSourceStatus
    lateinit var removeDownload: ConfirmationStatus
    lateinit var caseViewMenuOption: NavigationController
    lateinit var caseToUnlockDocument: UnlockDocumentContract
    override lateinit var view: ToggleView
    var selectedDocument: ToggleAction.DownloadTitleToggle? = null
    var readerTheme: ReaderColors? = null
        private set
    /**
     * Fixed at false, while the bookmarks and report entries report true.
     */
    override val isReady: Boolean = false
    private var bindJob: Job? = null

    init {
        ServiceLocator.get().injectDocumentOptions(this)
    }

    /**
     * Returns the same request every time: progress for the current document rather than a named
     * one.
     */
    override fun buildDownloadRequest(): DocumentProgressStatus.DocProgressBase {
        return DocumentProgressStatus.DocProgressBase.DocProgressCurrent
    }

    override fun setSavedState( savedState: Bundle?) {
        this.savedState = savedState
    }

    override fun setTheme(theme: ReaderColors?) {
        this.readerTheme = theme
    }

    override fun performSelected() {
        viewModelScope.launch {
            // Reads the latest value once. A null value counts as not stored, so the code falls
            // through to the unlock or download branch.
            val progress = downloadStateLive.value
            // A document already stored for offline use gets its download removed
            if (progress != null && progress.downloadState != DownloadState.NONE && progress.isStoreForOffline) {
                removeDownload.launch(ConfirmationStatus.ConfirmationBase.CurrentDocConfirmation(true))
            } else {
                // A null selectedDocument, or a null needsUnlock, counts as no unlock, so the
                // download is started.
                if (selectedDocument?.needsUnlock == true) {
                    // Unlocks from the reader and offers reload and download as follow-up actions.
                    caseToUnlockDocument.launch(
                        UnlockDocumentContract.State.CurrentDocumentState(
                            UnlockDocumentContract.SourcePage.READER_UNKNOWN, true,
                            listOf(UnlockDocumentContract.UnlockAction.Reload, UnlockDocumentContract.UnlockAction.Download)
                        )
                    )
                } else {
                    downloadDocument.launch(DocumentSourceStatus.SavedSourceBase.CurrentDocumentSource(PageName.reader_action))
                }
            }
        }
    }

    override fun bind(view: ToggleView, position: Int, count: Int) {
        val downloadText = resources.getString(AppResourceIds.download)
        view.setTitle(downloadText)
        // The row stays disabled until the coroutine below has read the menu actions.
        view.setEnabled(false)
        view.hideIcon()
        view.setTheme(readerTheme)
        view.getPresenter().show()
        view.getPresenter().setTheme(readerTheme)
        // The download state is observed once; later binds reuse it.
        if (bindJob == null) observeDownloadProgress()
        // Cancelling the previous job also stops its collector. Only the view from the latest bind
        // keeps getting retitled.
        bindJob?.cancel()
        bindJob = viewModelScope.launch {
            val selection = caseViewMenuOption.launch(NavigationController.ViewDocumentMenuRequest.Request)
            // find returns the first DownloadTitleToggle, or null. With null the row stays
            // disabled, and a tap would go to the download branch.
            selectedDocument = selection.actions.find { it is ToggleAction.DownloadTitleToggle } as ToggleAction.DownloadTitleToggle?
            view.setEnabled(selectedDocument?.isEnabled == true)
            // collectLatest cancels handling of an older state as soon as a newer one arrives.
            downloadStateLive.asFlow().collectLatest {
                // When the document is not stored for offline use, the plain download title is
                // shown whatever downloadState holds.
                if (!it.isStoreForOffline) {
                    val downloadAvailableText = resources.getString(AppResourceIds.download)
                    view.setTitle(downloadAvailableText)
                } else {
                    when (it.downloadState) {
                        DownloadState.QUEUED -> {
                            // A queued download shows 0 percent together with the formatted size.
                            val downloadQueuedText = resources.getString(AppResourceIds.downloadProgress, 0, it.downloadSizeFormatted)
                            view.setTitle(downloadQueuedText)
                        }
                        DownloadState.IN_PROGRESS -> {
                            // toInt truncates the percentage; for example, 42.9 is shown as 42.
                            val downloadInProgressText = resources.getString(AppResourceIds.downloadProgress, it.progressPercent.toInt(), it.downloadSizeFormatted)
                            view.setTitle(downloadInProgressText)
                        }
                        DownloadState.COMPLETED -> {
                            view.setTitle(resources.getString(AppResourceIds.downloadCompleted))
                        }
                        // NONE shows the download title together with the size.
                        DownloadState.NONE -> {
                            val downloadAvailableText = resources.getString(AppResourceIds.downloadWithSize, it.downloadSizeFormatted)
                            view.setTitle(downloadAvailableText)
                        }
                        else -> {}
                    }
                }
            }
        }
    }
}
