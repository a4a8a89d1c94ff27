/*
 * View model for a recent-titles screen. It tags its module context with the recent-titles
 * referrer and page name, and loads content through an injected use case. It exposes the busy flag
 * and the collection search state as LiveData. Selected document ids from bulk edit go to one of
 * three injected use cases, each launched in viewModelScope. An empty load redirects to the home
 * tab.
 */
package app.browse

import android.os.Bundle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.content.ContentUseCase
import app.di3.ServiceLocator
import app.discovery.events.DocumentState2
import app.docs.filter.DocumentFilter
import app.docs.filter.SaveRequests
import app.model.PageName
import app.model.Referrer
import app.model.ReferrerSource
import app.model.TabDestination
import app.presentation.modules.BulkEditSelectionHolder
import app.presentation.modules.LibrarySearchViewModel
import app.selection.SelectionState
import app.selection.SelectionStore
import javax.inject.Inject
import kotlinx.coroutines.launch
import state.ShareEvents

class RecentTitlesViewModel(arguments: Bundle?) : ArgumentsFragment(arguments ?: Bundle()) {
    /**
     * Built during construction, before the init block injects anything, so it may only use the
     * arguments and the constants below.
     */
    override val moduleContext = DelegatingModuleContext(object : ArgumentsFragment.BaseArgs(super.arguments) {
        override val state: ReferrerSource = ReferrerSource.REFERRER_RECENT_TITLES
        override val settings: PageName = PageName.recent_titles
    })

    @Inject
    lateinit var ixveTraRecentTitles: ContentUseCase

    @Inject
    lateinit var caseToNavigateToHome: ShareEvents

    @Inject
    lateinit var caseToSetDocumentFinished: DocumentFilter

    @Inject
    lateinit var caseToAddDocumentToUserCollection: DocumentState2

    @Inject
    lateinit var caseToDeleteRecentTitles: SaveRequests

    /**
     * Must stay lazy: property initializers run before init, so reading the lateinit use case here
     * eagerly would throw UninitializedPropertyAccessException.
     */
    private val recentTitlesState by lazy<ContentLoader> { ContentLoader(ixveTraRecentTitles, Unit) }
    val titlesLiveData by lazy { delegatingContext.busyFlag.asLiveData() }

    /**
     * Maps selection actions to use cases: primary deletes, secondary goes to the finished use
     * case, bulk adds to a collection; each receives the selected id list as given.
     */
    val recentTitlesActions by lazy<BulkEditSelectionHolder> {
        BulkEditSelectionHolder(
            moduleContext = delegatingContext,
            onPrimaryAction = ::launchDeleteRecentTitles,
            onSecondaryAction = ::launchSetDocumentFinished,
            onBulkAction = ::launchAddToCollection
        )
    }

    val collectionState by lazy<LibrarySearchViewModel> {
        LibrarySearchViewModel(contentLoader)
    }

    val collectionLiveData by lazy { collectionState.uiState.asLiveData() }

    /**
     * Exposes the same object as moduleContext, typed so callers reach its SelectionState members
     * too.
     */
    val delegatingContext: DelegatingModuleContext
        get() = moduleContext

    override val contentLoader: ContentLoader
        get() = recentTitlesState

    init {
        // Runs after all non-lazy initializers above, which is why every member touching injected
        // fields is lazy.
        ServiceLocator.get().inject(this)
    }

    private fun launchAddToCollection(selectedDocIds: List<Int>) = viewModelScope.launch {
        caseToAddDocumentToUserCollection.launch(DocumentState2.DocumentIdentifier.DocumentIds(selectedDocIds))
    }

    private fun launchDeleteRecentTitles(selectedDocIds: List<Int>) = viewModelScope.launch {
        caseToDeleteRecentTitles.launch(SaveRequests.SaveRequest(selectedDocIds))
    }

    private fun launchSetDocumentFinished(selectedDocIds: List<Int>) = viewModelScope.launch {
        caseToSetDocumentFinished.launch(DocumentFilter.In(selectedDocIds))
    }

    // With nothing to show, send the user to the home tab instead.
    override fun onLoadEmpty() {
        // Only a load state of exactly EMPTY redirects, with the EVERYTHING filter and the
        // library-empty referrer; any other state keeps the default handling.
        if (getLoadState().value == LoadState.EMPTY) viewModelScope.launch {
            caseToNavigateToHome.launch(ShareEvents.ShareRequest.ShareWithReferrer(TabDestination.HomeTab.SearchFilter.EVERYTHING, Referrer.LIBRARY_EMPTY_STATE))
        } else {
            super.onLoadEmpty()
        }
    }

    // Combines the screen's module context with a selection store for bulk edits.
    inner class DelegatingModuleContext(moduleContext: ReadingSessionController) : ReadingSessionController by moduleContext, SelectionState by SelectionStore()
}
