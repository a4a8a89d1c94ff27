/*
 * Supplies the "deep_link" module's views, each a ToolbarButtonBinding bound to a
 * DeepLinkViewModel from the fragment's ViewModelStore. Unlike the counter-keyed modules, it
 * fetches the view model under the class's default key, so all views made for this fragment share
 * one instance.
 */
package app.discover.modules4

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import app.browse.DeepLinkViewModel
import app.browse.ReadingSessionController
import app.databinding.ToolbarButtonBinding
import app.modules.ui.ModuleFactory

class DeepLinkModule(
    private val fragment: Fragment,
    private val moduleContext: ReadingSessionController
) : ModuleFactory {
    override val key: String? = "deep_link"

    override fun createView(parent: ViewGroup): View {
        val binding = ToolbarButtonBinding.inflate(fragment.layoutInflater, parent, false)
        binding.setViewModel(createViewModel())
        binding.lifecycleOwner = fragment.viewLifecycleOwner
        return binding.root
    }

    override fun bindViewModel(view: View): DeepLinkViewModel {
        val binding = DataBindingUtil.getBinding<ToolbarButtonBinding>(view)
        return binding?.viewModel ?: throw IllegalStateException("can't find ModuleDeepLinkBinding")
    }

    private fun createViewModel(): DeepLinkViewModel {
        val viewModelFactoryBuilder = InitializerViewModelFactoryBuilder()
        viewModelFactoryBuilder.addInitializer(DeepLinkViewModel::class) {
            DeepLinkViewModel(moduleContext)
        }
        val factory = viewModelFactoryBuilder.build()
        // With the default key, the initializer runs only on the first call for this fragment.
        // Later calls return that same instance and leave this module's moduleContext unused.
        return ViewModelProvider(fragment, factory).get(DeepLinkViewModel::class.java)
    }
}
