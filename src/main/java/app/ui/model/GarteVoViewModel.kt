/*
 * Drives an end-of-reading page. Init injects the dependencies, then collects the content loader
 * and hands each successful module list to documentEventHandler; other results are dropped. Share
 * and tab-navigation calls run as coroutines in viewModelScope. Sharing reads the first loaded
 * item through isHeaderEnabled, so it needs a loaded page whose first item is a
 * GarteVoHeaderModuleEntity.
 */
package app.ui.model

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.browse.ArgumentsFragment
import app.browse.ContentLoader
import app.browse.ModuleListAdapter
import app.browse.ModuleSearchRepository
import app.discovery.events.NavigationHandler
import app.di3.ServiceLocator
import app.mapping2.isDocument
import app.model.GarteVoHeaderModuleEntity
import app.model.PageName
import app.model.ReferrerSource
import app.model.TabDestination
import app.reader.events.DocumentContract
import content.flow.ReadingSession
import javax.inject.Inject
import kotlinx.coroutines.launch
import navigation2.NavigationEvents

class GarteVoViewModel(args: Bundle) : ArgumentsFragment(args) {

    companion object {
        const val SPAN_COUNT = 8
    }

    /**
     * ServiceLocator sets all four of these fields in init, and reading any of them before that
     * throws.
     */
    @Inject lateinit var ixveTraGarteVoPage: DocumentContract
    @Inject lateinit var caseToShareDocument: ReadingSession
    @Inject lateinit var navigationHandler: NavigationHandler
    @Inject lateinit var caseToNavigateGlobalTab: NavigationEvents

    /**
     * Fixed module context returned by moduleContext: it wraps args and reports
     * REFERRER_END_OF_READING as state and PageName.unknown as settings.
     */
    private val referrerSource = object : BaseArgs(args) {
        override val state = ReferrerSource.REFERRER_END_OF_READING
        private val pageName = PageName.unknown
        override val settings: PageName get() = pageName
    }


    /**
     * Receives the module list of every Success result from the loader, and no other code here
     * replaces or clears it.
     */
    val documentEventHandler = ModuleListAdapter()
    override val moduleContext: BaseArgs get() = referrerSource

    /**
     * Lazy, so the loader is built only after init has injected ixveTraGarteVoPage.
     * Reading a lateinit before that throws.
     */
    override val contentLoader by lazy { ContentLoader(ixveTraGarteVoPage, DocumentContract.ViewGarteVoPageRequest.PageBackRequest) }

    // The first module of the page is expected to be the end-of-reading header
    private val isHeaderEnabled: Boolean
        get() = itemList?.items?.get(0).let { header ->
            isDocument((header as GarteVoHeaderModuleEntity).document.documentType)
        }

    /**
     * Requires a loaded page whose first item is an GarteVoHeaderModuleEntity. Otherwise the
     * index or the cast throws.
     */
    internal val documentId: Int
        get() = itemList?.items?.get(0).let { (it as GarteVoHeaderModuleEntity).document.id }

    init {
        // Must run before the launch below, because collecting touches contentLoader, whose lazy
        // initializer reads an injected field.
        ServiceLocator.get().inject(this)
        viewModelScope.launch {
            contentLoader.collect { result ->
                when (result) {
                    is ModuleSearchRepository.SearchResult2.Success -> {
                        // Only Success updates the adapter; the other three outcomes leave
                        // whatever list it already holds.
                        documentEventHandler.setModuleList(result.moduleList)
                    }
                    is ModuleSearchRepository.SearchResult2.FailureNoModule -> {
                    }
                    is ModuleSearchRepository.SearchResult2.SuccessNoModule -> {
                    }
                    is ModuleSearchRepository.SearchResult2.Failure -> {
                    }
                }
            }
        }
    }

    /**
     * Fire-and-forget: the call returns at once and the navigation result is never observed.
     */
    internal fun navigateToGlobalTab() {
        viewModelScope.launch {
            caseToNavigateGlobalTab.launch(NavigationEvents.NavigationInput(
                    TabDestination.HomeTab(TabDestination.HomeTab.SearchFilter.EVERYTHING),
                    true,
                    null
            ))
        }
    }

    /**
     * documentId is used only in the failure log message. The share mode is built from
     * isHeaderEnabled, which casts the first loaded item.
     */
    internal fun shareDocument(documentId: Int) {
        viewModelScope.launch() {
            val mode = ReadingSession.SessionState.ForCurrentDoc(
                source = ReadingSession.ReadingMode.END_OF_READING,
                isHeaderEnabled
            )
            val status = caseToShareDocument.launch(mode)
            when (status) {
                is ReadingSession.Outcome.Failure -> logger.error("GarteVoEpubFragmentViewModel", "Failed to share document $documentId")
                ReadingSession.Outcome.Success -> {
                }
            }
        }
    }
}
