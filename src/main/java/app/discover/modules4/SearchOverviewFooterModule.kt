/*
 * Supplies the overview footer for search results. createView inflates the footer layout and binds
 * a view model built from the session controller, and bindFromView reads that view model back from
 * the view. The view model is stored in the fragment's ViewModelStore under a fixed key, so every
 * createView in the same fragment binds the same instance.
 */
package app.discover.modules4

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import app.browse.ReadingSessionController
import app.databinding.SearchOverviewFooterBinding
import app.modules.ui.ModuleFactory
import app.search.module.SearchOverviewFooterModule as SearchOverviewFooterModuleViewModel

class SearchOverviewFooterModule(
    private val fragment: Fragment,
    val moduleContext: ReadingSessionController,
) : ModuleFactory {

    private val moduleId: String = "client_search_result_overview_footer"

    private var viewModelKey = ViewModelKey("SearchOverviewFooterModuleViewModel")

    override fun getModuleKey(): String = moduleId

    override fun createView(parent: ViewGroup): View {
        val binding = SearchOverviewFooterBinding.inflate(fragment.layoutInflater, parent, false)
        binding.viewModel = createViewModel()
        // Lets LiveData in the layout update while the fragment's view is alive and stop once that
        // view is destroyed.
        binding.lifecycleOwner = fragment.viewLifecycleOwner
        return binding.root
    }

    override fun bindFromView(view: View): SearchOverviewFooterModuleViewModel {
        return (DataBindingUtil.getBinding<SearchOverviewFooterBinding>(view))?.viewModel
            ?: throw IllegalStateException("can't find SearchOverviewFooterBinding")
    }

    private fun createViewModel(): SearchOverviewFooterModuleViewModel {
        // The initializer runs only when no view model is stored under the key yet.
        val factory = InitializerViewModelFactoryBuilder().apply {
            addInitializer(SearchOverviewFooterModuleViewModel::class) {
                SearchOverviewFooterModuleViewModel(moduleContext)
            }
        }.build()

        return ViewModelProvider(fragment, factory)[viewModelKey.key, SearchOverviewFooterModuleViewModel::class.java]
    }
}
