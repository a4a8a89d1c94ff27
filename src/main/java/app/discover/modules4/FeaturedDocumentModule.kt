/*
 * Creates the featured document view from DocumentItemBinding6 and ties it to a
 * FeaturedDocumentViewModel built with moduleContext. createViewModel fetches the view model from
 * the fragment's store under the default class key and creates it only on first use. Every
 * featured view in the fragment therefore shares one instance, and getViewModel returns it through
 * the binding's item variable.
 */
package app.discover.modules4

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import app.browse.FeaturedDocumentViewModel
import app.browse.ReadingSessionController
import app.databinding.DocumentItemBinding6
import app.modules.ui.ModuleFactory

class FeaturedDocumentModule(
        private val fragment: Fragment,
        private val moduleContext: ReadingSessionController
) : ModuleFactory {

    override val key = "featured_document"

    override fun createView(parent: ViewGroup): View {
        val binding = DocumentItemBinding6.inflate(fragment.layoutInflater, parent, false)
        binding.item = createViewModel()
        // Uses the fragment's view lifecycle rather than the fragment's own, so observers in the
        // layout end with the view.
        binding.lifecycleOwner = fragment.viewLifecycleOwner
        return binding.root
    }

    override fun getViewModel(view: View): FeaturedDocumentViewModel {
        return DataBindingUtil.getBinding<DocumentItemBinding6>(view)?.item
            ?: throw IllegalStateException("can't find ModuleFeaturedDocumentNewBinding")
    }

    private fun createViewModel(): FeaturedDocumentViewModel {
        val factoryBuilder = InitializerViewModelFactoryBuilder()
        factoryBuilder.addInitializer(FeaturedDocumentViewModel::class) {
            FeaturedDocumentViewModel(moduleContext)
        }
        val factory = factoryBuilder.build()
        val viewModelProvider = ViewModelProvider(fragment, factory)
        // Returns the existing instance if the store has one, so moduleContext is passed only when
        // the view model is first created.
        return viewModelProvider[FeaturedDocumentViewModel::class.java]
    }
}
