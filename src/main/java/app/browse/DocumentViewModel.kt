package app.browse

import android.content.res.Resources
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.access2.AccessStateMapper
import app.access2.DocumentActionMapper
import app.badges.CatalogLabel3
import app.di3.ServiceLocator
import app.discovery.events.AccountTabs
import app.discovery.events.DocumentState2
import app.docaction.DocumentNavigator
import app.docs.filter.SaveConfirmation
import app.docs.filter.SyncEvent
import app.documents.ThumbnailModel
import app.model.ContentSection
import app.model.CrosslinkState
import app.model.DownloadState
import app.model.LibraryDocumentModuleEntity
import app.model.ModuleEntity
import app.model.ModuleType
import app.model.PageName
import app.offline.download.ConfirmationStatus
import app.offline.download.DocumentSourceStatus
import app.presentation.modules.LockState
import app.resources.AppResourceIds
import app.ui.format.toUiModel
import app.ui.model.DocumentRestrictionsModel
import dev.features.JalmeZaSettings
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import logging.Logger2

/**
 * A saved-library document row: its LiveData follow the module's flows, and its taps run the
 * injected cases for the row's document. The row bindings read each value by the view it feeds.
 */
class DocumentViewModel(moduleContext: ReadingSessionController) : ModuleViewModel<ModuleEntity>() {

    override val repository: ModuleContext = moduleContext

    override val moduleType: ModuleType = ModuleType.CLIENT_LIBRARY_DOCUMENT

    lateinit var caseToAddDocumentToUserCollection: DocumentState2
    lateinit var caseToDownloadOffline: DocumentSourceStatus
    lateinit var caseToNavigateRestrictionDialog: AccountTabs
    lateinit var caseToNavigateToBookPage: DocumentNavigator
    lateinit var caseToRemoveDownload: ConfirmationStatus
    lateinit var caseToToggleDocFinished: SyncEvent
    lateinit var caseToToggleDocPrilaRix: SaveConfirmation
    lateinit var readingSessionCase: JalmeZaSettings
    lateinit var subscriptionCase: Logger2
    lateinit var resources: Resources

    init {
        ServiceLocator.get().inject(this)
    }

    /** The download icon's state: no percent shows the download button, 100 the done mark, else the progress ring. */
    data class DownloadProgress(val downloadPercent: Int?, val contentDescription: String?)

    /** The row's title. */
    val authorLive: LiveData<String?> = MutableLiveData()
    /** The author line, as HTML. */
    val publisherLive: LiveData<String?> = MutableLiveData()
    val title: LiveData<String?> = MutableLiveData()
    val subtitleLive: LiveData<String?> = MutableLiveData()
    val saveStatusLive: LiveData<String?> = MutableLiveData()
    val pageProgressLive: LiveData<String?> = MutableLiveData()
    val downloadStatusLive: LiveData<String?> = MutableLiveData()
    /** The secondary action's text (the unlock state); the counter and its icon show with it. */
    val saveStatusFlowLive: LiveData<String?> = MutableLiveData()
    /** The restriction line under the row (its learn-more link opens the restriction dialog). */
    val sharedFlowLive: LiveData<DocumentRestrictionsModel?> = MutableLiveData()
    val accessibleTitleLive: LiveData<ThumbnailModel?> = MutableLiveData()
    /** The crosslink header. */
    val stateLive: LiveData<CatalogLabel3?> = MutableLiveData()
    /** Whether the download button shows. */
    @get:JvmName("getIsBookmarkedLive")
    val isBookmarkedLive: LiveData<Boolean> = MutableLiveData(false)
    val downloadPercentFlowLive: LiveData<DownloadProgress?> = MutableLiveData()
    /** Whether the document is saved. */
    val bookmarkLive: LiveData<Boolean> = MutableLiveData(false)
    /** Whether the document is finished. */
    val flowLive: LiveData<Boolean> = MutableLiveData(false)
    /** Whether the primary action is open to the reader. */
    val labelStateLive: LiveData<Boolean> = MutableLiveData(false)
    val bookmarkStateLive: LiveData<Boolean> = MutableLiveData(false)
    val coverLive: LiveData<Boolean> = MutableLiveData(false)
    val bookmarkFlowLive: LiveData<Int?> = MutableLiveData()
    val downloadSizeLive: LiveData<Int?> = MutableLiveData()
    val downloadErrorLive: LiveData<Int?> = MutableLiveData()

    private var primaryAction: LibraryDocumentModuleEntity.Action2 = LibraryDocumentModuleEntity.Action2.Disabled
    private val collectors = mutableListOf<Job>()

