/*
 * Shows the user's collections as discover modules, with search and a create entry. Data comes
 * from the local database first: fetchContent or a ChangeEvent calls loadFromDatabase, and its
 * result goes to showCollections. showCollections renders the result and then starts one network
 * fetch whose completion reloads the database. The fetched and dbLoaded flags stop this cycle from
 * repeating, and a connectivity change clears fetched to allow another fetch. Search state lives
 * in mode, searchQuery and filteredCollections and is driven by the menu's search view through
 * SearchListener. Every render goes through renderCollections, which rebuilds the modules with
 * CollectionModules and diffs them into the adapter.
 */
package app.library2

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MotionEvent
import android.view.View
import app.analytics.SolvirelAnalytics
import app.carousel.widgets.ModuleItemDecoration
import app.collections.CollectionRepository
import app.database.DatabaseWorker
import app.di3.ServiceLocator
import app.discover.collectioncreate.CollectionCreateModule
import app.discover.modules2.ActionEvent
import app.discover.modules2.DiscoverModule.DiscoverModuleFactory2
import app.discover.modules2.DiscoverModule.DiscoverModuleMetadata
import app.discover.modules2.ModulesFragment
import app.injection2.UserManager
import app.model.PaywallTrigger
import app.model.ScreenName
import app.resources.AppResourceIds
import app.resources.MenuIds
import app.resources.ResourceIds
import app.sync.ChangeEvent
import app.util3.NetworkUtils
import app.util3.UiUtils
import com.solvirel.api.models.legacy.CollectionLegacy
import com.solvirel.api.models.legacy.UserLegacy
import com.solvirel.app.SolvirelApp
import com.solvirel.app.account.AccountFlowActivity
import com.solvirel.app.library.CollectionDialogManager
import com.solvirel.app.ui.SearchMenuItem
import com.solvirel.app.ui.SearchViewListener
import com.solvirel.app.ui.SearchModeListener
import component.ContentStateView
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CollectionsFragment : ModulesFragment() {
    enum class Mode {
        SEARCH,
        DEFAULT
    }

    /**
     * Set once the network fetch completes; it stops showCollections from starting another fetch
     * after the reload that the fetch itself triggers.
     */
    private var fetched = false
    /**
     * Set when the first database result arrives, so later fetchContent calls neither show the
     * loading state nor reload.
     */
    private var dbLoaded = false
    /**
     * Assigned in onCreate; renderCollections dereferences it, so no render may run before
     * onCreate.
     */
    private lateinit var discoverModuleWithMetadataBuilder: DiscoverModuleFactory2

    @Inject
    lateinit var collectionDataBridge: CollectionRepository

    private var mode = Mode.DEFAULT
    private var searchQuery = ""
    /**
     * Holds the current search matches and is rendered in place of collections while a query is
     * active.
     */
    private val filteredCollections = mutableListOf<CollectionLegacy>()
    private val collections = mutableListOf<CollectionLegacy>()

    private val searchListener = SearchListener()
    /**
     * Events are ignored while the fragment is not added; otherwise fetched is cleared so that
     * fetchCollections actually runs.
     */
    private val collectionChangeListener = object : NetworkUtils.ConnectivityListener {
        override fun onConnectivityChanged(isConnected: Boolean) {
            if (!isAdded) return
            fetched = false
            fetchCollections()
        }
    }
    private val optionsMenuListener = object : SearchViewListener {
        override fun onQueryTextSubmit(query: String) {
            searchListener.onQueryChanged(query)
        }

        override fun onQueryTextChange(query: String) {
            searchListener.onQueryChanged(query)
        }

        override fun onSearchExpanded() {
            searchListener.onSearchStarted()
        }

        override fun onSearchCollapsed() {
            searchListener.exitSearchMode(true)
        }

        override fun onSearchCleared() {
            searchListener.clearResults()
        }
    }

    private fun loadFromDatabase() {
        DatabaseWorker.postComputeAndNotifyMain(object : DatabaseWorker.ComputeAndPost<List<CollectionLegacy>> {
            override fun compute(): List<CollectionLegacy> {
                // Each collection gets a fresh UserLegacy that carries only the current user id as
                // its creator, and the list is then sorted with CollectionLegacy.COMPARATOR.
                val items = collectionDataBridge.getItems(UserManager.getCurrentUserId()).toMutableList()
                val me = UserLegacy().apply { serverId = UserManager.getCurrentUserId() }
                items.forEach { it.creator = me }
                items.sortWith(CollectionLegacy.COMPARATOR)
                return items
            }

            override fun deliver(computeResult: List<CollectionLegacy>) {
                showCollections(computeResult as List<CollectionLegacy>)
            }
        })
    }

    private fun showCollections(dbCollections: List<CollectionLegacy>) {
        // Setting dbLoaded before rendering means any delivered result, even an empty one, ends
        // the initial loading state.
        dbLoaded = true
        contentStateView?.setState(ContentStateView.ViewState.OK_HIDDEN)
        this.collections.clear()
        this.collections.addAll(dbCollections)
        renderCollections(this.collections)
        // Starts the network fetch after the cached data is on screen. Its callback reloads the
        // database, and that second pass finds fetched set and stops here.
        fetchCollections()
    }

    private fun renderCollections(collections: List<CollectionLegacy>) {
        // Skips rendering while detached, because requireContext would throw.
        if (isAdded) {
            val modules = CollectionModules.buildItems(
                requireContext(),
                collections,
                mode,
                searchQuery
            )
            moduleAdapter.updateModulesWithDiff(
                discoverModuleWithMetadataBuilder.createModulesForCompilation(
                    modules,
                    moduleHandlers
                )
            )
        }
    }

    private fun hideKeyboardOnTouch(
        view: View?,
        event: MotionEvent?
    ): Boolean {
        UiUtils.hideSoftKeyboard(activity)
        // Returning false leaves the touch unconsumed, so the list still receives it after the
        // keyboard is hidden.
        return false
    }

    private fun fetchCollections() {
        if (!fetched) {
            val collectionService = CollectionService(context)
            collectionService.fetchCollections {
                fetched = true
                loadFromDatabase()
            }
        }
    }

    override fun onOptionSelected(position: Int) {
        val selectedModule = moduleAdapter.getModule(position)
        // A crosslink banner selection removes only that module from the adapter; any other
        // selection re-renders the full, unfiltered collection list.
        when (selectedModule?.apiModule?.type) {
            "client_library_crosslink_banner" -> {
                moduleAdapter.removeModule(position)
            }
            else -> renderCollections(collections)
        }
    }

    override fun fetchContent() {
        // Only calls before the first database result load; later updates arrive through
        // ChangeEvent or the fetch callback.
        if (!dbLoaded) {
            contentStateView.setState(ContentStateView.ViewState.LOADING)
            loadFromDatabase()
        }
    }

    override fun setupRecyclerView(contentView: View)
    {
        super.setupRecyclerView(contentView)
        recyclerView.setOnTouchListener { view: View?, event: MotionEvent? ->
            hideKeyboardOnTouch(view, event)
        }
    }

    override fun onItemAction(itemAction: ActionEvent) {
        // A sign-in prompt opens the account flow with the ADD_TO_COLLECTION trigger and no
        // subscription offer, and does nothing when there is no activity.
        if (itemAction is CollectionCreateModule.SignInPromptRequest) {
            val activity = activity
            if (activity != null) {
                AccountFlowActivity.AccountFlowBuilder(activity, ScreenName.LIBRARY_COLLECTIONS)
                    .setFlowAction(PaywallTrigger.ADD_TO_COLLECTION)
                    .setOfferSubscription(false)
                    .start()
            }
        } else if (itemAction is CollectionCreateModule.CreateCollectionRequest) {
            activity?.let { CollectionDialogManager(it).showCreateDialog(null) }
        } else {
            super.onItemAction(itemAction)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Injection must come before anything uses collectionDataBridge, and EventBus registration
        // is what delivers onEventMainThread. onDestroy undoes both registrations.
        ServiceLocator.get().inject(this)
        EventBus.getDefault().register(this)
        NetworkUtils.getInstance().addListener(collectionChangeListener)
        discoverModuleWithMetadataBuilder = DiscoverModuleFactory2(
            DiscoverModuleMetadata.MetadataBuilder(
                getString(AppResourceIds.createCollectionTitle),
                this,
                viewPool,
                SolvirelAnalytics.BookPageAnalytics.BookPageSource.saved
            )
        )
    }

    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater
    ) {
        super.onCreateOptionsMenu(menu, inflater)
        // If the menu is rebuilt while mode is still SEARCH, search state is cleared and the full
        // list rendered before the new search view is wired up. Rebuilds caused by
        // exitSearchMode(true) skip this, because mode is already DEFAULT by then.
        if (Mode.SEARCH == mode) {
            searchListener.exitSearchMode()
        }
        inflater.inflate(MenuIds.collectionsMenu, menu)

        menu.findItem(ResourceIds.menuSearch)?.let { searchMenuItem ->
            // Set up the search view and add the search listeners to it to listen for queries.
            SearchMenuItem(searchMenuItem).apply {
                attachListeners()
                queryHint = SolvirelApp.getInstance().getString(AppResourceIds.searchQueryHint)
                listener = optionsMenuListener
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        NetworkUtils.getInstance().removeListener(collectionChangeListener)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ChangeEvent) {
        loadFromDatabase()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView.addItemDecoration(ModuleItemDecoration(requireContext()))
    }

    private inner class SearchListener : SearchModeListener {
        fun onQueryChanged(query: String) {
            // Queries are ignored outside search mode, and a blank query shows an empty result set
            // rather than all collections.
            if (mode == Mode.SEARCH) {
                searchQuery = query
                if (!query.isBlank()) {
                    filteredCollections.clear()
                    filteredCollections.addAll(filterCollections(query, collections))
                    renderCollections(filteredCollections)
                } else {
                    clearResults()
                }
            }
        }

        fun onSearchStarted() {
            mode = Mode.SEARCH
            clearResults()
        }

        override fun exitSearchMode(fromMenuItemClick: Boolean) {
            mode = Mode.DEFAULT

            if (fromMenuItemClick) {
                // Only a collapse from the menu item invalidates the options menu, which rebuilds
                // it through onCreateOptionsMenu.
                activity?.invalidateOptionsMenu()
            }

            searchQuery = ""
            filteredCollections.clear()
            renderCollections(collections)
        }

        fun clearResults() {
            filteredCollections.clear()
            // Rendering the empty filtered list makes CollectionModules emit the search empty
            // state with a count of "0".
            renderCollections(filteredCollections)
        }

        private fun filterCollections(
            query: CharSequence,
            collections: List<CollectionLegacy>,
        ): List<CollectionLegacy> {
            // Case-insensitive substring match on the title, so "trip" matches "Summer Trips".
            return collections.filter { it.title.contains(query, ignoreCase = true) }
        }
    }
}
