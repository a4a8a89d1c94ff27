/*
 * Builds a search-result publication row. createView inflates a ThumbnailItemBinding3, binds a
 * SearchPublicationViewModel built around moduleContext, and returns the root view. getBoundModel
 * reads that model back from a view made here. The model lives in the fragment's ViewModelStore
 * under a key from viewModelKey, and the binding observes through the view's lifecycle.
 */
package app.discover.modules4

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.viewModelFactory
import app.browse.ReadingSessionController
import app.databinding.ThumbnailItemBinding3
import app.modules.ui.ModuleFactory
import app.search.module.SearchPublicationViewModel

public class SearchResultPublicationModule constructor(
    private val fragment: Fragment,
    val moduleContext: ReadingSessionController,
) : ModuleFactory {
    private val moduleKey: String = "client_search_result_publication"

    override fun getModuleId(): String = moduleKey

    private var viewModelKey: TagGenerator = TagGenerator("SearchResultPublicationModuleViewModel")

    /**
     * The fragment is the store owner, so models persist while the fragment does. The initializer
     * runs only when nothing is stored under the key; whether each view gets its own model depends
     * on what nextTag returns.
     */
    private fun createViewModel() =
        ViewModelProvider(fragment, viewModelFactory {
            addInitializer(SearchPublicationViewModel::class) {
                SearchPublicationViewModel(moduleContext = moduleContext)
            }
        }).get(viewModelKey.nextTag(), SearchPublicationViewModel::class.java)

    override fun createView(parent: ViewGroup): View = ThumbnailItemBinding3.inflate(
        fragment.layoutInflater, /* parent = */ parent, /* attachToParent = */
        false
    ).apply {
        viewModel = createViewModel()
        lifecycleOwner = fragment.viewLifecycleOwner
    }.root

    override fun getBoundModel(view: View) =
        (DataBindingUtil.getBinding(view) as ThumbnailItemBinding3?)?.viewModel
            ?: error("can't find SearchPublicationModuleBinding")
}