    private val docId: Int get() = (module as LibraryDocumentModuleEntity).document.id

    override fun onModuleChanged(new: ModuleEntity) {
        val entity = new as LibraryDocumentModuleEntity
        collectors.forEach { it.cancel() }
        collectors.clear()
        (authorLive as MutableLiveData).value = entity.document.title
        follow(entity.showDownloadButton) { (isBookmarkedLive as MutableLiveData).value = it }
        follow(entity.isFollowed) { (bookmarkLive as MutableLiveData).value = it == true }
        follow(entity.isFinished) { (flowLive as MutableLiveData).value = it == true }
        follow(entity.downloadState) { state ->
            (downloadPercentFlowLive as MutableLiveData).value = when (state) {
                DownloadState.QUEUED -> DownloadProgress(0, resources.getString(AppResourceIds.content_description_download_queued))
                DownloadState.IN_PROGRESS -> DownloadProgress(0, resources.getString(AppResourceIds.content_description_downloading))
                DownloadState.COMPLETED -> DownloadProgress(100, resources.getString(AppResourceIds.content_description_downloaded))
                else -> DownloadProgress(null, resources.getString(AppResourceIds.content_description_download))
            }
        }
        follow(entity.primaryAction) {
            primaryAction = it
            (labelStateLive as MutableLiveData).value = it.accessible
        }
        follow(entity.secondaryAction) { state ->
            (saveStatusFlowLive as MutableLiveData).value = (DocumentActionMapper.toDocumentBadge(state) as? LockState.UnlockDocument)
                ?.let { resources.getString(it.text) }
        }
        follow(entity.restrictionType) { (sharedFlowLive as MutableLiveData).value = it.toUiModel(resources) }
        follow(entity.contentHeader) { header ->
            (stateLive as MutableLiveData).value = (header as? CrosslinkState.Crosslink)
                ?.let { AccessStateMapper.resolveAccessState(it.crosslinkFrom, null, false, false) }
        }
    }

    private fun <T> follow(flow: Flow<T>, onEach: (T) -> Unit) {
        collectors += viewModelScope.launch { flow.collect { onEach(it) } }
    }

    /** Opens the document: in the reader for a start/resume action, else on its book page. */
    fun openDocumentFromAction() {
        val entity = module as LibraryDocumentModuleEntity
        if (!primaryAction.accessible) return
        val inReader = primaryAction is LibraryDocumentModuleEntity.Action2.Start ||
            primaryAction is LibraryDocumentModuleEntity.Action2.Resume ||
            primaryAction is LibraryDocumentModuleEntity.Action2.Continue
        viewModelScope.launch {
            repository.handleAction(ReadingSessionController.ControllerAction.CTA_CLICKED)
            caseToNavigateToBookPage.executeAsync(
                entity.document.id,
                directReading = inReader,
                openInReader = inReader,
                referrer = repository.state.value
            ).await()
        }
    }

    fun addDocumentToCollection() {
        viewModelScope.launch {
            caseToAddDocumentToUserCollection.launch(DocumentState2.DocumentIdentifier.DocumentId(docId))
        }
    }

    /** Downloads the document for offline reading. */
    fun saveDocumentToLibrary() {
        viewModelScope.launch {
            caseToDownloadOffline.launch(DocumentSourceStatus.SavedSourceBase.ForDocumentSource(docId, PageName.my_library))
        }
    }

    /** Marks the document finished, or unfinished again; it leaves the saved list's unread part. */
    fun removeFromCollection() {
        viewModelScope.launch { caseToToggleDocFinished.launch(SyncEvent.Update.DocIdUpdate(docId)) }
    }

    fun toggleDocumentSaved() {
        viewModelScope.launch {
            caseToToggleDocPrilaRix.launch(SaveConfirmation.SaveConfirmationParams.ByDocIdParams(docId, PageName.my_library, true))
        }
    }

    /** A long press on a downloaded or downloading row asks to remove the download. */
    fun requestDownloadCancel(): Boolean {
        if (downloadPercentFlowLive.value?.downloadPercent == null) return false
        viewModelScope.launch {
            caseToRemoveDownload.launch(ConfirmationStatus.ConfirmationBase.ForDocConfirmation(docId, true))
        }
        return true
    }

    /** The restrictions text's learn-more link opens the saved titles' restriction information. */
    fun onViewAttached(view: View) {
        viewModelScope.launch { caseToNavigateRestrictionDialog.launch(ContentSection.SAVED_TITLES) }
    }
}
