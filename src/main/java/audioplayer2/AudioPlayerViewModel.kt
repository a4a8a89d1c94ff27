/*
 * ViewModel for an audio player screen that hands each user action to an injected launcher and
 * publishes results through LiveData. Its dependencies are filled by the service locator during
 * construction. loadDocumentPreview stores an upsell model that onPlayRequested later reads to
 * choose between unlocking the document and opening the account upsell flow. loadThumbnail fetches
 * metadata for a document and turns its thumbnail shape into pixel sizes for the view to observe.
 */
package audioplayer2

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di3.ServiceLocator
import app.document.state.AccountFlowNavigation
import app.document.state.DocumentRequest
import app.document.state.ReviewState
import app.document.state.UnlockDocumentContract
import app.offline.download.ConfirmationStatus
import app.offline.download.InDocumentStatus
import app.model.PageName
import app.model.PaywallTrigger
import app.model.ScreenName
import app.resources.DimenRes
import app.ui.model.ReaderBottomHudUpsell
import app.viewer.events.AudioPlayerContract
import app.viewer.events.AudioPlayerContract.AudioPlayerMetadata
import app.viewer.events.AudioPlayerContract.AudioPlayerMetadata.ThumbnailShape
import app.viewer.events.NotificationService
import com.solvirel.presentationia.document.toUpsellUiModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import state.ProfileState

class AudioPlayerViewModel : ViewModel() {

    @Inject lateinit var caseToUnlockDocument: UnlockDocumentContract

    @Inject lateinit var caseToGetAudioPlayerMetadata: AudioPlayerContract
    @Inject lateinit var ixveTraDocumentUpsell: DocumentRequest
    @Inject lateinit var caseToLoadDocumentPreview: ReviewState
    @Inject lateinit var caseToNavigateToSaved: ProfileState
    @Inject lateinit var caseToRedownloadOffline: InDocumentStatus
    @Inject lateinit var caseToRemoveDownload: ConfirmationStatus
    @Inject lateinit var caseToNavigateOutOfAudioPlayer: NotificationService
    @Inject lateinit var caseToNavigateToAccountUpsell: AccountFlowNavigation

    /**
     * Pixel dimensions for the thumbnail, taken from dimension resources.
     */
    data class ThumbnailStyle(val width: Int, val height: Int)

    private val thumbnailLiveData = MutableLiveData<ThumbnailStyle>()
    /**
     * Latest upsell model for the document; it starts as null, is never exposed, and is read only
     * by onPlayRequested.
     */
    private val previewLiveData = MutableLiveData<ReaderBottomHudUpsell?>(null)

    val thumbnailStyle: LiveData<ThumbnailStyle>
        get() = thumbnailLiveData

    init {
        // Injection runs in init so every lateinit launcher is set before any public method can
        // use it.
        ServiceLocator.get().inject(this)
    }

    fun closeAudioPlayer() {
        viewModelScope.launch { caseToNavigateOutOfAudioPlayer.launch(Unit) }
    }

    fun loadThumbnail(resources: Resources, documentId: Int) {
        viewModelScope.launch {
            val audioPlayerMetadata = caseToGetAudioPlayerMetadata.launch(documentId)
            // The value is set directly, which LiveData permits here because viewModelScope runs
            // on the main thread.
            thumbnailLiveData.value = computeThumbnailStyle(resources, audioPlayerMetadata)
        }
    }

    fun onPlayRequested(documentId: Int) {
        viewModelScope.launch {
            // The value is read when the coroutine runs, so a preview that has not loaded yet, or
            // that resolved to null, counts as not needing unlock.
            val currentPreview = previewLiveData.value
            if (currentPreview?.needsUnlock == true) {
                caseToUnlockDocument.launch(
                    UnlockDocumentContract.State.ForDocumentState(
                        documentId,
                        UnlockDocumentContract.SourcePage.AUDIO_PLAYER,
                        needsConfirmation = true,
                        unlockActions = listOf(UnlockDocumentContract.UnlockAction.Reload)
                    )
                )
            } else {
                // Reached both when the preview does not need unlock and when no preview exists,
                // so an unloaded preview leads to the account upsell.
                caseToNavigateToAccountUpsell.launch(
                    AccountFlowNavigation.AccountFlowLaunch.FromDocument(documentId, ScreenName.AUDIO_PLAYER, PaywallTrigger.READ_FREE)
                )
            }
        }
    }

    fun loadDocumentPreview(resources: Resources, documentId: Int) {
        viewModelScope.launch {
            val uiModel = when (val documentUpsellState = ixveTraDocumentUpsell.launch(
                DocumentRequest.DocumentResult.ForDocument(documentId)
            )) {
                // NoUpsell, and UpsellInfo with a null documentUpsell, both clear the stored
                // preview to null.
                DocumentRequest.UpsellState.NoUpsell -> null
                is DocumentRequest.UpsellState.UpsellInfo -> {
                    documentUpsellState.documentUpsell?.let { documentUpsell ->
                        documentUpsell.toUpsellUiModel(
                            res = resources
                        )
                    }
                }
            }
            previewLiveData.value = uiModel
        }
    }

    fun removeDownload(documentId: Int) {
        // This uses its own IO scope instead of viewModelScope, so the removal is not cancelled
        // when the ViewModel is cleared, and it asks for no confirmation.
        CoroutineScope(Dispatchers.IO).launch {
            caseToRemoveDownload.launch(ConfirmationStatus.ConfirmationBase.ForDocConfirmation(
                docId = documentId, requiresConfirmation = false
            ))
        }
    }

    fun navigateToSaved() {
        viewModelScope.launch { caseToNavigateToSaved.launch(Unit) }
    }

    fun redownloadOffline(documentId: Int) {
        viewModelScope.launch {
            caseToRedownloadOffline.launch(
                InDocumentStatus.InDocumentInfo(documentId, PageName.audio_player)
            )
        }
    }

    private fun computeThumbnailStyle(
        resources: Resources,
        audioPlayerMetadata: AudioPlayerMetadata
    ): ThumbnailStyle {
        // Height is the same for both shapes; only the width depends on the shape.
        val height = resources.getDimensionPixelSize(DimenRes.thumbnailHeight)
        // Because this when is used as a value, a new thumbnail shape needs its own branch here
        // before the code compiles.
        val width = when (audioPlayerMetadata.thumbnailShape) {
            ThumbnailShape.SQUARE -> resources.getDimensionPixelSize(DimenRes.squareThumbnailWidth)
            ThumbnailShape.PORTRAIT -> resources.getDimensionPixelSize(DimenRes.portraitThumbnailWidth)
        }

        return ThumbnailStyle(width, height)
    }
}
