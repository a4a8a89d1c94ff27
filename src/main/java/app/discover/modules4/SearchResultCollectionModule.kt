/*
 * Builds a search-result collection card. createView inflates a ThumbnailCardBinding, sets a
 * SearchCollectionResult built around moduleContext as its viewModel, and returns the root.
 * getBoundModel later reads that model back from the same view. The model comes from the
 * fragment's ViewModelStore under a key from viewModelKey, and the binding observes through the
 * view's lifecycle.
 */
package app.discover.modules4

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.viewModelFactory
import app.browse.ReadingSessionController
import app.databinding.ThumbnailCardBinding
import app.modules.ui.ModuleFactory
import app.search.module.SearchCollectionResult

public class SearchResultCollectionModule constructor(
    private val fragment: Fragment,
    val moduleContext: ReadingSessionController,
) : ModuleFactory {
    private val moduleKey: String = "client_search_result_collection"

    override fun getModuleId(): String = moduleKey

    private var viewModelKey: TagGenerator = TagGenerator("SearchResultCollectionModuleViewModel")

    /**
     * The factory only supplies the constructor call. ViewModelProvider invokes it just when no
     * model is stored under the key, and otherwise hands back the stored instance unchanged, still
     * holding its earlier moduleContext.
     */
    private fun createViewModel() =
        ViewModelProvider(fragment, viewModelFactory {
            addInitializer(SearchCollectionResult::class) {
                SearchCollectionResult(moduleContext = moduleContext)
            }
        }).get(viewModelKey.nextTag(), SearchCollectionResult::class.java)

    override fun createView(parent: ViewGroup): View =
        ThumbnailCardBinding
            .inflate(
                fragment.layoutInflater,
                parent,
                false
            )
            .apply {
                viewModel = createViewModel()
                lifecycleOwner = fragment.viewLifecycleOwner
            }
            .root

    override fun getBoundModel(view: View) =
        (DataBindingUtil.getBinding(view) as ThumbnailCardBinding?)?.viewModel
            ?: error("can't find SearchCollectionItemBinding")
}
