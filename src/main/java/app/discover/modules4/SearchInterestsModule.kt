/*
 * Supplies the interests module for search results: a category carousel bound to a view model
 * built from the session controller and kept in the fragment's ViewModelStore under a fixed key.
 * Besides binding, createView reports the carousel's visible items back to the view model.
 */
package app.discover.modules4

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import app.adapter.VisibleItemsTracker
import app.browse.ReadingSessionController
import app.databinding.CategoriesCarouselBinding
import app.modules.ui.ModuleFactory
import app.search.module.SearchInterestsModule as SearchInterestsModuleViewModel

class SearchInterestsModule(
    private val fragment: Fragment,
    val moduleContext: ReadingSessionController,
) : ModuleFactory {

    private val moduleId: String = "client_search_result_interests"

    private var viewModelKey = ViewModelKey("SearchInterestsModuleViewModel")

    override fun getModuleKey(): String = moduleId

    override fun createView(parent: ViewGroup): View {
        val model = createViewModel()
        val binding = CategoriesCarouselBinding.inflate(fragment.layoutInflater, parent, false)
        binding.vm = model
        binding.lifecycleOwner = fragment.viewLifecycleOwner
        // The layout must provide the carousel, or this throws. Whatever the tracker reports is
        // passed straight to setPositions.
        VisibleItemsTracker(binding.carousel!!).attach {
            model.setPositions(it)
        }
        return binding.root
    }

    override fun bindFromView(view: View): SearchInterestsModuleViewModel {
        // This returns the same instance createView bound, since the view model lives in the
        // fragment's store. Views not inflated through data binding throw below.
        return (DataBindingUtil.getBinding<CategoriesCarouselBinding>(view))?.vm
            ?: throw IllegalStateException("can't find SearchInterestsBinding")
    }

    private fun createViewModel(): SearchInterestsModuleViewModel {
        val factory = InitializerViewModelFactoryBuilder().apply {
            addInitializer(SearchInterestsModuleViewModel::class) {
                SearchInterestsModuleViewModel(moduleContext)
            }
        }.build()

        return ViewModelProvider(fragment, factory)[viewModelKey.key, SearchInterestsModuleViewModel::class.java]
    }
}
