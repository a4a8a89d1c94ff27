/*
 * Supplies the empty-state view from the ContentStateBinding3 layout, bound to an
 * EmptyStateViewModel stored in the fragment under a fixed string key. Every view this module
 * builds in the same fragment reuses that one instance. getViewModel returns it from the binding
 * of a view produced by createView and throws for any other view.
 */
package app.discover.modules4

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import app.browse.ReadingSessionController
import app.databinding.ContentStateBinding3
import app.emptystate.EmptyStateViewModel
import app.modules.ui.ModuleFactory

class EmptyStateModule(
        private val fragment: Fragment,
        val moduleContext: ReadingSessionController
) : ModuleFactory {
    override val key = "client_empty_state"
    /**
     * The wrapped string is the provider key used in createViewModel.
     */
    private val viewModelKey = ViewModelKey("EmptyStateModuleViewProvider")

    override fun createView(parent: ViewGroup): View {
        val binding = ContentStateBinding3.inflate(fragment.layoutInflater, parent, false)
        binding.viewModel = createViewModel()
        binding.lifecycleOwner = fragment.viewLifecycleOwner
        return binding.root
    }

    override fun getViewModel(view: View): EmptyStateViewModel {
        return DataBindingUtil.getBinding<ContentStateBinding3>(view)?.viewModel
            ?: throw IllegalStateException("can't find ModuleEmptyStateNewBinding")
    }

    private fun createViewModel(): EmptyStateViewModel {
        val factoryBuilder = InitializerViewModelFactoryBuilder()
        factoryBuilder.addInitializer(EmptyStateViewModel::class) { EmptyStateViewModel(moduleContext) }
        val factory = factoryBuilder.build()
        val viewModelProvider = ViewModelProvider(fragment, factory)
        // This is a keyed lookup. An EmptyStateViewModel already stored under this key is
        // returned; otherwise the factory builds a new one with moduleContext.
        return viewModelProvider[viewModelKey.key, EmptyStateViewModel::class.java]
    }
}
