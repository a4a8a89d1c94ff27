/*
 * Inflates a text item as the section-level interest header and binds it to a
 * HeaderModuleViewModel kept in the hosting fragment's ViewModelStore, and getViewModelFromView
 * returns that view model from a view that createView produced.
 */
package app.discover.modules4

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.browse.ReadingSessionController
import app.databinding.TextItemBinding
import app.lifecycle.ViewModelFactoryBuilder
import app.modules.ui.ModuleFactory
import app.modules.viewmodel.HeaderModuleViewModel

class InterestSectionHeaderVariantSectionModule(private val fragment: Fragment, val moduleContext: ReadingSessionController) : ModuleFactory {
    override val name: String = "interest_section_header_variant_section"

    override fun createView(parent: ViewGroup): View {
        val binding = TextItemBinding.inflate(fragment.layoutInflater, parent, false)
        binding.viewModel = createViewModel()
        // Bound LiveData then updates only while the fragment's view is alive.
        binding.lifecycleOwner = fragment.viewLifecycleOwner
        return binding.root
    }

    override fun getViewModelFromView(view: View): HeaderModuleViewModel {
        return DataBindingUtil.getBinding<TextItemBinding>(view)?.viewModel
            ?: throw IllegalStateException("can't find ModuleInterestSectionHeaderVariantSectionBinding")
    }

    private fun createViewModel(): HeaderModuleViewModel {
        return ViewModelProvider(
            fragment,
            ViewModelFactoryBuilder<HeaderModuleViewModel>().also {
                it.add(HeaderModuleViewModel::class) {
                    HeaderModuleViewModel(moduleContext)
                }
            }.build()
        ).get(viewModelKey.key, HeaderModuleViewModel::class.java)
    }

    /**
     * The subsection header module uses this same key with the same class, so within one fragment
     * both modules get the same HeaderModuleViewModel instance. Changing either key gives each
     * module its own instance.
     */
    private val viewModelKey = ViewModelKey("InterestSectionHeaderModuleViewModel")
}
