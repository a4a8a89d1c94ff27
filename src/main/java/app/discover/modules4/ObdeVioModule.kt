/*
 * Builds a document carousel whose items come from an ObdeVioModuleViewModel's carouselItems
 * LiveData and whose visible positions are written back to that view model. createView wires the
 * view model, a visible-item tracker, a fresh ObdeVioAdapter and a CarouselItemDecoration, then
 * subscribes the adapter to item updates. The view model is held by the fragment under a fixed
 * string key. Each carousel made in that fragment therefore feeds and reads the same instance.
 */
package app.discover.modules4

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import app.adapter.VisibleItemsTracker
import app.browse.ObdeVioModuleViewModel
import app.browse.ReadingSessionController
import app.carousel.widgets.CarouselItemDecoration
import app.databinding.CarouselModuleBinding
import app.modules.ui.ModuleFactory

class ObdeVioModule(private val fragment: Fragment,
                             private val moduleContext: ReadingSessionController) : ModuleFactory {

    override val key = "document_carousel"
    private val viewModelKey = ViewModelKey("DocumentListItemModuleViewModel")

    override fun createView(parent: ViewGroup): View {
        // Inflates with the parent's context instead of the fragment's layoutInflater, unlike the
        // layout inflation in createViewModel's sibling modules.
        val binding = CarouselModuleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val vm = createViewModel()
        binding.viewModel = vm
        binding.lifecycleOwner = fragment.viewLifecycleOwner
        // Each report from the tracker replaces vm.carouselPositions, so the view model keeps only
        // the last report from any carousel sharing it.
        VisibleItemsTracker(binding.carousel).attach { visibleComponentPositions -> vm.carouselPositions = visibleComponentPositions }
        // A new adapter is made for each created view, and items reach it only through the
        // observer below.
        val adapter = ObdeVioAdapter(fragment)
        binding.carousel.adapter = adapter
        binding.carousel.addItemDecoration(CarouselItemDecoration(binding.root.context))
        // Observing with the view lifecycle removes the observer when the view is destroyed.
        // LiveData also delivers its current value once the observer is active, so a recreated
        // view receives items that were already loaded.
        vm.carouselItems.observe(
             fragment.viewLifecycleOwner,
             { reviews ->
                 adapter.submitItems(reviews)
         })
        return binding.root
    }

    override fun getViewModel(view: View): ObdeVioModuleViewModel {
        return DataBindingUtil.getBinding<CarouselModuleBinding>(view)?.viewModel
            ?: throw IllegalStateException("can't find ModuleObdeVioBinding")
    }

    private fun createViewModel(): ObdeVioModuleViewModel {
        val factoryBuilder = InitializerViewModelFactoryBuilder()
        factoryBuilder.addInitializer(
            ObdeVioModuleViewModel::class
        ) {
            ObdeVioModuleViewModel(moduleContext)
        }
        val factory = factoryBuilder.build()
        val viewModelProvider = ViewModelProvider(fragment, factory)
        return viewModelProvider[viewModelKey.key, ObdeVioModuleViewModel::class.java]
    }

}
