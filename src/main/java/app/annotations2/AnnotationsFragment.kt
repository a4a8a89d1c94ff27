/*
 * Shows the library's annotations as discover modules in a paged list, with search, filtering and
 * load-more. The view model does the loading: onViewCreated subscribes to its LiveData, and
 * results flow back through the observers into the module adapter, the loading indicators,
 * snackbars and toasts. User input travels the other way: the search menu, filter callbacks,
 * scroll paging and activity results call view model methods. Item actions from the list open
 * documents, account flows or the payment dialog. Filter choices are also kept in
 * LibraryFilterState.
 */
package app.annotations2

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.H_2
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import annotation.bridge.LocalAnnotation
import app.analytics.SolvirelAnalytics.BookPageAnalytics.BookPageSource
import app.carousel.widgets.PagedAdapter as LoadingAdapter
import app.discover.modules2.ActionEvent
import app.discover.modules2.DiscoverFiltersView
import app.discover.modules2.DiscoverModule.DiscoverModuleFactory2
import app.discover.modules2.DiscoverModule.DiscoverModuleMetadata.MetadataBuilder
import app.discover.modules2.ModulesFragment
import app.model.PaywallTrigger
import app.model.ScreenName
import app.notebook.filter.LibraryFilterState
import app.resources.R
import app.util3.DocUtils
import app.util3.PaginationScrollListener
import app.util3.UiUtils
import com.google.android.material.snackbar.Snackbar
import com.solvirel.api.models.Document
import com.solvirel.api.models.DiscoverCompilation
import com.solvirel.api.models.DiscoverModule
import com.solvirel.app.SolvirelApp
import com.solvirel.app.account.AccountFlowActivity
import com.solvirel.app.account.UpdatePaymentDialogActivity
import com.solvirel.app.ui.DocumentLauncher
import com.solvirel.app.ui.SearchViewListener
import com.solvirel.app.ui.SearchMenuItem
import com.solvirel.app.ui.Toaster
import component.ContentStateView
import component.option.OptionItem
import document.model.Document2

class AnnotationsFragment : ModulesFragment(), DiscoverFiltersView {

    /**
     * Built in onCreate with the screen title, this fragment, the shared view pool and the saved
     * source. bindModules uses it to turn each compilation into modules.
     */
    private lateinit var discoverModuleWithMetadataBuilder: DiscoverModuleFactory2
    /**
     * Both are lateinit: rvAdapter is set in createModuleAdapter and loadMoreListener in
     * setupRecyclerView. Observers that reach them throw UninitializedPropertyAccessException if
     * they fire before these are assigned.
     */
    private lateinit var rvAdapter: LoadingAdapter
    private lateinit var loadMoreListener: PaginationScrollListener

    private val viewModel: LibraryAnnotationsViewModel by viewModels()

    override val filters: H_2<List<OptionItem>> = H_2()

    private val loadingObserver = Observer<Boolean> { setLoadingState(it) }
    /**
     * Fed by loadingMoreLiveData, it shows or hides the paging loading indicator on the wrapping
     * adapter.
     */
    private val premiumObserver = Observer<Boolean> { setAdapterLoading(it) }
    private val errorObserver = Observer<Int> { showSnackbar(it) }
    /**
     * Fed by searchEvent; each emission runs the paging check again through triggerLoadMore.
     */
    private val messageObserver = Observer<Unit> { triggerLoadMore(it) }
    private val toastObserver = Observer<String> { showToast(it) }
    private val modulesObserver = Observer<DiscoverCompilation> { onModulesResult(it) }

    /**
     * Query edits and submits run the same search. The other three callbacks switch the view model
     * between its search states.
     */
    private val searchListener = object : SearchViewListener {
        override fun onQueryTextChange(query: String) {
            viewModel.search(query)
        }

        override fun onQueryTextSubmit(query: String) {
            viewModel.search(query)
        }

        override fun onSearchExpanded() {
            viewModel.startSearch()
        }

        override fun onSearchCollapsed() {
            viewModel.resetSearch(false)
        }

        override fun onSearchCleared() {
            viewModel.clearSearch()
        }
    }

    /**
     * Each onLoadMore asks the view model for the next page of annotations. When it fires is
     * decided by the base PaginationScrollListener, using this threshold.
     */
    private inner class LoadMoreListener : PaginationScrollListener() {
        override val threshold: Int = 5

        override fun onLoadMore(recycler: RecyclerView) {
            viewModel.loadMoreAnnotations()
        }
    }

