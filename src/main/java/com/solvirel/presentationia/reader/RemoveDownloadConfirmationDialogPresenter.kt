/*
 * Asks the user to confirm removing a document's download. The confirm label depends on the
 * current download state. Init injects the use cases and resources, which the string properties
 * declared after it then read. ensureDialogContent takes the first progress value for docId and
 * picks the label, or reports failure. onDialogClosed then requests the removal for the same
 * docId.
 */
package com.solvirel.presentationia.reader

import android.content.res.Resources
import app.di3.ServiceLocator
import app.model.DownloadState
import app.model.ReaderEventKey
import app.offline.download.ConfirmationStatus
import app.offline.download.DocumentProgressStatus
import app.resources.AppResourceIds
import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter
import component.compose.DialogButtonStyle
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first

/**
 * Presentation layer for the remove download confirmation dialog
 */
class RemoveDownloadConfirmationDialogPresenter constructor(
    contextProvider: SolvirelDialogPresenter.ContextProvider,
) : SolvirelDialogPresenter.ComposeComponent(contextProvider) {

    lateinit var removeDownload: ConfirmationStatus

    lateinit var viewDownloadProgress: DocumentProgressStatus

    /**
     * Injected by ServiceLocator; it must be set before the string properties below are
     * initialised.
     */
    public override lateinit var resources: Resources

    override val iconRes: Int? = null

    override val label: String? = null

    /**
     * Property initialisers run in declaration order with this block. The strings below therefore
     * see the injected resources; moving them above this block would throw on the uninitialised
     * lateinit.
     */
    init {
        ServiceLocator.get().injectRemoveDownloadConfirmationDialogPresenter(this)
    }

    /**
     * A fixed key rather than a resource string.
     */
    override val mainText: String = "REMOVE_DOWNLOAD_CONFIRMATION"

    private val title: String = resources.getString(AppResourceIds.remove_download_title)

    private val message: String = resources.getString(AppResourceIds.remove_download_message)

    private val cancelText: String = resources.getString(AppResourceIds.remove_download_tertiary)

    private var confirmText: String = resources.getString(AppResourceIds.remove_download_positive)

    override val isCompact: Boolean = true

    override val buttonStyle: DialogButtonStyle = DialogButtonStyle.CTA

    /**
     * Read from the arguments on every access; missing arguments or a missing key give 0.
     */
    override val docId: Int
        get() = arguments?.getInt(ReaderEventKey.DOC_ID.value) ?: 0

    override val positiveButtonText: String
        get() = confirmText

    override val bodyText: String
        get() = message

    override val tertiaryButtonText: String
        get() = cancelText

    override val titleText: String
        get() = title

    // The dialog is shown only when download progress is known; the confirm label depends on its state
    override suspend fun ensureDialogContent(): CompletableDeferred<Boolean> {
        // first() suspends until the progress flow emits once and ignores later updates.
        val downloadStatus = viewDownloadProgress.launch(
            DocumentProgressStatus.DocProgressBase.DocProgressForDocument(docId)
        ).first()

        return when (downloadStatus) {
            is DocumentProgressStatus.DocProgressOutcome.DocProgressDataError -> CompletableDeferred(false)

            is DocumentProgressStatus.DocProgressOutcome.DocumentProgress -> {
                // Any state other than QUEUED or IN_PROGRESS counts as downloaded; for example,
                // QUEUED selects the downloading label.
                confirmText = if (downloadStatus.downloadState != DownloadState.QUEUED &&
                    downloadStatus.downloadState != DownloadState.IN_PROGRESS
                ) {
                    resources.getString(AppResourceIds.remove_download_positive_downloaded)
                } else {
                    resources.getString(AppResourceIds.remove_download_positive_downloading)
                }
                CompletableDeferred(true)
            }
        }
    }

    override fun onDialogClosed() {
        CoroutineScope(Dispatchers.Unconfined).launch {
            // Uses the docId from the arguments, so a missing ID sends 0.
            removeDownload.launch(ConfirmationStatus.ConfirmationBase.ForDocConfirmation(docId, false))
        }
    }
}
