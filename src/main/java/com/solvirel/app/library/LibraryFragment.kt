/*
 * Shows the user's saved documents as a list of discover-style modules and lets the user filter,
 * search and bulk-edit them. Saved documents are read from the local database on a worker thread
 * into libraryDocuments. On premium builds, the latest followed documents are also fetched from
 * the API into latestDocuments. Both lists feed LibraryModuleFactory, whose page refreshList turns
 * into adapter modules. The active filters live in oldFilters and can be changed by launch
 * arguments, an activity result, the filter module or the drawer's option list. EventBus events
 * and connectivity changes keep the list current between onCreate and onDestroy.
 */
package com.solvirel.app.library

import actions.DocumentItemAction
import app.analytics.SolvirelAnalytics
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import com.solvirel.api.ApiCallback
import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest
import com.solvirel.api.FailureInformation
import com.solvirel.api.models.DiscoverModule
import com.solvirel.api.models.Document
import com.solvirel.api.models.FollowingInSaved
import com.solvirel.app.SolvirelApp
import com.solvirel.app.build.BuildConfig
import com.solvirel.app.globalnav.GlobalNavViewModel.MenuTab
import com.solvirel.app.scranalytics.Scranalytics
import com.solvirel.app.ui.GlobalNavActivity
import com.solvirel.app.ui.SearchMenuItem
import com.solvirel.app.ui.SearchModeListener
import com.solvirel.app.ui.SearchViewListener
import com.solvirel.app.ui.dialogs.DefaultFormDialog
import com.solvirel.app.ui.dialogs.UnsaveConfirmationHelper
import com.solvirel.data.download.DownloadStateWatcher
import component.ContentStateView
import component.drawer.Drawer
import component.option.OptionItem
import listener.ChangeListener
import component.option.allDisabled
import app.database.DatabaseWorker
import app.database.DocumentsDbAdapter
import databinding.OptionsBinding
import design.Colors
import app.discover.modules2.ActionEvent
import app.discover.modules2.DiscoverFiltersView
import app.discover.modules2.DiscoverModule.DiscoverModuleFactory2
import app.discover.modules2.DiscoverModule.DiscoverModuleMetadata
import app.discover.modules2.DocumentFiltersWrapper
import app.discover.modules2.FilterListener
import app.discover.modules2.ModulesFragment
import app.events.DocumentUpdatedEvent
import app.download.event.DownloadEvent
import app.events.IndexedItem
import events.ListRefreshEvent
import app.events.ProgressState
import app.events.SyncFinishedEvent
import app.model.AudioPlayerVersion
import extensions.setVisibleOrGone
import library.FilterState
import app.library.filter.LibraryFilter
import extensions.isGone
import helpers.CollectionHelper
import app.di3.ServiceLocator
import app.injection2.Log
import app.library2.ListOrigin
import downloadstate.DownloadState
import downloadstate.OfflineManager
import app.tellafen.options.FilterOptionsHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.solvirel.api.models.ReadingStatus
import app.remote.RemoteApi
import resources.Ids
import resources.Layouts
import resources.Menus
import resources.Strings
import app.util3.DocUtils
import app.util3.NetworkUtils
import app.util3.PreferencesUtil
import app.util3.UiUtils
import viewmodels.LibraryViewModel
import java.util.Locale
import javax.inject.Inject

/**
 * Acts as its own connectivity listener, filter view and filter listener, so the network helper,
 * the filter module and the drawer all call back into this fragment.
 */
class LibraryFragment : ModulesFragment(), NetworkUtils.ConnectivityListener, DiscoverFiltersView, FilterListener {

    /**
     * The mode decides what refreshList builds. SEARCH swaps the document list for search results.
     * BULK_EDIT is set only by startBulkEdit and goes back to DEFAULT when the action mode is
     * destroyed.
     */
    enum class LibraryMode { BULK_EDIT, SEARCH, DEFAULT }

    /**
     * Module built from the latest followed documents. It stays null until loadLatestDocuments
     * succeeds, which can only happen on premium builds, and it is passed to the page factory even
     * while null.
     */
    private var discoverModule: DiscoverModule? = null
    /**
     * Set by setTitle2. While it is non-null, the badge counts only the option with this id; while
     * it is null, every option counts.
     */
    private var selectedFilterId: String? = null

    @Inject
    lateinit var solvirelDownloadManager: OfflineManager

    @Inject
    lateinit var experimentationRepository: RemoteApi

    /**
     * Becomes true once the first database load is delivered. After that, fetchContent stops
     * reloading, connectivity changes start redrawing, and starting bulk edit redraws the list.
     */
    private var isLoaded = false
    /**
     * Read from the launch arguments only on a fresh creation. It is cleared by the first
     * refreshList that has both an adapter and a recycler view, so the scroll to the filter module
     * happens at most once.
     */
    private var scrollToFiltersPending = false
    private lateinit var discoverModuleWithMetadataBuilder: DiscoverModuleFactory2
    private lateinit var drawerBinding: OptionsBinding
    /**
     * The filters currently in effect. It is assigned in onCreate before anything reads it, read
     * by refreshList and trackFilterCounts, and replaced by applyFilters and showResults.
     */
    private lateinit var oldFilters: List<LibraryFilter>
    lateinit var drawer: Drawer
    /**
     * Non-null only while bulk edit is showing. onItemClicked uses it to decide whether a tap
     * toggles selection.
     */
    private var actionMode: ActionMode? = null
    /**
     * Kept so that enterSearchMode can hide the bulk-edit item without rebuilding the menu.
     */
    private var optionsMenu: Menu? = null

