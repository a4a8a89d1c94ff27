/*
 * Supplies the view for a search-result module. It inflates a simple text layout, binds it to a
 * view model built from the shared reading session controller, and later reads that view model
 * back from the view. createView takes the view model from the fragment's ViewModelStore under a
 * fixed key, so every call within one fragment reuses the same instance rather than building a new
 * one.
 */
package app.discover.modules4

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import app.browse.ReadingSessionController
import app.databinding.SimpleTextBinding
import app.modules.ui.ModuleFactory
import app.search.module.DocumentUnavailableModule as SearchDocumentUnavailableModuleViewModel

class DocumentUnavailableModule(
    private val fragment: Fragment,
    val moduleContext: ReadingSessionController,
) : ModuleFactory {

    private val moduleId: String = "client_search_result_document_unavailable"

    /**
     * This key names the view model's slot in the fragment's store, and keeping it fixed is what
     * makes repeated createView calls find the same instance.
     */
    private var viewModelKey = ViewModelKey("SearchDocumentUnavailableModuleViewModel")

    override fun getModuleKey(): String = moduleId

    override fun createView(parent: ViewGroup): View {
        val binding = SimpleTextBinding.inflate(fragment.layoutInflater, parent, false)
        binding.data = createViewModel()
        binding.lifecycleOwner = fragment.viewLifecycleOwner
        return binding.root
    }

    override fun bindFromView(view: View): SearchDocumentUnavailableModuleViewModel {
        // Only views inflated through data binding carry a binding. Any other view, or one whose
        // data was never set, ends in the exception below.
        return (DataBindingUtil.getBinding<SimpleTextBinding>(view))?.data
            ?: throw IllegalStateException("can't find ModuleArticleListItemBinding")
    }

    private fun createViewModel(): SearchDocumentUnavailableModuleViewModel {
        val factory = InitializerViewModelFactoryBuilder().apply {
            addInitializer(SearchDocumentUnavailableModuleViewModel::class) {
                SearchDocumentUnavailableModuleViewModel(moduleContext)
            }
        }.build()

        return ViewModelProvider(fragment, factory)[viewModelKey.key, SearchDocumentUnavailableModuleViewModel::class.java]
    }
}
