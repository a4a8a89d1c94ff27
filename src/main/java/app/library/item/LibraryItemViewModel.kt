/*
 * Backs one library list item: it exposes status, subtitle, progress and availability as read-only
 * LiveData and turns user actions into calls to injected use cases, each started in viewModelScope
 * so it is cancelled when the ViewModel is cleared. loadLibraryDocumentModule is the only method
 * that feeds the LiveData. On a loaded module it maps each entity flow into its own stream. On a
 * fallback result it restores status, progress and availability to the defaults they started with.
 */
package app.library.item

import app.access2.AccessStateMapper
import app.access2.DocumentActionMapper
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.badges.CatalogLabel3
import com.solvirel.domain.entities.NavigationDestinations
import app.content.LibraryDocumentModule
import app.document.state.UnlockDocumentContract
import app.offline.download.ToggleResultStatus
import app.ui.format.toUiModel
import app.di3.ServiceLocator
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.Logger2
import app.model.CrosslinkState
import app.model.LibraryDocumentModuleEntity
import app.model.PageName
import app.model.Referrer
import app.model.ReferrerSource
import modules.DocumentAction
import app.presentation.modules.LockState
import app.discovery.events.RemoteNavigation
import app.docaction.SeriesActions

class LibraryItemViewModel : ViewModel() {

    @Inject
    lateinit var caseToNavigateRemoteDestination: RemoteNavigation

    @Inject
    lateinit var app: Application

    @Inject
    lateinit var caseToToggleDownload: ToggleResultStatus

    @Inject
    lateinit var caseToUnlockDocument: UnlockDocumentContract

    @Inject
    lateinit var ixveTraLibraryDocumentModule: LibraryDocumentModule

    @Inject
    lateinit var caseToNavigateToPodcastAllEpisodes: SeriesActions

    @Inject
    lateinit var dLogger: Logger2

    init {
        // Injection runs in init, before any method can touch the lateinit fields; reading one of
        // them before injection would throw UninitializedPropertyAccessException.
        ServiceLocator.get().inject(this)
    }

    /**
     * Serves as both the starting value of status and the value restored on fallback; null means
     * no label is shown.
     */
    private var downloadStatus: CatalogLabel3? = null

    private val mutableStatus = MutableLiveData<CatalogLabel3?>(downloadStatus)
    val status: LiveData<CatalogLabel3?> = mutableStatus

    private val mutableSubtitle = MutableLiveData<String?>(null)
    val subtitle: LiveData<String?> = mutableSubtitle

    /**
     * Default primary action, mapped from Disabled, used at construction and again on fallback so
     * both paths show the same state.
     */
    private val progressState: DocumentAction =
        DocumentActionMapper.toDocumentAction(LibraryDocumentModuleEntity.Action2.Disabled)

    private val mutableProgress = MutableLiveData<DocumentAction>(progressState)
    val progress: LiveData<DocumentAction> = mutableProgress

    /**
     * Default badge, mapped from Unlocked, shared by construction and fallback in the same way.
     */
    private val availabilityState: LockState =
        DocumentActionMapper.toDocumentBadge(LibraryDocumentModuleEntity.UnlockState.Unlocked)

    private val mutableAvailability = MutableLiveData<LockState>(availabilityState)
    val availability: LiveData<LockState> = mutableAvailability

    fun toggleDownload(docId: Int) {
        viewModelScope.launch {
            // The toggle is tagged with the my_library page and a true flag; whatever the use case
            // returns is discarded.
            caseToToggleDownload.launch(
                ToggleResultStatus.ToggleResultBase.ToggleForDocument(
                    docId,
                    PageName.my_library,
                    true
                )
            )
        }
    }

    fun unlockDocument(docId: Int) {
        viewModelScope.launch {
            // Unlock requests come from the SAVED source page and carry a single None action.
            caseToUnlockDocument.launch(
                UnlockDocumentContract.State.ForDocumentState(
                    docId,
                    UnlockDocumentContract.SourcePage.SAVED,
                    true,
                    listOf(UnlockDocumentContract.UnlockAction.None)
                )
            )
        }
    }

    fun loadLibraryDocumentModule(documentId: Int) {
        viewModelScope.launch {
            // The module lookup suspends inside the coroutine, so the when below only runs once a
            // result is back.
            val result = ixveTraLibraryDocumentModule.launch(
                LibraryDocumentModule.ModuleRequest(
                    documentId = documentId
                )
            )

            when (result) {
                is LibraryDocumentModule.ModuleResult.Loaded -> {
                    // Each flow gets its own child coroutine so all four are collected at once;
                    // collecting them one after another in this coroutine would stall on the first
                    // flow that never completes. These collectors keep running until
                    // viewModelScope is cancelled.
                    launch {
                        result.entity.contentHeader.collectLatest {
                            // Only a Crosslink header produces a status, resolved from its
                            // crosslinkFrom; any other header state sets status to null.
                            mutableStatus.value = (it as? CrosslinkState.Crosslink)?.let { crosslink -> AccessStateMapper.resolveAccessState(crosslink.crosslinkFrom, null, false, false) }
                        }
                    }

                    launch {
                        result.entity.primaryAction.collectLatest {
                            mutableProgress.value = DocumentActionMapper.toDocumentAction(it)
                        }
                    }

                    launch {
                        result.entity.secondaryAction.collectLatest {
                            mutableAvailability.value = DocumentActionMapper.toDocumentBadge(it)
                        }
                    }

                    launch {
                        result.entity.restrictionType.collectLatest {
                            // The restriction is turned into UI text with the app resources; if
                            // there is no UI model or text, subtitle becomes null.
                            mutableSubtitle.value = it.toUiModel(app.resources)?.text?.toString()
                        }
                    }
                }
                is LibraryDocumentModule.ModuleResult.Fallback -> {
                    // Subtitle is not touched here, so it keeps whatever value it already had.
                    mutableStatus.value = downloadStatus
                    mutableProgress.value = progressState
                    mutableAvailability.value = availabilityState
                }
            }
        }
    }

    fun openBookPage(bookId: Int, isSample: Boolean) {
        viewModelScope.launch {
            // Opens the book page with the my-library referrer source and the saved-titles tab as
            // referrer.
            caseToNavigateRemoteDestination.launch(
                RemoteNavigation.RemoteNavigationInput(
                    NavigationDestinations.BookPage(bookId, isSample, false, ReferrerSource.REFERRER_MYLIBRARY.value),
                    Referrer.SAVED_TITLES_TAB
                )
            )
        }
    }

    fun navigateToPodcastEpisodes(podcastSeriesId : Int) {
        viewModelScope.launch {
            val result = caseToNavigateToPodcastAllEpisodes.launch(SeriesActions.In(podcastSeriesId))
            // A LocalOrigin result is only logged, and a RemoteOrigin result is left without
            // further handling.
            when (result) {
                is SeriesActions.SeriesOrigin.LocalOrigin -> {
                    dLogger.log(
                        tag = "LibraryItemViewModel",
                        message = "Navigation to podcast all episodes page not setup"
                    )
                }
                SeriesActions.SeriesOrigin.RemoteOrigin -> {
                    // do nothing
                }
            }
        }
    }

    private companion object

}
