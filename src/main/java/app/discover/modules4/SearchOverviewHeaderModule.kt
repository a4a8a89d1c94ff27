/*
 * Supplies the overview header for search results: a page title layout bound to a view model built
 * from the session controller. The view model is kept in the fragment's ViewModelStore under a
 * fixed key, so repeated createView calls share one instance. bindFromView returns that instance
 * from any view createView produced.
 */
package app.discover.modules4

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import app.browse.ReadingSessionController
import app.databinding.PageTitleBinding
import app.modules.ui.ModuleFactory
import app.search.module.SearchOverviewHeaderModule as SearchOverviewHeaderViewModel

class SearchOverviewHeaderModule(
    private val fragment: Fragment,
    val moduleContext: ReadingSessionController,
) : ModuleFactory {

    private val moduleId: String = "client_search_result_overview_header"

    /**
     * A fixed key, so this module's view model is found again in the fragment's store.
     */
    private var viewModelKey = ViewModelKey("SearchOverviewHeaderViewModel")

    override fun getModuleKey(): String = moduleId

    override fun createView(parent: ViewGroup): View {
        val binding = PageTitleBinding.inflate(fragment.layoutInflater, parent, false)
        binding.viewModel = createViewModel()
        binding.lifecycleOwner = fragment.viewLifecycleOwner
        return binding.root
    }

    override fun bindFromView(view: View): SearchOverviewHeaderViewModel {
        // A view not made by data binding, or one whose viewModel was never set, gives null here
        // and so throws.
        return (DataBindingUtil.getBinding<PageTitleBinding>(view))?.viewModel
            ?: throw IllegalStateException("can't find SearchOverviewHeaderBinding")
    }

    private fun createViewModel(): SearchOverviewHeaderViewModel {
        val factory = InitializerViewModelFactoryBuilder().apply {
            addInitializer(SearchOverviewHeaderViewModel::class) {
                SearchOverviewHeaderViewModel(moduleContext)
            }
        }.build()

        return ViewModelProvider(fragment, factory)[viewModelKey.key, SearchOverviewHeaderViewModel::class.java]
    }
}
