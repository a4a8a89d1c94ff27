/*
 * Builds a search-result document row. createView inflates a DocumentItemBinding2, sets a
 * DocumentViewModel built around moduleContext as its viewModel, and returns the root.
 * getBoundModel later reads that model back from the view. The model sits in the fragment's
 * ViewModelStore under viewModelKey.nextTag(), so it survives view destruction but ends with the
 * fragment.
 */
package app.discover.modules4

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.viewModelFactory
import app.browse.ReadingSessionController
import app.databinding.DocumentItemBinding2
import app.modules.ui.ModuleFactory
import app.search.module.DocumentViewModel

public class SearchResultDocumentModule constructor(
    private val fragment: Fragment,
    private val moduleContext: ReadingSessionController,
) : ModuleFactory {
    private val moduleKey: String = "client_search_result_document"

    override fun getModuleId(): String = moduleKey

    private var viewModelKey: TagGenerator = TagGenerator("SearchResultDocumentViewModel")

    private fun createViewModel() =
        ViewModelProvider(fragment, viewModelFactory {
            addInitializer(DocumentViewModel::class) {
                DocumentViewModel(moduleContext = moduleContext)
            }
        }).get(viewModelKey.nextTag(), DocumentViewModel::class.java)

    override fun createView(parent: ViewGroup): View =
        DocumentItemBinding2.inflate(
            fragment.layoutInflater,
            /* parent = */ parent,
            /* attachToParent = */ false
        ).apply {
            viewModel = createViewModel()
            lifecycleOwner = fragment.viewLifecycleOwner
        }.root

    /**
     * This only works for views returned by createView. A view with no data binding, or whose
     * binding has no viewModel set, reaches error and throws IllegalStateException, while a
     * different binding type fails the cast.
     */
    override fun getBoundModel(view: View) =
        (DataBindingUtil.getBinding(view) as DocumentItemBinding2?)?.viewModel
            ?: error("can't find SearchResultDocumentBinding")
}
