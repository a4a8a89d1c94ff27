/*
 * Builds the hero publication view and loads a publisher logo into it. createView inflates
 * CatalogItemBinding and takes the fragment's single class-keyed HeroViewModel. On each detail
 * value, it asks the image loader for a logo sized from a dimension resource, and the load result
 * decides whether the logo or the publisher name is shown. getViewModel reads the bound model back
 * from a view made here.
 */
package app.discover.modules4

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import androidx.lifecycle.viewmodel.initializer
import app.adapter.ImageCache
import app.browse.HeroViewModel
import app.browse.ReadingSessionController
import app.databinding.CatalogItemBinding
import app.imageloading.ImageLoadCallback
import app.resources.DimenRes
import app.util3.ImageUtils
import app.view.util.ViewUtils
import app.modules.ui.ModuleFactory

class HeroPublicationModuleProvider(
    private val fragment: Fragment,
    private val moduleContext: ReadingSessionController
) : ModuleFactory {

    override val key: String
        get() = "hero_publication"

    private fun createViewModel(): HeroViewModel
    {
        return ViewModelProvider(fragment, InitializerViewModelFactoryBuilder().apply {
            initializer { HeroViewModel(moduleContext) }
        }.build()).get(HeroViewModel::class.java)
    }

    override fun createView(parent: ViewGroup): View {
        val binding = CatalogItemBinding.inflate(fragment.layoutInflater, parent, false)
        binding.lifecycleOwner = fragment.viewLifecycleOwner
        val model = createViewModel()
        // Load the publisher logo; fall back to the publisher name if it fails
        model.detail.observe(fragment.viewLifecycleOwner) {
            // Pixel size read from the dimension resource, passed along with the detail value to
            // build the logo URL.
            val logoSize = fragment.resources.getDimensionPixelSize(DimenRes.publisherLogoSize)
            val logoUrl = ImageUtils.publicationUrl(logoSize, it)
            ImageCache.picasso.load(logoUrl).into(binding.publisherLogo, object : ImageLoadCallback {
                // Each branch shows one of the logo and the name and hides the other.
                override fun onError(exception: Exception) {
                    ViewUtils.hide(binding.publisherLogo)
                    ViewUtils.setVisible(binding.publisherName)
                }
                override fun onSuccess() {
                    ViewUtils.setVisible(binding.publisherLogo)
                    ViewUtils.hide(binding.publisherName)
                }
            })
        }
        binding.viewModel = model
        return binding.root
    }

    override fun getViewModel(view: View): HeroViewModel {
        val binding = DataBindingUtil.getBinding<CatalogItemBinding>(view)
        return binding?.let {
            binding.viewModel
        }?: throw IllegalStateException("can't find ModuleHeroPublicationBinding")
    }

}
