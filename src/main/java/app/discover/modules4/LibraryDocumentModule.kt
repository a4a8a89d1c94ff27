/*
 * Inflates a library document item and binds it to a DocumentViewModel that the fragment holds
 * under a fixed key. It also keeps the author line in step with the view model's publisher text.
 * Every view this factory makes in the same fragment shares that view model, and getModuleFromView
 * reads it back from the view's binding.
 */
package app.discover.modules4

import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.browse.DocumentViewModel
import app.browse.ReadingSessionController
import app.databinding.DocumentItemBinding
import app.modules.ui.ModuleFactory
import app.util3.EllipsizeUtils

class LibraryDocumentModule(
    private val fragment: Fragment,
    val moduleContext: ReadingSessionController
) : ModuleFactory {

    override fun getModuleKey(): String = "client_library_document"

    private var viewModelKey = ViewModelKey("LibraryDocumentModuleViewModel")

    private fun createViewModel(): DocumentViewModel {
        val ownerViewModelProvider = ViewModelProvider(
            fragment,
            viewModelFactory {
                initializer { DocumentViewModel(moduleContext) }
            }
        )

        return ownerViewModelProvider[viewModelKey.key, DocumentViewModel::class.java]
    }

    override fun createView(parent: ViewGroup): View {
        val vm = createViewModel()

        val binding = DocumentItemBinding
            .inflate(fragment.layoutInflater, parent, false)
            .apply {
                viewModel = vm
                lifecycleOwner = fragment.viewLifecycleOwner
            }

        // Observing with the view lifecycle owner drops this observer when the fragment's view is
        // destroyed. Each publisher value is parsed as HTML, with null treated as no text, and
        // passed to EllipsizeUtils with the listened text view, the author view and the root.
        vm.publisherLive.observe(fragment.viewLifecycleOwner) { text ->
            val authorText = HtmlCompat.fromHtml(text.orEmpty(), HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH)
            EllipsizeUtils.updateWhenLaidOut(
                binding.listenedText,
                binding.author,
                authorText,
                6,
                binding.root
            )
        }

        return binding.root
    }

    override fun getModuleFromView(view: View): DocumentViewModel {
        return DataBindingUtil.getBinding<DocumentItemBinding>(view)?.viewModel
            ?: error("can't find ModuleLibraryDocumentBinding")
    }
}
