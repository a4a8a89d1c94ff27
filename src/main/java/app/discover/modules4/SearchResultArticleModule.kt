/*
 * Builds a search-result article row. createView inflates a DocumentRowBinding, puts a
 * SearchArticleResult built around moduleContext into the binding's item variable, and returns the
 * root view. getBoundModel reads item back. The model lives in the fragment's ViewModelStore under
 * a key from viewModelKey, so it lasts as long as the fragment.
 */
package app.discover.modules4

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.viewModelFactory
import app.browse.ReadingSessionController
import app.databinding.DocumentRowBinding
import app.modules.ui.ModuleFactory
import app.search.module.SearchArticleResult

class SearchResultArticleModule constructor(
    private val fragment: Fragment,
    private val moduleContext: ReadingSessionController,
) : ModuleFactory {

    private val moduleKey: String = "client_search_result_article"

    override fun getModuleId(): String = moduleKey

    private var viewModelKey: TagGenerator = TagGenerator("SearchResultArticleModuleViewModel")

    private fun createViewModel() =
        ViewModelProvider(fragment, viewModelFactory {
            addInitializer(SearchArticleResult::class) {
                SearchArticleResult(moduleContext = moduleContext)
            }
        }).get(viewModelKey.nextTag(), SearchArticleResult::class.java)

    override fun createView(parent: ViewGroup): View = DocumentRowBinding.inflate(
        fragment.layoutInflater, /* parent = */ parent, /* attachToParent = */
        false
    ).apply {
        item = createViewModel()
        lifecycleOwner = fragment.viewLifecycleOwner
    }.root

    /**
     * A view with no binding yields null and reaches error. A view bound to some other binding
     * type fails the cast with ClassCastException before the null check, so only views from
     * createView succeed.
     */
    override fun getBoundModel(view: View) =
        (DataBindingUtil.getBinding(view) as DocumentRowBinding?)?.item
            ?: error("can't find SearchResultArticleBinding")
}
