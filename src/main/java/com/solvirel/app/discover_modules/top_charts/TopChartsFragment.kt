/*
 * Shows a paged list of top-chart documents with a filter drawer whose choices live in
 * FilterOptionStore. fetchContent requests the first page and observes it with observer, which
 * relabels the stored filter options with server titles, re-points the SessionCache selections at
 * the fetched instances, and turns the documents into discover modules appended to the module
 * adapter. Applying drawer choices (showResults) or a selection from elsewhere (onFiltersChanged,
 * onActivityResult) resets the page counter, scroll listener, view model and modules before a new
 * request. The scroll listener asks for later pages with the same checked option ids. drawer,
 * drawerBinding, rvAdapter and scrollListener are lateinit, so the drawer and paging calls need
 * onViewCreated, createModuleAdapter and setupRecyclerView to have run.
 */
package com.solvirel.app.discover_modules.top_charts

import app.analytics.SolvirelAnalytics as Analytics
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.solvirel.api.ApiResponse
import com.solvirel.api.models.CatalogTier
import com.solvirel.api.models.ContentType
import com.solvirel.api.models.DiscoverCompilation
import com.solvirel.api.models.Interest2 as Interest
import com.solvirel.api.models.TopChartsDocuments
import com.solvirel.app.library.LibraryModuleFactory
import component.ContentStateView
import component.drawer.Drawer
import component.option.OptionItem
import component.option.OptionListUtils
import databinding.DrawerOptionsBinding
import app.discover.modules2.DiscoverFiltersView
import app.discover.modules2.DiscoverModule
import app.discover.modules2.FilterConfig as DocumentFilter
import app.discover.modules2.DocumentFiltersWrapper
import app.discover.modules2.FilterConfig
import app.discover.modules2.FilterListener
import app.discover.modules2.ModuleListAdapter
import app.discover.modules2.ModulesFragment
import app.discover2.FilterOptionStore
import main.R
import app.library2.ListOrigin
import app.carousel.widgets.PagingScrollListener as PaginationScrollListener
import app.carousel.widgets.PagedAdapter as TopChartsAdapter
import session.SessionCache
import app.view.util.ViewUtils
import app.paging.PagedDocumentsViewModel
import java.util.Locale
import design.R as DesignR

class TopChartsFragment : ModulesFragment(), FilterListener, DiscoverFiltersView {

    /**
     * Scoped to this fragment by viewModels(), so its paging state outlives view recreation;
     * reset() is called before each new filter query.
     */
    private val viewModel: PagedDocumentsViewModel by viewModels()

    /**
     * Assigned only at the end of onViewCreated; updateFilterColor and updateBadge read it and
     * cannot run before then.
     */
    private lateinit var drawerBinding: DrawerOptionsBinding
    lateinit var drawer: Drawer
    /**
     * Single selections written by applyFilters and seeded from SessionCache in onCreate.
     */
    private var selectedContentType: ContentType? = null
    private var selectedInterest: Interest? = null
    private var selectedCatalogTier: CatalogTier? = null
    /**
     * Replaced from each successful non-empty response; until then they stay empty, so
     * onActivityResult resolves selections against empty lists.
     */
    private var catalogTiers: List<CatalogTier> = emptyList()
    private var contentTypes: List<ContentType> = emptyList()
    private var interests: List<Interest> = emptyList()
    /**
     * Number of the last requested page; set to 1 on every new query and incremented by the scroll
     * listener before it requests the next page.
     */
    private var page: Int = 1
    /**
     * Set after every successful response, including an empty one; trackPageView does nothing
     * while it is null.
     */
    private var lastDocumentsResponse: TopChartsDocuments? = null
    private lateinit var rvAdapter: TopChartsAdapter
    private lateinit var scrollListener: PaginationScrollListener

    /**
     * Option id the drawer is narrowed to by setTitle2, or null when all options show; decides
     * what updateBadge counts.
     */
    private var singleSelectedId: String? = null

    /**
     * No LiveData of filters is exposed; the options are read from and written to
     * FilterOptionStore.
     */
    override val filters: LiveData<List<OptionItem>>? = null

