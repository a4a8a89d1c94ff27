package app.ui.model

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.browse.ArgumentsFragment
import app.browse.ContentLoader
import app.browse.ModuleListAdapter
import app.browse.ModuleSearchRepository
import app.discovery.events.NavigationHandler
import app.di3.ServiceLocator
import app.docaction.DocumentNavigator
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

/**
 * Screen model for the end-of-reading page of a non-EPUB document (GarteVoNonEpubFragment), the
 * twin of GarteVoViewModel; built from the arguments Bundle, its use cases injected in init.
 */
class DownloadHolder(args: Bundle) : ArgumentsFragment(args) {

    @Inject lateinit var navigationEvents: NavigationEvents
    @Inject lateinit var navigationHandler: NavigationHandler
    @Inject lateinit var documentNavigator: DocumentNavigator
    @Inject lateinit var readingSession: ReadingSession
    @Inject lateinit var documentContract: DocumentContract

    private val referrerSource = object : BaseArgs(args) {
        override val state = ReferrerSource.REFERRER_END_OF_READING
        private val pageName = PageName.unknown
        override val settings: PageName get() = pageName
    }

    val events = ModuleListAdapter()
    override val moduleContext: BaseArgs get() = referrerSource

    /** Lazy, so the loader is built only after init has injected documentContract. */
    override val contentLoader by lazy { ContentLoader(documentContract, DocumentContract.ViewGarteVoPageRequest.PageBackRequest) }

    // The first module of the page is expected to be the end-of-reading header
    private val isHeaderEnabled: Boolean
        get() = itemList?.items?.get(0).let { header ->
            isDocument((header as GarteVoHeaderModuleEntity).document.documentType)
        }

    /** Requires a loaded page whose first item is an GarteVoHeaderModuleEntity. */
    internal val documentId: Int
        get() = itemList?.items?.get(0).let { (it as GarteVoHeaderModuleEntity).document.id }

    init {
        ServiceLocator.get().inject(this)
        viewModelScope.launch {
            // Only Success replaces the adapter's list; the other results leave the previous list.
            contentLoader.collect { result ->
                if (result is ModuleSearchRepository.SearchResult2.Success) {
                    events.setModuleList(result.moduleList)
                }
            }
        }
    }

    /** The page's action button: opens the home tab, as the EPUB page's button does. */
    internal fun onActionClicked() {
        viewModelScope.launch {
            navigationEvents.launch(NavigationEvents.NavigationInput(
                    TabDestination.HomeTab(TabDestination.HomeTab.SearchFilter.EVERYTHING),
                    true,
                    null
            ))
        }
    }

    internal fun shareDocument(documentId: Int) {
        viewModelScope.launch {
            val mode = ReadingSession.SessionState.ForCurrentDoc(
                source = ReadingSession.ReadingMode.END_OF_READING,
                isHeaderEnabled
            )
            when (readingSession.launch(mode)) {
                is ReadingSession.Outcome.Failure -> logger.error("GarteVoNonEpubFragmentViewModel", "Failed to share document $documentId")
                ReadingSession.Outcome.Success -> {
                }
            }
        }
    }
}
