/*
 * Builds the large interests carousel view for a module list and recovers its view model from an
 * inflated view. createView asks the fragment's ViewModelProvider for a CarouselModuleViewModel
 * under one fixed key, binds it to the inflated layout, and feeds the carousel's visible positions
 * back into it. getModuleFromView later reads that same view model out of the view's binding.
 */
package app.discover.modules4

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.adapter.VisibleItemsTracker
import app.browse.ReadingSessionController
import app.databinding.CategoriesCarouselBinding2
import app.modules.ui.ModuleFactory
import app.modules.viewmodel.CarouselModuleViewModel

class InterestsCarouselLargeModule(
    private val fragment: Fragment,
    val moduleContext: ReadingSessionController,
) : ModuleFactory {

    override fun getModuleKey(): String = "interests_carousel_large"

    /**
     * Because this key never changes, every view this factory creates in the same fragment gets
     * the same view model instance, and the initializer runs only when the store holds none under
     * it.
     */
    private var viewModelKey = ViewModelKey("InterestsCarouselLargeModuleViewModel")

    private fun createViewModel(): CarouselModuleViewModel {
        val ownerViewModelProvider = ViewModelProvider(
            fragment,
            viewModelFactory {
                initializer { CarouselModuleViewModel(moduleContext) }
            }
        )

        return ownerViewModelProvider[viewModelKey.key, CarouselModuleViewModel::class.java]
    }

    override fun createView(parent: ViewGroup): View {
        val vm = createViewModel()

        val binding = CategoriesCarouselBinding2.inflate(fragment.layoutInflater, parent, false).apply {
            viewModel = vm
            lifecycleOwner = fragment.viewLifecycleOwner
        }

        VisibleItemsTracker(binding.carousel).attach { visiblePositions: List<Int> ->
            vm.carouselItems = visiblePositions
        }

        return binding.root
    }

    override fun getModuleFromView(view: View): CarouselModuleViewModel {
        val binding = DataBindingUtil.getBinding<CategoriesCarouselBinding2>(view)
        return binding?.viewModel ?: error("can't find ModuleInterestsCarouselLargeBinding")
    }

}
