/*
 * Builds the header that shows the search-result count. createView inflates a TitleBinding, binds
 * a SearchResultCountHeader built around moduleContext, and returns the root view. getBoundModel
 * returns the model bound to such a view. The model is stored in the fragment's ViewModelStore
 * under a key from viewModelKey, while binding updates follow the fragment's view lifecycle.
 */
package app.discover.modules4

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.viewModelFactory
import app.browse.ReadingSessionController
import app.databinding.TitleBinding
import app.modules.ui.ModuleFactory
import app.search.module.SearchResultCountHeader

public class SearchResultCountHeaderModule constructor(
    private val fragment: Fragment,
    val moduleContext: ReadingSessionController,
) : ModuleFactory {

    private val moduleKey: String = "client_search_result_count_header"

    override fun getModuleId(): String = moduleKey

    private var viewModelKey: TagGenerator = TagGenerator("SearchResultCountHeaderModuleViewModel")

    private fun createViewModel() =
        ViewModelProvider(fragment, viewModelFactory {
            addInitializer(SearchResultCountHeader::class) {
                SearchResultCountHeader(moduleContext = moduleContext)
            }
        }).get(viewModelKey.nextTag(), SearchResultCountHeader::class.java)

    /**
     * Inflating with attachToParent false uses parent only for layout params and leaves the view
     * detached. The caller must add it, and a second attach would fail because the view would
     * already have a parent.
     */
    override fun createView(parent: ViewGroup): View = TitleBinding.inflate(
        fragment.layoutInflater, /* parent = */
        parent, /* attachToParent = */
                false
    ).apply {
        viewModel = createViewModel()
        lifecycleOwner = fragment.viewLifecycleOwner
    }.root

    override fun getBoundModel(view: View) =
        (DataBindingUtil.getBinding(view) as TitleBinding?)?.viewModel
            ?: error("can't find SearchResultCountHeaderModuleBinding")
}