    /**
     * Handles the responses of the request observed in fetchContent. The paging spinner is removed
     * first so it never remains after a result, whether success or failure.
     */
    private val observer = Observer<ApiResponse?> { response ->

        if (rvAdapter.isLoadingShown()) {
            rvAdapter.hideLoading()
        }

        // A null response and a failed one both fall through to the error branch at the end.
        if (response != null && response.isSuccessful()) {
            val documents = response.data as TopChartsDocuments?

            if (documents != null && documents.documents != null && documents.documents.isNotEmpty()) {

                // Only a non-null, non-empty document list reaches here; anything else shows the
                // EMPTY state.
                contentStateView.state = ContentStateView.ViewState.OK_HIDDEN
                val list = documents.documents.toList()

                // The three lists are replaced wholesale, so they always reflect the filters of
                // the latest non-empty response.
                contentTypes = documents.filters.content_types.toList()
                interests = documents.filters.interests.toList()
                catalogTiers = documents.filters.catalog_tier.toList()

                // replace the option titles with the titles returned by the server
                val options =
                    FilterOptionStore.getOptions().map {
                        // Only the "formats", "interests" and "catalog" options are rebuilt; the
                        // as casts require those ids to hold MultiSelect items. Checked and
                        // default-checked state is copied, so relabeling keeps the user's
                        // selection.
                        when (it.id) {
                            "formats" -> {
                                // "formats" toggles are matched to content types by name. A
                                // toggle with no match keeps its stored title.
                                val multiSelect = it as OptionItem.MultiSelect
                                OptionItem.MultiSelect(
                                    it.id,
                                    it.title,
                                    multiSelect.items.map { toggle ->
                                        val contentType =
                                            contentTypes.firstOrNull { item -> item.name == toggle.id }

                                        OptionItem.Toggle(
                                            toggle.id,
                                            contentType?.title ?: toggle.title,
                                            toggle.isChecked,
                                            toggle.isDefaultChecked,
                                        )
                                    },
                                    multiSelect.orientation,
                                )
                            }
                            "interests" -> {
                                // "interests" toggles are matched to interests by comparing the
                                // interest id as a string with the toggle id. A toggle with no
                                // match keeps its stored title.
                                val multiSelect = it as OptionItem.MultiSelect
                                OptionItem.MultiSelect(
                                    it.id,
                                    it.title,
                                    multiSelect.items.map { toggle ->
                                        val interest =
                                            interests.firstOrNull { item -> item.id.toString() == toggle.id }

                                        OptionItem.Toggle(
                                            toggle.id,
                                            interest?.title ?: toggle.title,
                                            toggle.isChecked,
                                            toggle.isDefaultChecked,
                                        )
                                    },
                                    multiSelect.orientation,
                                )
                            }
                            "catalog" -> {
                                // "catalog" toggles are matched to catalog tiers by name: a toggle
                                // whose id equals a tier's name takes that tier's title, and a
                                // toggle with no match keeps its stored title.
                                val multiSelect = it as OptionItem.MultiSelect
                                OptionItem.MultiSelect(
                                    it.id,
                                    it.title,
                                    multiSelect.items.map { toggle ->
                                        val catalogTier =
                                            catalogTiers.firstOrNull { item -> item.name == toggle.id }

                                        OptionItem.Toggle(
                                            toggle.id,
                                            catalogTier?.title ?: toggle.title,
                                            toggle.isChecked,
                                            toggle.isDefaultChecked,
                                        )
                                    },
                                    multiSelect.orientation,
                                )
                            }
                            else -> it
                        }
                    }

                // Written back so later reads of the store, such as in setTitle2 and
                // onViewCreated, see the server titles.
                FilterOptionStore.setOptions(options)

                // point the session selections at the matching fetched instances
                SessionCache.INSTANCE.libraryState?.let { cachedInterest ->
                    interests.firstOrNull { it.id == cachedInterest.id }?.let { interest ->
                        SessionCache.INSTANCE.libraryState = interest
                    }
                }

                // progressState holds a ContentType matched by name; it is swapped for the fetched
                // instance only when a match exists, otherwise the cached value stays.
                SessionCache.INSTANCE.progressState?.let { contentType ->
                    contentTypes.firstOrNull { it.name == contentType.name }?.let { type ->
                        SessionCache.INSTANCE.progressState = type
                    }
                }

                // docState holds a CatalogTier and follows the same by-name rule as progressState.
                SessionCache.INSTANCE.docState?.let { catalogTier ->
                    catalogTiers.firstOrNull { it.name == catalogTier.name }?.let { tier ->
                        SessionCache.INSTANCE.docState = tier
                    }
                }

                // The factory gets the document list together with all three filter lists of this
                // response.
                loadModules(
                    LibraryModuleFactory(
                        topChartsSource,
                        list,
                        contentTypes,
                        interests,
                        catalogTiers,
                    ),
                )
            } else {
                // Covers both a null body and an empty document list.
                contentStateView.state = ContentStateView.ViewState.EMPTY
            }
            // Stored before trackPageView so the log uses this response's ids.
            lastDocumentsResponse = documents
            trackPageView()
        } else {
            // A failure model from the response is shown when present; a null response or one
            // without a failure gets the generic error.
            response?.failure?.let {
                contentStateView.setContentModel(it)
            } ?: run {
                contentStateView.state = ContentStateView.ViewState.GENERIC_ERROR
            }
        }
    }

