/*
 * Shows a paged list of documents for an interest, rendered from compilations that
 * DocumentListViewModel publishes. onCreate reads the sort type from the arguments, falling back
 * to best_sellers, and builds the view model through a factory whose initializer starts the first
 * load. onViewCreated observes items, compilation id and loading state, turning each compilation
 * into modules for the adapter. Scrolling until the last item is fully visible asks the view model
 * for the next page, and a sort chosen in the interest list module is forwarded to the view model,
 * which restarts loading.
 */
package app.library2

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.LinearLayoutManager
import app.discover.interestfilter.InterestListFilterModule.InterestListModuleDelegate
import app.discover.modules2.DiscoverModule.DiscoverModuleFactory2
import app.discover.modules2.ModulesFragment
import app.resources.AppResourceIds
import com.solvirel.api.ApiRequest.InterestDocumentsRequest.SortType
import com.solvirel.app.ui.GlobalNavActivity
import component.ContentStateView

/**
 * Show a list of documents from an Interest.
 * The compilation ID of the responses is sent along with the further page requests.
 */
class DocumentListFragment : ModulesFragment(), InterestListModuleDelegate {

    /**
     * Created in onCreate with the impression tracker, so it exists before the item observer
     * registered in onViewCreated first runs.
     */
    private lateinit var discoverModuleWithMetadataBuilder: DiscoverModuleFactory2
    private lateinit var viewModel: DocumentListViewModel
    private var isLoadingMore = false

    /**
     * Intentionally empty because the view model starts loading when it is created.
     */
    override fun fetchContent() {
        // Content fetching handled by viewModel
    }

    override fun setupRecyclerView(view: View) {
        super.setupRecyclerView(view)
        recyclerView.addOnScrollListener(object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: androidx.recyclerview.widget.RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                if (!isLoadingMore && hasUnloadedItems() && layoutManager != null) {
                    val lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition()
                    // With 25 adapter items, a last fully visible position of 24 requests the next
                    // page; the view model ignores the call while a request is in flight, so
                    // repeated scroll events do not stack requests.
                    if (lastVisibleItem == layoutManager.getItemCount() - 1) {
                        viewModel.loadNextPage()
                    }
                }
            }
        })
    }


    private fun hasUnloadedItems(): Boolean {
        // True only when at least one row besides headers and footers exists, so an empty list
        // never triggers paging.
        return moduleAdapter.itemCount > moduleAdapter.headerCount + moduleAdapter.footerCount
    }

    override fun onSortSelected(newSortType: SortType) {
        viewModel.setSortType(newSortType)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val argumentsBundle = getArguments()
        val defaultSort = SortType.best_sellers
        val sortTypeName: String? = argumentsBundle?.getString("sort_type")
        val sortType = SortType.fromName(sortTypeName)
        // When no name is given or fromName yields null, best_sellers is used.
        val finalSortType = sortType ?: defaultSort

        discoverModuleWithMetadataBuilder = DiscoverModuleFactory2(impressionTracker)

        val factory = viewModelFactory {
            // The initializer runs only when ViewModelProvider has no stored instance for this
            // fragment, so the first load starts once per view model and not again when the
            // fragment is re-created with the same store, as on rotation.
            initializer {
                val vm = DocumentListViewModel(interestId, contentType, finalSortType)
                vm.resetAndLoad()
                vm
            }
        }

        viewModel = ViewModelProvider(this, factory).get(DocumentListViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.itemsLiveData.observe(getViewLifecycleOwner()) { compilation ->
            val modules = discoverModuleWithMetadataBuilder.createModulesForCompilation(compilation, moduleHandlers)
            moduleAdapter.updateModulesWithDiff(modules)
        }

        viewModel.compilationIdLiveData.observe(getViewLifecycleOwner()) { newCompilationId ->
            if (!hasLoggedPageView()) {
                setCompilationId(newCompilationId)
            }
        }

        viewModel.loadingLiveData.observe(getViewLifecycleOwner()) { isLoading ->
            contentStateView.setState(
                if (isLoading!!) ContentStateView.ViewState.LOADING else ContentStateView.ViewState.OK_HIDDEN
            )
        }

        updateTitle()
    }

    /**
     * Sets the activity title from the "title" argument only when it is not blank, and the toolbar
     * subtitle to the content type's title, or to the default interest title when the content type
     * or its title is null or blank.
     */
    private fun updateTitle() {
        val activity = getActivity() as GlobalNavActivity?
        if (activity != null) {
            val titleName = requireArguments().getString("title")
            val interestName = if (this.contentType != null) {
                this.contentType?.title?.let { it.ifBlank { getString(AppResourceIds.defaultInterestTitle) } }
                    ?: getString(AppResourceIds.defaultInterestTitle)
            } else {
                getString(AppResourceIds.defaultInterestTitle)
            }

            if (!titleName.isNullOrBlank()) {
                activity.setTitle(titleName)
            }
            activity.toolbar.setSubtitle(interestName)
        }
    }
}
