/*
 * Creates the end-of-preview header view and binds it to an EndOfPreviewViewModel through the
 * layout's item variable. The view model comes from the fragment's ViewModelStore under its
 * default class-based key. One instance therefore serves every header built in that fragment until
 * the store is cleared.
 */
package app.discover.modules4

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import app.databinding.DocumentListItemBinding10
import app.browse.ReadingSessionController
import app.modules.ui.ModuleFactory
import presentation.endofpreview.EndOfPreviewViewModel

class EndOfPreviewHeaderModule(
        private val fragment: Fragment,
        val moduleContext: ReadingSessionController
) : ModuleFactory {

    companion object {
        const val SPAN_COUNT = 8
    }

    override val key: String = "client_end_of_preview_header"

    override fun createView(parent: ViewGroup): View {
        val binding = DocumentListItemBinding10.inflate(fragment.layoutInflater, parent, false)
        // The layout names this variable item, and getViewModel reads back the same variable.
        binding.item = createViewModel()
        // This is the fragment's view lifecycle, so layout observers stop when the view is
        // destroyed even if the fragment remains.
        binding.lifecycleOwner = fragment.viewLifecycleOwner
        return binding.root
    }

    override fun getViewModel(view: View): EndOfPreviewViewModel {
        // Null when the view is not a data-binding root, which raises the exception below.
        return DataBindingUtil.getBinding<DocumentListItemBinding10>(view)?.item
            ?: throw IllegalStateException("can't find ModuleEndOfPreviewHeaderBinding")
    }

    private fun createViewModel(): EndOfPreviewViewModel {
        val factoryBuilder = InitializerViewModelFactoryBuilder()
        factoryBuilder.addInitializer(EndOfPreviewViewModel::class) {
            EndOfPreviewViewModel(moduleContext)
        }
        val factory = factoryBuilder.build()
        val viewModelProvider = ViewModelProvider(fragment, factory)
        return viewModelProvider[EndOfPreviewViewModel::class.java]
    }
}