    /**
     * The reset button is dimmed when OptionListUtils reports every option disabled, and uses the
     * active color otherwise.
     */
    private fun updateFilterColor(filters: List<OptionItem>) {
        if (OptionListUtils.allDisabled(filters)) {
            drawerBinding.resetButton.setTextColor(
                ContextCompat.getColor(requireContext(), DesignR.color.text_inactive),
            )
        } else {
            drawerBinding.resetButton.setTextColor(
                ContextCompat.getColor(requireContext(), DesignR.color.text_active),
            )
        }
    }

    /**
     * Routes an external selection through the same restart path as onActivityResult.
     */
    override fun onFiltersChanged(newFilters: DocumentFiltersWrapper) {
        applyFilters(newFilters.contentType, newFilters.interest, newFilters.catalogTier)
    }

    /**
     * singleSelectedId is set first because updateBadge reads it. The options list is reloaded
     * from the store, limited to id, and titled with that option's title, or the generic category
     * title when id is null or matches no option.
     */
    override fun setTitle2(id: String?) {
        singleSelectedId = id
        drawer.setHeightConfig()

        drawerBinding.optionsList.options = (
            FilterOptionStore.getOptions()
        )
        drawerBinding.optionsList.singleOptionMode = id
        val selectedOption = FilterOptionStore.getOptions().firstOrNull { it.id == id }

        drawerBinding.titleView.text = selectedOption?.title ?: getString(R.string.discover2_category_filters)

        updateFilterColor(FilterOptionStore.getOptions())

        updateBadge(FilterOptionStore.getOptions())
    }

    /**
     * Wraps the base ModuleListAdapter in TopChartsAdapter, which the observer and scroll listener
     * use to show and hide the loading row; the cast requires the base adapter to be a
     * ModuleListAdapter.
     */
    override fun createModuleAdapter(): RecyclerView.Adapter<*> {
        val moduleAdapter: ModuleListAdapter = super.createModuleAdapter() as ModuleListAdapter
        rvAdapter = TopChartsAdapter(moduleAdapter)
        return rvAdapter
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_top_charts
    }

    /**
     * The top-charts page is added only while the module adapter is empty, that is for the first
     * response after a reset; every call appends a document list page.
     */
    private fun loadModules(modulesFactory: LibraryModuleFactory) {
        if (!moduleAdapter.hasModules()) {
            addModules(modulesFactory.getTopChartsPage())
        }

        addModules(modulesFactory.getDocumentListPage())
    }

    /**
     * Every module is built with the top-charts title, this fragment, the shared view pool and the
     * top_charts book-page source, then appended after the existing modules.
     */
    private fun addModules(modulesResponse: DiscoverCompilation?) {
        val metadata = DiscoverModule.DiscoverModuleMetadata.MetadataBuilder(
            getString(R.string.top_charts_title),
            this,
            viewPool,
            Analytics.BookPageAnalytics.BookPageSource.top_charts,
        )

        val factory = DiscoverModule.DiscoverModuleFactory2(metadata)

        val modules = factory.createModulesForCompilation(modulesResponse, moduleHandlers)

        moduleAdapter.addModules(modules)
    }

    /**
     * Stores the edited options and recolors the reset button without requesting anything.
     */
    override fun showFilters(filters: List<OptionItem>) {
        updateFilterColor(filters)
        FilterOptionStore.setOptions(filters)
    }