    override fun fetchContent() {
        // Disabled for annotations. View model is fed data via observables
    }

    /**
     * Only records the options. Unlike showResults, it leaves the view model's filter types
     * unchanged.
     */
    override fun showFilters(filters: List<OptionItem>) {
        LibraryFilterState.options = filters
    }

    /**
     * Every item must be an OptionItem.Toggle, or the cast throws. Checked ids that match no
     * AnnotationType2 name are dropped without notice. An empty list clears all filter types.
     */
    override fun showResults(filters: List<OptionItem>) {
        // Example: with three toggles, two checked with ids matching enum names and one unchecked,
        // the list holds those two types. The full options list, checked or not, is still stored
        // in LibraryFilterState.
        val annotationFilters = mutableListOf<AnnotationType2>()

        filters.forEach { item ->
            if ((item as OptionItem.Toggle).isChecked) {
                val filterType = AnnotationType2.values().firstOrNull { it.name == item.id }
                if (filterType != null) {
                    annotationFilters.add(filterType)
                }
            }
        }

        LibraryFilterState.options = filters
        viewModel.setFilterTypes(annotationFilters)
    }

    /**
     * Removes the first module whenever position equals the crosslink banner's index; any other
     * position changes nothing.
     */
    override fun onOptionSelected(position: Int) {
        if (moduleAdapter.indexOfModule(DiscoverModule.ModuleType.client_library_crosslink_banner) == position) {
            moduleAdapter.removeModule(0)
        }
    }

    override fun setupRecyclerView(view: View) {
        super.setupRecyclerView(view)

        loadMoreListener = LoadMoreListener()
        recyclerView.addOnScrollListener(loadMoreListener)
        // hideKeyboardOnTouch returns false, so the touch is not consumed and the list still
        // scrolls while the keyboard is hidden.
        recyclerView.setOnTouchListener(::hideKeyboardOnTouch)
    }

    private fun bindModules(modulesResponse: DiscoverCompilation) {
        // Each compilation is converted with the shared moduleHandlers, so item actions come back
        // to onItemAction, and the result is passed to the adapter's diff update.
        moduleAdapter.updateModulesWithDiff(
            discoverModuleWithMetadataBuilder.createModulesForCompilation(
                modulesResponse,
                moduleHandlers
            )
        )
    }

    private fun onModulesResult(result: DiscoverCompilation) {
        bindModules(result)
    }

    private fun triggerLoadMore(message: Unit) {
        // A zero-distance onScrolled call lets the pagination listener run its check after a
        // search, without the user scrolling.
        loadMoreListener.onScrolled(recyclerView, 0, 0)
    }

    private fun setLoadingState(state: Boolean) {
        // true shows the LOADING state; false hides the content state view with OK_HIDDEN.
        contentStateView.state = if (state)
            ContentStateView.ViewState.LOADING
        else
            ContentStateView.ViewState.OK_HIDDEN
    }

    private fun setAdapterLoading(state: Boolean) {
        if (state) {
            rvAdapter.showLoading()
        } else {
            rvAdapter.hideLoading()
        }
    }

    private fun hideKeyboardOnTouch(view: View, event: MotionEvent): Boolean {
        UiUtils.hideSoftKeyboard(activity)
        return false
    }

    private fun showSnackbar(strResId: Int) {
        view?.let { Snackbar.make(it, getString(strResId), 0).show() }
    }

    private fun showToast(message: String) {
        Toaster.toast(message, Toast.LENGTH_LONG)
    }

    private fun openAccountFlow(document: Document, flowAction: PaywallTrigger?) {
        AccountFlowActivity.AccountFlowBuilder(requireActivity(), ScreenName.MY_LIBRARY)
            .setFlowAction(flowAction)
            .setDocId(document.serverId)
            .start()
    }

    private fun openAnnotation(document: Document, annotation: LocalAnnotation) {
        // EPUB documents are opened by the view model. Other documents are first announced to the
        // view model, then launched for direct reading with the annotation attached.
        if (document.isReaderTypeEpub) {
            viewModel.openAnnotation(annotation, document)
        } else {
            viewModel.announceAnnotation(annotation)

            DocumentLauncher.Builder.create(requireActivity())
                .setTitle(document.title)
                .setDocument(document)
                .setReferrer("mylibrary")
                .enableDirectReading()
                .setAnnotation(annotation)
                .open()
        }
    }

