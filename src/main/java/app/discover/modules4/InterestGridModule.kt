/*
 * Inflates the interest grid card and binds it to a view model kept in the hosting fragment's
 * ViewModelStore, and getViewModelFromView reads that view model back from a view that createView
 * returned.
 */
package app.discover.modules4

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.browse.ReadingSessionController
import app.databinding.CardBinding
import interests.InterestGridModule as InterestGridModuleViewModel
import app.lifecycle.ViewModelFactoryBuilder
import app.modules.ui.ModuleFactory

class InterestGridModule(private val fragment: Fragment, val moduleContext: ReadingSessionController) : ModuleFactory {
    override val name: String = "interest_grid"

    override val viewType: Int? = 1

    override fun createView(parent: ViewGroup): View {
        val binding = CardBinding.inflate(fragment.layoutInflater, parent, false)
        // The provider returns any instance already stored under this key, so every card built for
        // this fragment shares one view model and the factory lambda runs only once.
        binding.data = createViewModel()
        // viewLifecycleOwner throws if the fragment has no view, so createView must run while the
        // fragment's view exists.
        binding.lifecycleOwner = fragment.viewLifecycleOwner
        return binding.root
    }

    override fun getViewModelFromView(view: View): InterestGridModuleViewModel {
        // Throws for any view that is not a binding root made by createView.
        return DataBindingUtil.getBinding<CardBinding>(view)?.data ?: throw IllegalStateException("can't find ModuleInterestGridItemBinding")
    }

    private fun createViewModel() : InterestGridModuleViewModel {
        return ViewModelProvider(fragment, ViewModelFactoryBuilder<InterestGridModuleViewModel>().also {
            it.add(InterestGridModuleViewModel::class) {
                InterestGridModuleViewModel(moduleContext)
            }
        }.build()).get(viewModelKey.key, InterestGridModuleViewModel::class.java)
    }

    private val viewModelKey = ViewModelKey("InterestGridModuleViewModel")
}
