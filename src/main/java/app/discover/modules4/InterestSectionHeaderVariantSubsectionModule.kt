/*
 * Inflates the subsection-level interest header and binds it to a HeaderModuleViewModel kept in
 * the hosting fragment's ViewModelStore, following the same steps as the section header module but
 * with a different layout.
 */
package app.discover.modules4

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.browse.ReadingSessionController
import app.databinding.HeaderBinding
import app.lifecycle.ViewModelFactoryBuilder
import app.modules.ui.ModuleFactory
import app.modules.viewmodel.HeaderModuleViewModel

class InterestSectionHeaderVariantSubsectionModule(private val fragment: Fragment, val moduleContext: ReadingSessionController) : ModuleFactory {
    override val name: String = "interest_section_header_variant_subsection"

    override fun createView(parent: ViewGroup): View {
        // attachToParent is false, so the caller adds the view to parent itself.
        val binding = HeaderBinding.inflate(fragment.layoutInflater, parent, false)
        binding.viewModel = createViewModel()
        binding.lifecycleOwner = fragment.viewLifecycleOwner
        return binding.root
    }

    override fun getViewModelFromView(view: View): HeaderModuleViewModel {
        // Throws when the view did not come from createView or its binding holds no view model.
        return DataBindingUtil.getBinding<HeaderBinding>(view)?.viewModel
            ?: throw IllegalStateException("can't find ModuleInterestSectionHeaderVariantSubsectionBinding")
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
     * This key is shared with the section header module, so within one fragment both get whichever
     * HeaderModuleViewModel was created first, built with that module's moduleContext.
     */
    private val viewModelKey = ViewModelKey("InterestSectionHeaderModuleViewModel")
}