    /**
     * Closes the drawer, stores the options and restarts paging: state view to LOADING, scroll
     * listener and page reset, view model reset and modules cleared before the new request.
     */
    override fun showResults(filters: List<OptionItem>) {
        drawer.hideDrawer()

        updateFilterColor(filters)

        FilterOptionStore.setOptions(filters)

        contentStateView.state = ContentStateView.ViewState.LOADING
        scrollListener.resetState()
        page = 1

        viewModel.reset()
        moduleAdapter.clearModules()

        // Keeps the ids of checked toggles in order; for toggles a (checked) and b (unchecked)
        // this gives ["a"]. A missing option gives an empty list.
        val formats = FilterOptionStore.getFormatsOption()?.items
            ?.mapNotNull { if (it.isChecked) it.id else null } ?: emptyList()
        // Interest ids go to the request and the analytics as the toggle id strings.
        val interestIds = FilterOptionStore.getInterestsOption()?.items
            ?.mapNotNull { if (it.isChecked) it.id else null } ?: emptyList()
        val catalogTierNames = FilterOptionStore.getCatalogOption()?.items
            ?.mapNotNull { if (it.isChecked) it.id else null } ?: emptyList()

        viewModel.requestPage(formats, interestIds, catalogTierNames)
        // Analytics receives the same three lists that were requested.
        Analytics.LibraryFilterAnalytics.logTopChartsFilterChanged(formats, interestIds, catalogTierNames)
    }

    override fun setupRecyclerView(view: View?) {
        super.setupRecyclerView(view)
        // On each page change, a request is made only while the view model can load more and the
        // reported position differs from page. page is incremented first, so with page 1 the
        // request is for page 2, sent with compilationId.
        scrollListener = object : PaginationScrollListener(recyclerView) {
            override fun onPageChanged(position: Int) {
                if (viewModel.canLoadMore() && position != page) {
                    rvAdapter.showLoading()
                    page += 1

                    // Same checked-id selection as in showResults, written with filter and map.
                    val formats = FilterOptionStore.getFormatsOption()?.items
                        ?.filter { it.isChecked }
                        ?.map { it.id } ?: emptyList()
                    // Interest ids go to the request as the toggle id strings.
                    val interestIds = FilterOptionStore.getInterestsOption()?.items
                        ?.filter { it.isChecked }
                        ?.map { it.id } ?: emptyList()
                    val catalogTierNames = FilterOptionStore.getCatalogOption()?.items
                        ?.filter { it.isChecked }
                        ?.map { it.id } ?: emptyList()

                    viewModel.requestPage(
                        formats,
                        interestIds,
                        catalogTierNames,
                        page,
                        compilationId,
                    )
                }
            }
        }

        // Registered once for each setupRecyclerView call.
        recyclerView.addOnScrollListener(scrollListener)
    }

    /**
     * Overridden to add no item decorations.
     */
    override fun addItemDecorations() {
        // Do nothing
    }

    /**
     * Runs only while the view model can load more; otherwise the state view is left as it is. The
     * first page's result is observed with this fragment as lifecycle owner.
     */
    override fun fetchContent() {
        if (viewModel.canLoadMore()) {
            contentStateView.state = ContentStateView.ViewState.LOADING

            val formats = FilterOptionStore.getFormatsOption()?.items
                ?.mapNotNull { if (it.isChecked) it.id else null } ?: emptyList()
            val interestIds = FilterOptionStore.getInterestsOption()?.items
                ?.mapNotNull { if (it.isChecked) it.id else null } ?: emptyList()
            val catalogTierNames = FilterOptionStore.getCatalogOption()?.items
                ?.mapNotNull { if (it.isChecked) it.id else null } ?: emptyList()

            viewModel.requestPage(
                formats,
                interestIds,
                catalogTierNames,
            ).observe(this, observer)
        }
    }

