/*
 * Inflates the empty-state layout for the interest view-all module and binds it to a view model
 * kept in the hosting fragment's ViewModelStore, and getViewModelFromView reads it back from a
 * view that createView returned.
 */
package app.discover.modules4

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.browse.ReadingSessionController
import app.databinding.EmptyStateBinding
import interests.InterestViewAllModule as InterestViewAllModuleViewModel
import app.lifecycle.ViewModelFactoryBuilder
import app.modules.ui.ModuleFactory

class InterestViewAllModule(private val fragment: Fragment, val moduleContext: ReadingSessionController) : ModuleFactory {
    override val name: String = "interest_view_all"

    override fun createView(parent: ViewGroup): View {
        val binding = EmptyStateBinding.inflate(fragment.layoutInflater, parent, false)
        binding.viewModel = createViewModel()
        binding.lifecycleOwner = fragment.viewLifecycleOwner
        return binding.root
    }

    override fun getViewModelFromView(view: View): InterestViewAllModuleViewModel {
        // Throws if the view's binding is missing or its view model is null.
        return DataBindingUtil.getBinding<EmptyStateBinding>(view)?.viewModel
            ?: throw IllegalStateException("can't find ModuleInterestViewAllBinding")
    }

    private fun createViewModel() : InterestViewAllModuleViewModel {
        // No custom key is given here, so the provider stores the instance under a default key
        // derived from the class name, and every view built for this fragment shares it.
        return ViewModelProvider(fragment, ViewModelFactoryBuilder<InterestViewAllModuleViewModel>().also {
            it.add(InterestViewAllModuleViewModel::class) {
                InterestViewAllModuleViewModel(moduleContext)
            }
        }.build()).get(InterestViewAllModuleViewModel::class.java)
    }
}