    val viewModel: LibraryViewModel by viewModels()

    private val tab = ListOrigin.LIBRARY_TAB

    /**
     * Saved documents from the database. This same instance is handed to the fetcher and the
     * module factory at construction, and the fragment only ever changes it in place (replaceAll,
     * add, remove) and never reassigns it.
     */
    private val libraryDocuments = ArrayList<Document>()

    /**
     * Filled only by a successful latest-documents request and searched by filterLatestDocuments.
     */
    private val latestDocuments: MutableList<Document> = ArrayList()

    /**
     * Redraws the list whenever the document fetcher reports that it is done.
     */
    private val modulesLoaderListener = object : LibraryDocumentFetcher.FetchCallback {
        override fun onFetchComplete() {
            refreshList()
        }
    }

    private val modulesLoader = LibraryDocumentFetcher(libraryDocuments, modulesLoaderListener)

    private val libraryServices = LibraryServices(DocumentsDbAdapter.getInstance())

    private val libraryModuleFactory = LibraryModuleFactory(tab, libraryDocuments)

    // Search
    private val selectedDocuments = ArrayList<Document>()
    /**
     * Library documents that match searchQuery. In SEARCH mode this list becomes the factory's
     * document list.
     */
    private val searchResults = ArrayList<Document>()
    /**
     * Latest documents that match the query. In SEARCH mode they are pushed into discoverModule.
     */
    private val latestSearchResults: MutableList<Document> = ArrayList()
    private var mode = LibraryMode.DEFAULT
    /**
     * The last query received. It is passed to the page factory and is also checked by progress
     * events before a document is inserted into the search results.
     */
    private var searchQuery: String = ""
    private val searchViewListener = SearchListener()

    /**
     * Lazy and built from drawerBinding, so it must not be read before onViewCreated assigns the
     * binding; otherwise the lateinit access throws.
     */
    override val filters: MutableLiveData<List<OptionItem>> by lazy {
        MutableLiveData(drawerBinding.optionsList.options)
    }

    /**
     * Evaluated once, on first access after injection. When true, the view model drives per-row
     * updates and download-state events are ignored.
     */
    private val isExperimentEnabled: Boolean by lazy {
        experimentationRepository.isValid(AudioPlayerVersion.SonicRemix.identifier)
    }

    /**
     * Adapts search view callbacks to SearchListener. A submit and every text change run the same
     * search, so results update as the user types. Collapsing the search restores the menu.
     */
    private val searchListener = object : SearchViewListener {
        override fun onQueryTextSubmit(query: String) {
            searchViewListener.search(query)
        }

        override fun onQueryTextChange(query: String) {
            searchViewListener.search(query)
        }

        override fun onSearchExpanded() {
            searchViewListener.enterSearchMode()
        }

        override fun onSearchCollapsed() {
            searchViewListener.exitSearchMode(true)
        }

        override fun onSearchCleared() {
            searchViewListener.clearResults()
        }
    }

    /**
     * Latest documents are requested on every call. The database load and the loading state happen
     * only until the first load has been delivered.
     */
    override fun fetchContent() {
        loadLatestDocuments()

        if (!isLoaded) {
            contentStateView.setState(ContentStateView.ViewState.LOADING)
            loadLibraryDocuments()
        }
    }

    override fun getLayoutResId(): Int {
        return Layouts.fragment_library
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before anything uses the download manager or the experiment flag.
        ServiceLocator.getComponent().inject(this)

        var isFiltersApplied = true
        setHasOptionsMenu(true)

        // Registered here and unregistered in onDestroy, so events and connectivity changes arrive
        // for the whole fragment lifetime, including periods when no view exists.
        EventBus.getDefault().register(this)
        NetworkUtils.getInstance().addListener(this)

        // The module factory gets the recent-ebooks title, this fragment as its listener, the
        // shared view pool and the saved-page analytics source.
        discoverModuleWithMetadataBuilder = DiscoverModuleFactory2(
            DiscoverModuleMetadata.MetadataBuilder(
                getString(Strings.your_most_recent_ebooks),
                this,
                viewPool,
                SolvirelAnalytics.BookPageAnalytics.BookPageSource.saved
            )
        )

        val args = requireArguments()
        // Filters passed at launch are merged into the saved filters. With no launch filters, the
        // saved filters are used as they are and are not saved again.
        val filtersToApply = args.getParcelableArrayList<LibraryFilter>("ARG_APPLY_FILTERS")

        oldFilters = FilterState.getInstance().getSavedFilters()

        if (filtersToApply != null && filtersToApply.size > 0) {
            for (filter in filtersToApply) {
                LibraryFilter.addFilter(oldFilters, filter)
            }

            // A Downloaded launch filter, as sent by showDownloads, also dismisses the download
            // notification.
            if (filtersToApply.contains(LibraryFilter.DOWNLOADED)) {
                DownloadNotificationManager.dismiss()
            }
        } else {
            isFiltersApplied = false
        }

        // Only on first creation, so restoring after a configuration change does not scroll to the
        // filters again.
        if (savedInstanceState == null) {
            scrollToFiltersPending = args.getBoolean("ARG_SCROLL_TO_FILTERS", false)
        }

        if (isFiltersApplied) {
            FilterState.getInstance().saveFilters(oldFilters)
        }
    }

