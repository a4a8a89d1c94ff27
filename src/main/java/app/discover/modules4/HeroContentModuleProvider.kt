/*
 * Creates the hero content view by inflating ListItemBinding2, giving it a HeroContentViewModel
 * built with moduleContext, and tying it to the fragment's view lifecycle. getViewModel recovers
 * that model from the view's binding.
 */
package app.discover.modules4

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import androidx.lifecycle.viewmodel.initializer
import app.browse.HeroContentViewModel
import app.browse.ReadingSessionController
import app.databinding.ListItemBinding2
import app.modules.ui.ModuleFactory

class HeroContentModuleProvider(
    private val fragment: Fragment,
    private val moduleContext: ReadingSessionController
) : ModuleFactory {

    override val key: String
        get() = "hero_content"

    private fun createViewModel(): HeroContentViewModel
    {
        return ViewModelProvider(fragment, InitializerViewModelFactoryBuilder().apply {
            // The lookup is keyed by class, so repeated createView calls in one fragment reuse the
            // same HeroContentViewModel instead of making new ones.
            initializer { HeroContentViewModel(moduleContext) }
        }.build()).get(HeroContentViewModel::class.java)
    }

    override fun createView(parent: ViewGroup): View {
        val binding = ListItemBinding2.inflate(
                                    fragment.layoutInflater, parent, false)
        binding.viewModel = createViewModel()
        // viewLifecycleOwner throws if the fragment has no view yet, so createView may only be
        // called while the view exists.
        binding.lifecycleOwner = fragment.viewLifecycleOwner
        return binding.root
    }

    override fun getViewModel(view: View): HeroContentViewModel {
        val binding = DataBindingUtil.getBinding<ListItemBinding2>(view)
        return binding?.let {
            binding.viewModel
        }?: throw IllegalStateException("Can't find ModuleHeroContentNewBinding")
    }
}
