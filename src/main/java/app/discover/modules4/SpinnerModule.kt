/*
 * Supplies the "client_spinner" module's views from SimpleLayoutBinding, a layout that is given no
 * view model. bindViewModel ignores the view it receives and returns the single
 * SpinnerModuleViewModel kept under a fixed key in the fragment's ViewModelStore, so every spinner
 * view on that fragment shares it.
 */
package app.discover.modules4

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import app.browse.ReadingSessionController
import app.browse.SpinnerModule as SpinnerModuleViewModel
import app.databinding.SimpleLayoutBinding
import app.modules.ui.ModuleFactory

class SpinnerModule(
    private val fragment: Fragment,
    val moduleContext: ReadingSessionController
) : ModuleFactory {
    override val key: String = "client_spinner"

    override fun createView(parent: ViewGroup): View {
        val binding = SimpleLayoutBinding.inflate(fragment.layoutInflater, parent, false)
        binding.lifecycleOwner = fragment.viewLifecycleOwner
        return binding.root
    }

    override fun bindViewModel(view: View): SpinnerModuleViewModel {
        return createViewModel()
    }

    private fun createViewModel(): SpinnerModuleViewModel {
        val viewModelFactoryBuilder = InitializerViewModelFactoryBuilder()
        viewModelFactoryBuilder.addInitializer(SpinnerModuleViewModel::class) {
            SpinnerModuleViewModel(moduleContext)
        }
        val factory = viewModelFactoryBuilder.build()
        // With a fixed key, the initializer runs only the first time. Later calls, even from
        // another SpinnerModule on the same fragment, get the existing instance.
        return ViewModelProvider(fragment, factory).get(
            "SpinnerModuleViewModel",
            SpinnerModuleViewModel::class.java
        )
    }
}