    /**
     * The menu is rebuilt whenever the activity invalidates it. An active search is ended before
     * the search item is inflated again, and the sort action is always hidden.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        optionsMenu = menu
        if (tab.hasTitleRes()) {
            inflater.inflate(tab.titleRes, menu)
        }

        val sort = menu.findItem(Ids.action_sort)
        sort?.isVisible = false

        if (LibraryMode.SEARCH == mode) {
            searchViewListener.exitSearchMode()
        }

        inflater.inflate(Menus.menu_search, menu)

        // Wires a fresh SearchMenuItem to searchListener each time the menu is built.
        val searchMenuItem = menu.findItem(Ids.actionSearch)
        if (searchMenuItem != null) {
            val search = SearchMenuItem(searchMenuItem)
            search.attachListeners()
            search.queryHint = SolvirelApp.getInstance().getString(Strings.search_text)
            search.listener = searchListener
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The overflow bulk-edit action starts with nothing selected.
        if (item.itemId == Ids.action_bulk_edit) {
            startBulkEdit(null)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        val preferences = PreferencesUtil.getDefaultPreferences()
        // Clears the new-in-library flag the first time the tab starts; the preference defaults to
        // true when it is absent.
        if (preferences.getBoolean("new_in_library", true)) {
            preferences.edit().putBoolean("new_in_library", false).apply()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val extras = data?.extras
        // Only request code 20 with extras is handled, and only a non-empty filter list is
        // applied.
        if (requestCode == 20 && extras != null) {
            val filtersToApply = extras.getParcelableArrayList<LibraryFilter>("ARG_APPLY_FILTERS")
            if (filtersToApply != null && !filtersToApply.isEmpty()) {
                // Merges into a copy, so oldFilters stays unchanged until applyFilters compares
                // the old and new lists and decides whether to redraw.
                val newFilters = ArrayList(oldFilters)
                for (filter in filtersToApply) {
                    LibraryFilter.addFilter(newFilters, filter)
                }
                applyFilters(newFilters)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        NetworkUtils.getInstance().removeListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Ending the action mode runs onDestroyActionMode, which resets the mode. Exiting search
        // also resets the mode and clears results, so a recreated view starts in DEFAULT mode.
        finishActionMode()
        searchViewListener.exitSearchMode(true)
    }

    override fun setupRecyclerView(view: View?) {
        if (view == null) return
        super.setupRecyclerView(view)
        // Returning false hides the keyboard without consuming the touch, so the list still
        // scrolls.
        recyclerView.setOnTouchListener { _, _ ->
            UiUtils.hideSoftKeyboard(activity)
            false
        }
    }

    /**
     * A per-row menu acts on a one-element list. Marking finished or unfinished here only redraws
     * and, when hide-finished is active, refreshes the filter module.
     */
    override fun onLibraryOptionChanged(position: Int, option: DocumentMenuController.MenuAction) {
        val document = documentAt(position)

        if (document != null) {
            val list: List<Document> = listOf(document)
            when (option) {
                DocumentMenuController.MenuAction.ADD_TO_LIST -> showAddToListDialog(list)
                DocumentMenuController.MenuAction.REMOVE_FROM_LIBRARY -> confirmDeleteDocuments(list)
                DocumentMenuController.MenuAction.MARK_FINISHED_UNFINISHED -> onFinishedStatusChanged()
                else -> Unit
            }
        }
    }

    /**
     * Taps toggle selection only during bulk edit; outside it the method returns before redrawing.
     * invalidate re-runs onPrepareActionMode, so the action buttons follow the new selection.
     */
    override fun onItemClicked(position: Int) {
        if (actionMode == null) return
        val document = documentAt(position)
        if (document != null) {
            if (selectedDocuments.contains(document)) {
                selectedDocuments.remove(document)
                Log.debugWithTag("LibraryFragment", "removing doc: " + document.title)
            } else {
                selectedDocuments.add(document)
                Log.debugWithTag("LibraryFragment", "adding doc: " + document.title)
            }
            actionMode?.invalidate()
        }
        refreshList()
    }

    /**
     * If bulk edit is already active, startBulkEdit returns early and the long-pressed document is
     * not added to the selection.
     */
    fun onDocumentLongClicked(position: Int) {
        startBulkEdit(documentAt(position))
    }

    /**
     * Of all removed rows, only the crosslink banner module is actually taken out of the adapter.
     */
    override fun onItemRemoved(position: Int) {
        val module = moduleAdapter.getModule(position)
        val type = module?.apiModule?.type

        if (type == "client_library_crosslink_banner") {
            moduleAdapter.removeModule(position)
        }
    }

    /**
     * Keeps only LibraryFilter entries and applies them through applyFilters, which saves them and
     * redraws only on change.
     */
    override fun onFiltersChanged(newFilters: DocumentFiltersWrapper) {
        applyFilters(newFilters.libraryFilters.filterIsInstance<LibraryFilter>())
    }

    /**
     * Ignored until the fragment is attached and the first load has been delivered. On reconnect,
     * missing document info is fetched again before the redraw.
     */
    override fun onConnectivityChanged(isConnected: Boolean) {
        if (isAdded && isLoaded) {
            if (isConnected) {
                modulesLoader.fetchMissingInfo()
            }
            refreshList()
        }
    }

