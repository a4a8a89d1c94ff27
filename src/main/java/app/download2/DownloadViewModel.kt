/*
 * Turns a per-document download-progress stream into four UI-facing holders: an icon resource id,
 * a content description, a percent, and an extra-drawable flag. It also lets the UI toggle the
 * download of the current saved-carousel document. Subclasses supply the progress request through
 * buildDownloadRequest. observeDownloadProgress maps each DocumentProgress outcome to a private
 * DownloadState and writes its fields into the holders. Every coroutine runs in viewModelScope, so
 * work stops when the ViewModel is cleared.
 */
package app.download2

import android.content.res.Resources
import androidx.lifecycle.H_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di3.ServiceLocator
import app.offline.download.DocumentProgressStatus
import app.model.PageName
import app.resid.DrawableIds
import app.resources.AppResourceIds
import app.offline.download.DocumentProgressStatus.DocProgressBase
import app.offline.download.DocumentProgressStatus.DocProgressOutcome
import app.offline.download.DocumentProgressStatus.DocProgressOutcome.DocumentProgress
import app.offline.download.ToggleResultStatus
import app.offline.download.ToggleResultStatus.ToggleResultBase.ToggleCurrentDocument
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch

/**
 * View model for request a download and changing status of said download.
 */
abstract class DownloadViewModel : ViewModel() {

    /**
     * These holders start as resource id 0, an empty description, a null percent and a true flag,
     * and keep those values until the first mapped outcome arrives.
     */
    val resourceIdLive = H_2(0)
    val contentDescriptionLive = H_2("")
    val downloadPercentLive = H_2<Int?>(null)
    val hasExtraDrawableStateLive = H_2(true)

    /**
     * This holder is created with no initial value and receives every raw DocumentProgress before
     * it is mapped, so subclasses can read fields that DownloadState drops.
     */
    protected val downloadStateLive = H_2<DocumentProgress>()

    @Inject
    lateinit var downloadProgressCase: DocumentProgressStatus

    @Inject
    lateinit var caseToToggleDownload: ToggleResultStatus

    @Inject
    lateinit var resources: Resources

    init {
        // Injection runs during construction, before any method can be called. If a lateinit field
        // is left unset, it throws UninitializedPropertyAccessException on first use.
        ServiceLocator.get().inject(this)
    }

    /**
     * Function to toggle the download state of the current document in the saved carousel.
     */
    fun toggleSavedCarousel() {
        // The call returns at once; the toggle runs in the background and is never awaited.
        this.viewModelScope.launch {
            // The case is invoked as a function with the saved_carousel page and false, and its
            // result is discarded.
            caseToToggleDownload(ToggleCurrentDocument(PageName.saved_carousel, false))
        }
    }

    /**
     * Data model describing the document's download state.
     */
    private data class DownloadState(
        val resourceId : Int,
        val contentDescription: String,
        val hasExtraDrawableState: Boolean,
        val downloadPercent: Int?
    )

    /**
     * Function to initialize to observe update on the document's download state.
     */
    fun observeDownloadProgress() {
        /**
         * Each call starts a new collector. Calling this twice makes two collectors write the same
         * holders.
         */
        this@DownloadViewModel.viewModelScope
            .launch {
                // buildDownloadRequest is called once per observeDownloadProgress call, inside the
                // launched coroutine.
                downloadProgressCase(buildDownloadRequest())
                    // Converts DocProgressOutcome as emitted by the case to a DownloadState.
                    .transform<DocProgressOutcome, DownloadState> { value ->
                        val downloadState = when (value) {
                            is DocumentProgress -> {
                                // The raw outcome is stored even when it is not stored for
                                // offline.
                                downloadStateLive.o(value)
                                when {
                                    // When the document is not stored for offline, downloadState
                                    // is ignored and the plain download icon is shown.
                                    value.isStoreForOffline.not() ->
                                        DownloadState(
                                            DrawableIds.icon_download,
                                            resources.getString(AppResourceIds.content_description_download),
                                            true, null
                                        )

                                    else -> when (value.downloadState) {

                                        app.model.DownloadState.NONE ->
                                            DownloadState(
                                                DrawableIds.icon_download,
                                                resources.getString(AppResourceIds.content_description_download),
                                                true, null
                                            )
                                        // Queued and in-progress use resource id 0 and a false
                                        // flag, unlike NONE and COMPLETED.
                                        app.model.DownloadState.QUEUED ->
                                            DownloadState(
                                                0, resources.getString(AppResourceIds.content_description_download_queued),
                                                false, null
                                            )
                                        app.model.DownloadState.IN_PROGRESS ->
                                            DownloadState(
                                                0,
                                                if (value.progressPercent.toInt() != 0 && value.downloadSize != 0L) {
                                                    // The size text needs both a nonzero integer percent
                                                    // and a nonzero downloadSize. For example, percent 0
                                                    // with size 5000 falls through to the plain
                                                    // downloading text.
                                                    resources.getString(AppResourceIds.content_description_downloading_size, value.downloadSizeFormatted)
                                                } else {
                                                    resources.getString(AppResourceIds.content_description_downloading)
                                                },
                                                false,
                                                value.progressPercent.toInt()
                                            )
                                        // The percent is forced to 100, whatever progressPercent
                                        // holds.
                                        app.model.DownloadState.COMPLETED ->
                                            DownloadState(
                                                DrawableIds.icon_downloaded,
                                                resources.getString(AppResourceIds.content_description_downloaded),
                                                false, 100
                                            )
                                    }
                                }
                            }
                            // A data error maps to null, so nothing is emitted and the holders
                            // keep their previous values.
                            DocProgressOutcome.DocProgressDataError -> null
                        }
                        downloadState?.let { emit(it) }
                    }
                    .collectLatest { downloadState ->
                        resourceIdLive.o(downloadState.resourceId)
                        // The four holders are written one after another, so an observer of one
                        // holder may see the others still holding the previous state.
                        contentDescriptionLive.o(downloadState.contentDescription)
                        downloadPercentLive.o(downloadState.downloadPercent)
                        hasExtraDrawableStateLive.o(downloadState.hasExtraDrawableState)
                    }
            }
    }

    /**
     * Function to build a download request for the Document Progress Case.
     */
    abstract fun buildDownloadRequest() : DocProgressBase
}
