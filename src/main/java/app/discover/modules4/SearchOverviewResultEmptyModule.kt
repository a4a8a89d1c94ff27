/*
 * Builds the row shown for an empty search overview. createView inflates a FiveTextViewsBinding,
 * sets a SearchOverviewResult built around moduleContext as its viewModel, and returns the root.
 * getBoundModel reads that model back from a view this class produced. The model is stored in the
 * fragment's ViewModelStore under a key drawn from viewModelKey.
 */
package app.discover.modules4

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.viewModelFactory
import app.browse.ReadingSessionController
import app.databinding.FiveTextViewsBinding
import app.modules.ui.ModuleFactory
import app.search.module.SearchOverviewResult

class SearchOverviewResultEmptyModule(
    private val fragment: Fragment,
    val moduleContext: ReadingSessionController,
) : ModuleFactory {
    private val moduleKey: String = "client_search_result_overview_result_empty"

    override fun getModuleId(): String = moduleKey

    private var viewModelKey: TagGenerator = TagGenerator("SearchOverviewResultEmptyViewModel")

    private fun createViewModel() =
        ViewModelProvider(fragment, viewModelFactory {
            addInitializer(SearchOverviewResult::class) {
                SearchOverviewResult(moduleContext = moduleContext)
            }
        }).get(viewModelKey.nextTag(), SearchOverviewResult::class.java)

    /**
     * The parent is passed only so the inflated layout gets the right layout params. The view is
     * not attached, so adding it to the hierarchy is left to the caller.
     */
    override fun createView(parent: ViewGroup): View =
        FiveTextViewsBinding
            .inflate(
                fragment.layoutInflater, /*root=*/
                                         parent, /*attachToRoot=*/
                                                 false
            )
            .apply {
                viewModel = createViewModel()
                lifecycleOwner = fragment.viewLifecycleOwner
            }
            .root

    /**
     * getBinding gives null for a view not inflated through data binding, and a binding with no
     * viewModel is also null; both end in error, which throws IllegalStateException.
     */
    override fun getBoundModel(view: View) =
        (DataBindingUtil.getBinding(view) as FiveTextViewsBinding?)?.viewModel
            ?: error("can't find SearchOverviewResultEmptyBinding")
}