    /**
     * Only document item actions are forwarded to the view model; other actions are dropped.
     */
    override fun onItemAction(itemAction: ActionEvent) {
        if (itemAction is DocumentItemAction) {
            viewModel.onAction(itemAction.target)
        }
    }

    /**
     * Switches the drawer option list to single-option mode for id and closes the drawer. The
     * title falls back to the both-types string when no option's id equals id.
     */
    override fun setTitle2(id: String?) {
        this.selectedFilterId = id
        val drawer = drawer
        drawer.hideDrawer()
        val optionsList = drawerBinding.optionsList
        optionsList.options = FilterOptionsHolder.options
        optionsList.singleOptionMode = id
        drawerBinding.title.text = FilterOptionsHolder.options
            .firstOrNull { option -> option.id == id }?.title
            ?: drawer.resources.getString(Strings.library_both_types_filter_option)
        updateFilterColor(FilterOptionsHolder.options)
        updateFilterBadge(FilterOptionsHolder.options)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Under the experiment, the view model gets the current ids and its update stream rebinds
        // matching rows. libraryDocuments may still be empty here, and every later load or removal
        // calls setDocumentIds again.
        if (isExperimentEnabled) {
            viewModel.setDocumentIds(libraryDocuments.map { it.serverId })
            viewModel.startObserving()
            viewModel.documentUpdates().observe(viewLifecycleOwner) { docIds ->
                updateDocuments(docIds!!)
            }
        }

        // The drawer must be found before the options binding is inflated into its content
        // container. drawerBinding is assigned before updateFilterColor, which reads it.
        drawer = requireView().findViewById(Ids.drawer)

        val binding = OptionsBinding.inflate(
            LayoutInflater.from(requireContext()),
            drawer.contentContainer, true
        )

        val optionsListView = binding.optionsList
        optionsListView.options = FilterOptionsHolder.options
        // Changing options in the drawer only recolors the clear button and updates the badge.
        // Results change only when the apply button is pressed.
        optionsListView.onChangeListener = ChangeListener { filterOptions -> onFiltersChanged(filterOptions) }
        binding.closeButton.setOnClickListener { onFilterDrawerClick(it) }
        binding.clearButton.setOnClickListener { onClearFiltersClick(binding, it) }
        binding.applyButton.setOnClickListener { onApplyFiltersClick(binding, it) }

        this.drawerBinding = binding
        updateFilterColor(binding.optionsList.options)
    }

    /**
     * A launch Downloaded filter ticks the Downloaded toggle. A launch filter whose name equals a
     * suboption id under "formats" clears the other toggles and the availability items and checks
     * only that format. The options are then applied and stored in the shared holder.
     */
    override fun showFilters(filterOptions: List<OptionItem>) {
        val args = arguments
        val applyFilters = args?.getParcelableArrayList<LibraryFilter>("ARG_APPLY_FILTERS")

        if (applyFilters?.contains(LibraryFilter.DOWNLOADED) == true) {
            val downloadedOption =
                filterOptions.firstOrNull { option -> option.id == "DOWNLOADED" } as? OptionItem.Toggle
            downloadedOption?.isChecked = true
            DownloadNotificationManager.dismiss()
        }

        val formatOption = filterOptions.firstOrNull { option -> option.id == "formats" } as? OptionItem.SingleSelect
        val formatSuboptions = formatOption?.items

        // Only the first launch filter that names a format suboption is used; if there are others,
        // they are ignored.
        val selectedFormatFilter = applyFilters?.firstOrNull { filter ->
            formatSuboptions?.any { it.id == filter.name } == true
        }

        if (selectedFormatFilter != null) {
            for (option in filterOptions) {
                when (option.id) {
                    "DOWNLOADED", "HIDE_FINISHED_TITLES" -> {
                        (option as? OptionItem.Toggle)?.isChecked = false
                    }

                    "formats" -> {
                        (option as? OptionItem.SingleSelect)?.items?.forEach { suboption ->
                            suboption.isChecked = suboption.id == selectedFormatFilter.name
                        }
                    }

                    "availability" -> {
                        (option as? OptionItem.MultiSelect)?.items?.forEach { suboption ->
                            suboption.isChecked = false
                        }
                    }
                }
            }
        }

        updateFilterColor(filterOptions)
        showResults(filterOptions)
        FilterOptionsHolder.options = filterOptions
    }

    override fun showResults(options: List<OptionItem>) {
        // Maps checked options to LibraryFilter by name. A checked Toggle adds the filter whose
        // name equals its id, and an option with items adds one filter per checked item with a
        // matching name; unmatched ids are dropped. For example, a checked toggle with id
        // DOWNLOADED yields LibraryFilter.DOWNLOADED.
        val filters = ArrayList<LibraryFilter>()

        for (option in options) {
            val matching: Collection<LibraryFilter> = if (option is OptionItem.Toggle) {
                if (option.isChecked) {
                    LibraryFilter.values().filter { option.id == it.name }
                } else {
                    emptyList()
                }
            } else if (option is OptionItem.HasItems) {
                option.items.filter { it.isChecked }.mapNotNull { selected ->
                    LibraryFilter.values().firstOrNull { selected.id == it.name }
                }
            } else {
                emptyList()
            }
            filters.addAll(matching)
        }

        val newFilters = filters.toMutableList()
        updateFilterColor(options)
        SolvirelAnalytics.LibraryFilterAnalytics.logLibraryFilterChanged(options)
        FilterOptionsHolder.options = options
        // Unlike applyFilters, this path adds no ALL_CONTENT_TYPES default, does no sorting and
        // does not save to FilterState. It reloads from the database, and the list redraws when
        // that load is delivered.
        oldFilters = newFilters
        loadLibraryDocuments()
    }

