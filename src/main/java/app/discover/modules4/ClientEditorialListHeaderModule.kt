/*
 * Creates the editorial list header view from the SmallItem layout and binds it to a
 * HeroContentViewModel2 kept in the fragment's ViewModelStore. No explicit key is passed, so the
 * provider uses its default class-based key. As a result, every header built in the fragment
 * shares one view model, and getViewModel reads it back from the binding.
 */
package app.discover.modules4

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import app.browse.HeroContentViewModel2
import app.browse.ReadingSessionController
import app.databinding.SmallItemBinding
import app.modules.ui.ModuleFactory

class ClientEditorialListHeaderModule(
        private val fragment: Fragment,
        private val moduleContext: ReadingSessionController
) : ModuleFactory {
    override val key = "client_editorial_list_header"

    override fun createView(parent: ViewGroup): View {
        // attachToParent is false, so parent only supplies layout params and the caller adds the
        // view itself.
        val binding = SmallItemBinding.inflate(fragment.layoutInflater, parent, false)
        binding.viewModel = createViewModel()
        binding.lifecycleOwner = fragment.viewLifecycleOwner
        return binding.root
    }

    override fun getViewModel(view: View): HeroContentViewModel2 {
        return DataBindingUtil.getBinding<SmallItemBinding>(view)?.viewModel
            ?: throw IllegalStateException("can't find ModuleEditorialListHeaderBinding")
    }

    private fun createViewModel(): HeroContentViewModel2 {
        val factoryBuilder = InitializerViewModelFactoryBuilder()
        factoryBuilder.addInitializer(HeroContentViewModel2::class) {
            HeroContentViewModel2(moduleContext)
        }
        val factory = factoryBuilder.build()
        val viewModelProvider = ViewModelProvider(fragment, factory)
        // Returns the stored instance when one is present. The initializer above creates one only
        // on the first call.
        return viewModelProvider[HeroContentViewModel2::class.java]
    }
}
