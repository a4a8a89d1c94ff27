/*
 * Supplies the "themas_carousel_large" module's views. createView inflates a ChipListBinding and
 * attaches a new ThemaCarouselViewModel kept under a counter-based key in the fragment's
 * ViewModelStore. It also wires a VisibleItemsTracker on the chip scroll view to that view model.
 * bindViewModel recovers the view model from the view's binding.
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
import app.browse.ThemaCarouselViewModel
import app.databinding.ChipListBinding
import app.modules.ui.ModuleFactory

class ThemasCarouselLargeModule(
    private val fragment: Fragment,
    val moduleContext: ReadingSessionController
) : ModuleFactory {
    /**
     * Keys run ThemasCarouselModuleViewModel-0, -1, and so on, per module instance, one per
     * createView call.
     */
    private var tagGenerator = TagGenerator("ThemasCarouselModuleViewModel")

    override val key: String? = "themas_carousel_large"

    override fun createView(parent: ViewGroup): View {
        val binding = ChipListBinding.inflate(fragment.layoutInflater, parent, false)
        val viewModel = createViewModel()
        binding.viewModel = viewModel
        val visibleItemsTracker = VisibleItemsTracker(binding.chipScroll)
        // Each report from the tracker becomes a Set, so repeated entries collapse. It then goes
        // to setSelectedIds on the view model captured for this view alone.
        visibleItemsTracker.attach {
            viewModel.setSelectedIds(it.toSet())
        }
        binding.lifecycleOwner = fragment.viewLifecycleOwner
        return binding.root
    }

    override fun bindViewModel(view: View): ThemaCarouselViewModel {
        val binding = DataBindingUtil.getBinding<ChipListBinding>(view)
        // Throws for views not inflated as a ChipListBinding, or whose view model was never set.
        return binding?.viewModel ?: throw IllegalStateException("can't find ModuleThemasCarouselLargeBinding")
    }

    private fun createViewModel(): ThemaCarouselViewModel {
        val viewModelFactoryBuilder = InitializerViewModelFactoryBuilder()
        viewModelFactoryBuilder.addInitializer(ThemaCarouselViewModel::class) {
            ThemaCarouselViewModel(moduleContext)
        }
        val factory = viewModelFactoryBuilder.build()
        return ViewModelProvider(fragment, factory).get(
            tagGenerator.nextTag(),
            ThemaCarouselViewModel::class.java
        )
    }
}