    private fun onFilterDrawerClick(v: View?) {
        drawer.hideDrawer()
    }

    private fun onClearFiltersClick(binding: OptionsBinding, v: View?) {
        // Clear resets only the drawer's selection and indicators; nothing is applied until the
        // apply button is pressed.
        binding.optionsList.resetSelection()
        updateFilterColor(binding.optionsList.options)
        updateFilterBadge(binding.optionsList.options)
    }

    private fun onApplyFiltersClick(binding: OptionsBinding, v: View?) {
        showResults(binding.optionsList.options)
        // Publishes the applied options after showResults has reloaded, so observers of filters
        // see the same options that were applied.
        filters.setValue(binding.optionsList.options)
        drawer.hideDrawer()
    }

    private fun onFiltersChanged(filterOptions: List<OptionItem>) {
        updateFilterColor(filterOptions)
        updateFilterBadge(filterOptions)
    }

    /**
     * The clear button uses the enabled color while at least one option is not disabled.
     */
    private fun updateFilterColor(filterOptions: List<OptionItem>) {
        if (!filterOptions.allDisabled()) {
            drawerBinding.clearButton.setTextColor(
                ContextCompat.getColor(requireContext(), Colors.clear_filters_enabled)
            )
        } else {
            drawerBinding.clearButton.setTextColor(
                ContextCompat.getColor(requireContext(), Colors.clear_filters_disabled)
            )
        }
    }

    /**
     * Sums selection counts over all options, or uses only the selected option in single-option
     * mode. For example, counts of 1 and 2 show "3", but with selectedFilterId set to the first
     * option the badge shows "1". A total of 0 hides the badge, although its text is still set.
     */
    private fun updateFilterBadge(filterOptions: List<OptionItem>) {
        var activeCount = 0

        if (selectedFilterId != null) {
            // Single-option mode: only the selected option counts
            activeCount = filterOptions.firstOrNull { it.id == selectedFilterId }?.selectionCount() ?: 0
        } else {
            for (option in filterOptions) {
                activeCount += option.selectionCount()
            }
        }

        drawerBinding.badge.setVisibleOrGone(activeCount > 0)

        // Formatted with the default locale, so the digits follow the device locale.
        val formattedCount = String.format(
            Locale.getDefault(),
            "%d",
            activeCount
        )
        drawerBinding.badge.text = formattedCount
    }

    /**
     * An empty input becomes [ALL_CONTENT_TYPES]. The list is sorted, saved and logged even when
     * nothing changed. The redraw, the filter-module refresh and the count tracking run only when
     * the sorted list is unequal to oldFilters.
     */
    fun applyFilters(inputFilters: List<LibraryFilter>) {
        val newFilters = inputFilters.toMutableList()
        if (newFilters.size == 0) {
            newFilters.add(LibraryFilter.ALL_CONTENT_TYPES)
        }
        LibraryFilter.sortFilters(newFilters)
        FilterState.getInstance().saveFilters(newFilters)
        SolvirelAnalytics.LibraryFilterAnalytics.logLibraryFilterChangedAll(newFilters)

        if (newFilters != oldFilters) {
            oldFilters = newFilters
            refreshList()
            moduleAdapter.refreshModule(DiscoverModule.ModuleType.client_saved_titles_filters)
            trackFilterCounts()
        }
    }