    /**
     * Request code 21 carries a "selected_filters" list; the cast requires that extra to be
     * present and an ArrayList. FilterConfig.buildFilters resolves it against the lists from the
     * last response before applying.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 21 && data != null) {
            data.extras?.let {
                val selectedFilters = it.getSerializable("selected_filters") as ArrayList<DocumentFilter>
                val filters = FilterConfig.buildFilters(
                    selectedFilters,
                    contentTypes,
                    interests,
                    catalogTiers,
                )

                applyFilters(
                    filters.contentType,
                    filters.interest,
                    filters.catalogTier,
                )
            }
        }
    }

    /**
     * Records the selection, mirrors it into SessionCache so onCreate restores it, then restarts
     * paging. Each list holds at most one value: an interest with id 7 is sent as ["7"], and a
     * null selection as an empty list.
     */
    private fun applyFilters(
        contentType: ContentType?,
        interest: Interest?,
        catalogTier: CatalogTier?,
    ) {
        selectedContentType = contentType
        selectedInterest = interest
        selectedCatalogTier = catalogTier

        SessionCache.INSTANCE.progressState = contentType
        SessionCache.INSTANCE.libraryState = interest
        SessionCache.INSTANCE.docState = catalogTier

        contentStateView.state = ContentStateView.ViewState.LOADING
        scrollListener.resetState()
        page = 1

        viewModel.reset()
        moduleAdapter.clearModules()
        viewModel.requestPage(
            listOfNotNull(selectedContentType?.name),
            listOfNotNull(selectedInterest?.id?.toString()),
            listOfNotNull(selectedCatalogTier?.name),
        )
        Analytics.LibraryFilterAnalytics.logTopChartsFilterChanged(
            listOfNotNull(contentType?.name),
            listOfNotNull(interest?.id?.toString()),
            listOfNotNull(catalogTier?.name),
        )
    }

    /**
     * Restores the selections the last applyFilters left in SessionCache.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        selectedContentType = SessionCache.INSTANCE.progressState

        selectedInterest = SessionCache.INSTANCE.libraryState

        selectedCatalogTier = SessionCache.INSTANCE.docState
    }

    /**
     * Logs again on each resume, but only once a response has been stored.
     */
    override fun onResume() {
        super.onResume()
        trackPageView()
    }

    /**
     * The drawer's option list is inflated into its content container and attached at once.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        drawer = requireView().findViewById(R.id.drawer)

        val contentView = drawer.contentContainer
        val drawerBinding = DrawerOptionsBinding.inflate(
            LayoutInflater.from(requireContext()),
            contentView,
            true,
        )

        drawerBinding.optionsList.run {
            options = FilterOptionStore.getOptions()

            // Every edit recolors the reset button and recounts the badge; the store changes only
            // when the edits are applied.
            onChangeListener = listener.ChangeListener {
                onFilterListChanged(it)
            }
        }

        drawerBinding.menuButton.setOnClickListener {
            onCloseClick()
        }

        drawerBinding.resetButton.setOnClickListener {
            onResetClick(drawerBinding)
        }

        // Apply sends the drawer's current options through showResults.
        drawerBinding.actionButton.setOnClickListener {
            onApplyClick(drawerBinding)
        }

        this.drawerBinding = drawerBinding

        // Sets the initial reset-button color from the options loaded above.
        updateFilterColor(drawerBinding.optionsList.options)
    }

    private fun onFilterListChanged(filters: List<OptionItem>) {
        updateFilterColor(filters)
        updateBadge(filters)
    }

    private fun onApplyClick(drawerBinding: DrawerOptionsBinding) {
        showResults(drawerBinding.optionsList.options)
    }

    private fun onCloseClick() {
        drawer.hideDrawer()
    }

    /**
     * Clears the selection in the drawer list only; FilterOptionStore keeps the old choices until
     * apply.
     */
    private fun onResetClick(drawerBinding: DrawerOptionsBinding) {
        drawerBinding.optionsList.resetSelection()
        updateFilterColor(drawerBinding.optionsList.options)
        updateBadge(drawerBinding.optionsList.options)
    }

    /**
     * Counts the selections of the single option when one is set, else the sum over all options;
     * options with 2 and 1 selections give 3. The badge is hidden at 0 and shows the count
     * formatted in the default locale.
     */
    private fun updateBadge(filters: List<OptionItem>) {
        val count = if (singleSelectedId != null) {
            val option = filters.firstOrNull { it.id == singleSelectedId }
            option?.selectionCount() ?: 0
        } else {
            filters.sumOf { it.selectionCount() }
        }

        ViewUtils.setVisible(drawerBinding.badge, count > 0)
        drawerBinding.badge.text = String.format(Locale.getDefault(), "%d", count)
    }

    /**
     * The compilation id is set only until a page view has been logged, while the module view is
     * logged with the response's analytics id on every call.
     */
    private fun trackPageView() {
        lastDocumentsResponse?.let {
            if (!hasLoggedPageView()) {
                setCompilationId(it.compilation_id)
            }
            Analytics.ModuleAnalytics.logModuleView(viewId, it.analytics_id)
        }
    }

    companion object {
        /**
         * Origin handed to LibraryModuleFactory for every load.
         */
        private val topChartsSource = ListOrigin.TOP_CHARTS
    }
}