    override fun onItemAction(itemAction: ActionEvent) {
        // ShowAnnotationEvent removes the annotation through the view model, and EmptyEvent opens
        // the payment update dialog. RestrictedDocumentEvent launches the document without direct
        // reading or an annotation. Unmatched events go to ModulesFragment.
        when (itemAction) {
            is AnnotationListItemModuleHandler.ShowAnnotationEvent -> {
                viewModel.removeAnnotation(itemAction.data)
            }
            is AnnotationListItemModuleHandler.EmptyEvent -> {
                UpdatePaymentDialogActivity.start(requireActivity())
            }
            is AnnotationListItemModuleHandler.FlowActionEvent -> {
                openAccountFlow(itemAction.document, itemAction.flowAction)
            }
            is AnnotationListItemModuleHandler.AnnotationDocumentEvent -> {
                // pair holds the annotation first and the document second, so the order is swapped
                // here to match openAnnotation.
                openAnnotation(itemAction.pair.second, itemAction.pair.first)
            }
            is AnnotationListItemModuleHandler.RestrictedDocumentEvent -> {
                DocumentLauncher.Builder.create(requireActivity())
                    .setDocument(itemAction.document)
                    .setReferrer("mylibrary")
                    .open()
            }
            else -> {
                super<ModulesFragment>.onItemAction(itemAction)
            }
        }
    }

    override fun createModuleAdapter(): RecyclerView.Adapter<*> {
        // The base adapter is wrapped so setAdapterLoading can show and hide a loading indicator
        // through the wrapper, and the wrapper is what the list receives.
        rvAdapter = LoadingAdapter(super.createModuleAdapter())
        return rvAdapter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val extras = data?.extras

        // Request 36 needs extras that hold an AnnotationType2 under selected_filter, since the
        // non-null cast throws if that value is missing or of another type.
        if (requestCode == 36 && extras != null) {
            val type = extras.getSerializable("selected_filter") as AnnotationType2
            viewModel.setFilterType(type)
        } else if (requestCode == 1 &&
            (resultCode == 301 || resultCode == 300) &&
            extras != null
        ) {
            val document2 = extras.getParcelable<Document2>("document")
            val annotation = extras.getParcelable<LocalAnnotation>("annotation")

            if (document2 != null && annotation != null) {
                openAnnotation(DocUtils.toDocument(document2), annotation)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setHasOptionsMenu(true) makes the framework call onCreateOptionsMenu, where the search
        // item is wired.
        retainInstance = false
        setHasOptionsMenu(true)

        discoverModuleWithMetadataBuilder = DiscoverModuleFactory2(
            MetadataBuilder(
                getString(R.string.library_annotations_full_title),
                this,
                viewPool,
                BookPageSource.saved
            )
        )
        // Saved filter choices are restored into the view model here, before onViewCreated
        // registers any observer.
        viewModel.restoreFilters()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // Leaves search mode before the menu is rebuilt, so the new search item starts against a
        // view model that is not in SEARCH.
        if (LibraryAnnotationsViewModel.SearchMode.SEARCH == viewModel.searchMode) {
            viewModel.resetSearch(false)
        }

        inflater.inflate(R.menu.save_fragment, menu)

        val searchMenuItem = menu.findItem(R.id.menu_search)
        if (searchMenuItem != null) {
            val item = SearchMenuItem(searchMenuItem)
            item.attachListeners()
            // The hint text is read through the application instance rather than the fragment's
            // context.
            item.queryHint = SolvirelApp.getInstance().getString(R.string.library_filter_hint)
            item.listener = searchListener
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner removes these observers when the view is destroyed, so
        // a recreated view registers fresh ones without duplicates.
        viewModel.annotationsLiveData.observe(viewLifecycleOwner, modulesObserver)
        viewModel.loadingLiveData.observe(viewLifecycleOwner, loadingObserver)
        viewModel.loadingMoreLiveData.observe(viewLifecycleOwner, premiumObserver)
        viewModel.errorEvent.observe(viewLifecycleOwner, errorObserver)
        viewModel.searchEvent.observe(viewLifecycleOwner, messageObserver)
        viewModel.toastMessage.observe(viewLifecycleOwner, toastObserver)
    }
}