    private fun onFinishedStatusChanged() {
        refreshList()
        // The filter module is refreshed only while finished titles are hidden.
        if (oldFilters.contains(LibraryFilter.HIDE_FINISHED_TITLES)) {
            moduleAdapter.refreshModule(DiscoverModule.ModuleType.client_saved_titles_filters)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("NotifyDataSetChanged")
    fun onEventMainThread(event: ListRefreshEvent) {
        // Any list refresh event rebinds every row.
        moduleAdapter.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(progressEvent: ProgressState) {
        // progressEvent.position is used as the database key for loading the document off the main
        // thread. On delivery, an inactive event removes the document and an active one inserts it
        // at the front if it is absent. In search mode, the same change is mirrored into the
        // search results, but an insertion happens only for a non-blank query that matches the
        // title or an author.
        DatabaseWorker.postComputeAndNotifyMain(object : DatabaseWorker.ComputeAndPost<Document> {
            override fun compute(): Document {
                return DocUtils.toDocument(DocumentsDbAdapter.getInstance().getDocument(progressEvent.position))
            }

            override fun deliver(result: Document) {
                val document = result
                if (!progressEvent.active) {
                    libraryDocuments.remove(document)
                } else if (!libraryDocuments.contains(document)) {
                    libraryDocuments.add(0, document)
                }
                viewModel.setDocumentIds(libraryDocuments.map { it.serverId })
                if (LibraryMode.SEARCH == mode) {
                    if (!progressEvent.active) {
                        searchResults.remove(document)
                    } else if (!searchResults.contains(document) && searchQuery.isNotBlank() &&
                        (document.hasTitleMatching(searchQuery) || document.hasAuthorMatching(searchQuery))
                    ) {
                        searchResults.add(0, document)
                    }
                }

                refreshList()
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: SyncFinishedEvent) {
        Log.debugWithTag("LibraryFragment", "received SyncLibraryFinishedEvent")
        // A finished sync reloads everything from the database.
        loadLibraryDocuments()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DownloadStateWatcher.DownloadStateChangedEvent) {
        // Under the experiment, row updates come from the view model, so this event is skipped.
        // Otherwise, only library documents that leave the in-progress state cause a redraw, so
        // progress ticks do not.
        if (isExperimentEnabled) return

        if (libraryDocuments.any { doc -> doc.serverId == event.docId }) {
            if (event.downloadState !is DownloadState.InProgressState) {
                refreshList()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DownloadEvent) {
        refreshList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(indexedItem: IndexedItem) {
        // The event's index is matched against serverId, and the item's string form becomes the
        // document's library status.
        val document = libraryDocuments.firstOrNull { doc -> doc.serverId == indexedItem.index }
        if (document != null) {
            document.libraryStatus = indexedItem.item.toString()
            refreshList()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DocumentUpdatedEvent) {
        // Only the first list-item row whose first document has the event's id is rebound.
        val viewPosition = moduleAdapter.modules.indexOfFirst { module ->
            module.isOfType(DiscoverModule.ModuleType.client_library_list_item) &&
                module.apiModule.documents.isNotEmpty() &&
                module.apiModule.documents[0].serverId == event.docId
        }

        if (viewPosition >= 0) {
            moduleAdapter.notifyItemChanged(viewPosition)
        }
    }

    /**
     * In SEARCH mode, the factory works from searchResults, its filtered documents come from the
     * second part of splitThrottled (the part trackFilterCounts counts as ebooks), and the latest
     * module shows only matching latest documents.
     */
    private fun refreshList() {
        if (LibraryMode.SEARCH == mode) {
            libraryModuleFactory.documentList = searchResults
            libraryModuleFactory.updateFilteredDocuments(DocUtils.splitThrottled(libraryDocuments).second)
            discoverModule?.setDocuments(latestSearchResults.toTypedArray())
        }

        val compilation = libraryModuleFactory.getTellaFenPage(
            oldFilters, mode, selectedDocuments, searchQuery, discoverModule
        )
        val activity = activity
        // The page is built first, but the adapter is not updated when an activity exists and is
        // gone. A null activity does not stop the update.
        if (activity != null && activity.isGone) {
            return
        }

        val adapter = moduleAdapter
        if (adapter != null) {
            adapter.setModules(discoverModuleWithMetadataBuilder.createModulesForCompilation(compilation, moduleHandlers))
            // This is the one-time scroll requested at launch. It stays pending until a redraw
            // happens with a recycler view present.
            if (scrollToFiltersPending && recyclerView != null) {
                scrollToFiltersPending = false
                val position = moduleAdapter.indexOfModule(DiscoverModule.ModuleType.client_saved_titles_filters)
                if (position >= 0) {
                    recyclerView.scrollToPosition(position)
                }
            }
        }
    }

    private fun onDeleteConfirmed(documents: List<Document>, which: Int, bundle: Bundle?) {
        // Only a dialog result of 801 deletes. The rows are removed and redrawn at once, and
        // unsaving then runs on the database worker with a copy of the list, so later changes to
        // selectedDocuments do not affect it.
        if (which == 801) {
            Log.debugWithTag("LibraryFragment", "delete selected documents")
            libraryDocuments.removeAll(documents)
            viewModel.setDocumentIds(libraryDocuments.map { it.serverId })
            // Resets the factory to the full library, which also ends any search-result
            // substitution.
            libraryModuleFactory.documentList = libraryDocuments
            refreshList()
            val documentsToUnsave = documents.toList()
            DatabaseWorker.post {
                libraryServices.unsaveDocuments(documentsToUnsave, SolvirelAnalytics.LibraryAnalytics.LibraryItemSource.my_library)
            }
        }
    }

    /**
     * Non-premium builds never request latest documents. A failure leaves the previous documents
     * and module in place. A success replaces the list and takes the first module of a fresh
     * following-recents page.
     */
    private fun loadLatestDocuments() {
        if (!BuildConfig.isPremium()) {
            return
        }

        ApiClient.get(ApiRequest.FollowLatestRequest.create())
            .enqueue(object : ApiCallback<FollowingInSaved>() {
                override fun onFailure(failure: FailureInformation) {}

                override fun onSuccess(saved: FollowingInSaved?) {
                    latestDocuments.clear()
                    latestDocuments.addAll(saved?.latestDocuments ?: emptyList())
                    discoverModule = LibraryModuleFactory(ListOrigin.LIBRARY_TAB, latestDocuments)
                        .getFollowingRecentsPage().discoverModules[0]
                    refreshList()
                }
            })
    }

    /**
     * Runs on the database worker: bookmarked documents are loaded, and a canonical document is
     * fetched only for positive canonical ids. On the main thread, delivery is skipped if the
     * fragment is detached. Otherwise the list is replaced in place, ids are given to the view
     * model, the list is marked loaded, counts are logged, the list redraws and the loader hides,
     * and then the fetcher starts its own fetches.
     */
    private fun loadLibraryDocuments() {
        DatabaseWorker.postComputeAndNotifyMain(object : DatabaseWorker.ComputeAndPost<List<Document>> {
            override fun compute(): List<Document> {
                val docs = DocumentsDbAdapter.getInstance().getBookmarkedDocuments()

                for (doc in docs) {
                    // Only documents that belong to a canonical document load it
                    if (doc.canonicalDocumentId > 0) {
                        doc.fetchCanonicalDocument(DocumentsDbAdapter.getInstance())
                    }
                }

                return DocUtils.toDocuments(docs)
            }

            override fun deliver(result: List<Document>) {
                if (isAdded) {
                    isLoading = false
                    CollectionHelper.replaceAll(libraryDocuments, result)
                    viewModel.setDocumentIds(libraryDocuments.map { it.serverId })
                    libraryModuleFactory.documentList = libraryDocuments
                    isLoaded = true
                    trackFilterCounts()
                    refreshList()
                    contentStateView.setState(ContentStateView.ViewState.OK_HIDDEN)
                    modulesLoader.fetchMissingInfo()
                    modulesLoader.fetchReadingProgress()
                }
            }
        })
    }

    /**
     * Counts the documents that pass the current filters in each part of splitThrottled, which are
     * logged as audiobooks and ebooks. Finished titles count as included unless
     * HIDE_FINISHED_TITLES is set.
     */
    private fun trackFilterCounts() {
        val split = DocUtils.splitThrottled(libraryDocuments)

        val numAudiobooks = LibraryFilter.applyFilters(oldFilters, split.first, solvirelDownloadManager).size
        val numEbooks = LibraryFilter.applyFilters(oldFilters, split.second, solvirelDownloadManager).size
        val availability = LibraryFilter.contentTypeKey(LibraryFilter.firstCheckmark(oldFilters))
        val includesFinished = !oldFilters.contains(LibraryFilter.HIDE_FINISHED_TITLES)
        val downloadedOnly = oldFilters.contains(LibraryFilter.DOWNLOADED)

        SolvirelAnalytics.LibraryAnalytics.logLibraryListViewed(
            numAudiobooks, numEbooks, availability, includesFinished, downloadedOnly, oldFilters
        )
    }

    private fun documentAt(position: Int): Document? {
        // A module with no documents, or no module at the position, yields null.
        val module = moduleAdapter.getModule(position)
        return module?.apiModule?.documents?.getOrNull(0)
    }

    /**
     * The tap is logged even when bulk edit is already active, in which case the method returns
     * without changing the selection. The cast requires the host activity to be an
     * AppCompatActivity.
     */
    private fun startBulkEdit(initialSelection: Document?) {
        Scranalytics.logEvent2("LIBRARY_EDIT_OVERFLOW_TAPPED")

        val bulkEdit = LibraryMode.BULK_EDIT
        if (bulkEdit == mode) return

        mode = bulkEdit
        selectedDocuments.clear()
        if (initialSelection != null) {
            selectedDocuments.add(initialSelection)
        }

        actionMode = (activity as AppCompatActivity).startSupportActionMode(object : ActionMode.Callback {
            // Selection is not cleared here, only at the next start, so a delete confirmation
            // still shown after the mode ends keeps its documents.
            override fun onDestroyActionMode(payloadMode: ActionMode) {
                Log.infoWithTag("LibraryFragment", "end edit mode")
                mode = LibraryMode.DEFAULT
                actionMode = null
                refreshList()
            }

            // Inflates delete, add-to-list and finished actions. The list redraws only after the
            // first load.
            override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
                val menuInflater = activity!!.menuInflater
                menuInflater.inflate(Menus.menu_bulk_delete, menu)
                menuInflater.inflate(Menus.menu_bulk_add_to_list, menu)
                menuInflater.inflate(Menus.menu_bulk_finished, menu)

                if (isLoaded) {
                    refreshList()
                }

                return true
            }

            // The mode is kept open, and false is returned, for unknown items and for add-to-list
            // when any selected document is a crosslink. Every other handled action finishes the
            // mode, which runs onDestroyActionMode.
            override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
                var finishActionMode = true

                when (item.itemId) {
                    Ids.bulk_delete -> {
                        Log.debugWithTag("LibraryFragment", "bulk delete")
                        confirmDeleteDocuments(selectedDocuments)
                    }

                    Ids.bulk_add_to_list -> {
                        if (selectedDocuments.any { it.isCrosslink }) {
                            Log.debugWithTag("LibraryFragment", "Selected contains crosslinked documents, do not add to list")
                            finishActionMode = false
                        } else {
                            Log.debugWithTag("LibraryFragment", "bulk add to list")
                            showAddToListDialog(selectedDocuments)
                        }
                    }

                    Ids.bulk_finished -> {
                        Log.debugWithTag("LibraryFragment", "bulk mark as finished")
                        markSelectedFinished(selectedDocuments)
                    }

                    else -> {
                        finishActionMode = false
                    }
                }

                if (finishActionMode) {
                    finishActionMode()
                }

                return finishActionMode
            }

            // With nothing selected, every action is disabled. For example, with two documents
            // selected where one is a crosslink, delete and finished are enabled and add-to-list
            // is disabled.
            override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
                val docs = selectedDocuments
                for (i in 0 until menu.size()) {
                    val item = menu.getItem(i)
                    if (item.itemId == Ids.bulk_add_to_list) {
                        item.isEnabled = docs.isNotEmpty() && docs.none { it.isCrosslink }
                    } else {
                        item.isEnabled = docs.isNotEmpty()
                    }
                }

                return true
            }
        })
    }

    private fun finishActionMode() {
        actionMode?.finish()
    }

    /**
     * An empty list or a detached fragment shows no dialog. The dialog result is passed to
     * onDeleteConfirmed with the same list.
     */
    private fun confirmDeleteDocuments(documents: List<Document>) {
        if (documents.isEmpty()) return
        val activity = activity
        if (activity != null) {
            UnsaveConfirmationHelper().showUnsaveConfirmation(
                activity,
                DefaultFormDialog.ResultListener { which, bundle ->
                    onDeleteConfirmed(documents, which, bundle)
                },
                *documents.toTypedArray()
            )
        }
    }

    /**
     * An empty list does nothing, and requireActivity throws if the fragment is detached.
     */
    private fun showAddToListDialog(documents: List<Document>) {
        if (documents.isEmpty()) return

        CollectionDialogManager(requireActivity()).showCreateDialog(documents)
    }

    /**
     * Only selected documents that are still in the library are marked. Their status is set on the
     * calling thread before the redraw.
     */
    private fun markSelectedFinished(documents: List<Document>) {
        if (documents.isEmpty()) return

        val finishedDocuments = libraryDocuments.filter { documents.contains(it) }

        for (doc in finishedDocuments) {
            libraryServices.setReadingStatus(doc, ReadingStatus.FINISHED)
        }

        refreshList()
    }

    /**
     * Rebinds every list-item row whose first document's id is in docIds.
     */
    private fun updateDocuments(docIds: List<Int>) {
        moduleAdapter.modules
            .mapIndexedNotNull { index, module ->
                index.takeIf {
                    module.isOfType(DiscoverModule.ModuleType.client_library_list_item) &&
                        module.apiModule.documents.isNotEmpty() &&
                        docIds.contains(module.apiModule.documents[0].serverId)
                }
            }
            .filter { it >= 0 }
            .forEach { moduleAdapter.notifyItemChanged(it) }
    }

    /**
     * Holds no state of its own; it reads and writes the fragment's search fields and mode.
     */
    private inner class SearchListener : SearchModeListener {

        private fun filterLibraryDocuments(query: String, documents: List<Document>): List<Document> {
            return documents.filter { it.hasTitleMatching(query) || it.hasAuthorMatching(query) }
        }

        /**
         * Matches the title, publisher name or secondary subtitle, ignoring case, which are
         * different fields from the library search.
         */
        private fun filterLatestDocuments(query: String, documents: List<Document>): List<Document> {
            return documents.filter { doc ->
                doc.title?.contains(query, ignoreCase = true) == true ||
                    doc.publisher?.name?.contains(query, ignoreCase = true) == true ||
                    doc.secondarySubtitle?.contains(query, ignoreCase = true) == true
            }
        }

        fun clearResults() {
            searchResults.clear()
            latestSearchResults.clear()
            refreshList()
        }

        /**
         * A blank query such as "  " clears both result lists instead of matching everything.
         */
        fun search(query: String) {
            searchQuery = query

            if (query.isNotBlank()) {
                searchResults.clear()
                searchResults.addAll(filterLibraryDocuments(query, libraryDocuments))

                latestSearchResults.clear()
                latestSearchResults.addAll(filterLatestDocuments(query, latestDocuments))

                refreshList()
            } else {
                clearResults()
            }
        }

        /**
         * Hides the bulk-edit item, and the results start empty until the first search.
         */
        fun enterSearchMode() {
            mode = LibraryMode.SEARCH
            optionsMenu?.findItem(Ids.action_bulk_edit)?.isVisible = false

            clearResults()
        }

        /**
         * Passing true invalidates the menu, which rebuilds it through onCreateOptionsMenu. The
         * latest module and the factory list are reset to the full, unfiltered documents.
         */
        override fun exitSearchMode(restoreMenu: Boolean) {
            mode = LibraryMode.DEFAULT
            if (restoreMenu) {
                activity?.invalidateOptionsMenu()
            }

            searchResults.clear()
            latestSearchResults.clear()

            discoverModule?.setDocuments(latestDocuments.toTypedArray())

            libraryModuleFactory.documentList = libraryDocuments

            refreshList()
        }
    }

    /**
     * A null author list or a null author name counts as no match.
     */
    private fun Document.hasAuthorMatching(query: String): Boolean {
        return authors?.any { it.name?.contains(query, ignoreCase = true) == true } ?: false
    }

    /**
     * A null title counts as no match; the comparison ignores case.
     */
    private fun Document.hasTitleMatching(query: String): Boolean {
        return title?.contains(query, ignoreCase = true) == true
    }

    companion object {
        @JvmStatic
        fun showDownloads(activity: Activity) {
            val bundle = Bundle()
            bundle.putParcelableArrayList("ARG_APPLY_FILTERS", arrayListOf(LibraryFilter.DOWNLOADED))
            bundle.putBoolean("ARG_SCROLL_TO_FILTERS", true)
            GlobalNavActivity.start(activity, MenuTab.LIBRARY, bundle)
        }

        /**
         * Passes the chosen tab as its ordinal under initialTabIndex.
         */
        fun show(activity: Activity, initialTab: LibraryFragmentPager.Tab) {
            val bundle = Bundle()
            bundle.putInt("initialTabIndex", initialTab.ordinal)
            GlobalNavActivity.start(activity, MenuTab.LIBRARY, bundle)
        }
    }
}
