/*
 * Builds a search-result author row. createView inflates a UserItemBinding, binds a
 * SearchResultProfileViewModel built around moduleContext, and returns the root view.
 * getBoundModel returns that model for a view made here. Models are held in the fragment's
 * ViewModelStore under viewModelKey.nextTag(), so they last as long as the fragment, not the view.
 */
package app.discover.modules4

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.viewModelFactory
import app.browse.ReadingSessionController
import app.databinding.UserItemBinding
import app.modules.ui.ModuleFactory
import app.search.module.SearchResultProfileViewModel

public class SearchResultAuthorProfileModule constructor(
    private val fragment: Fragment,
    private val moduleContext: ReadingSessionController,
) : ModuleFactory {

    private val moduleKey: String = "client_search_result_author_profile"

    override fun getModuleId(): String = moduleKey

    private var viewModelKey: TagGenerator = TagGenerator("SearchResultAuthorProfileModuleViewModel")

    private fun createViewModel() =
        ViewModelProvider(fragment, viewModelFactory {
            addInitializer(SearchResultProfileViewModel::class) {
                SearchResultProfileViewModel(moduleContext = moduleContext)
            }
        }).get(viewModelKey.nextTag(), SearchResultProfileViewModel::class.java)

    override fun createView(parent: ViewGroup): View = UserItemBinding.inflate(
        fragment.layoutInflater, /* parent = */ parent, /* attachToParent = */
        false
    ).apply {
        viewModel = createViewModel()
        // LiveData observation follows the fragment's view lifecycle, so the binding stops
        // updating once the view is destroyed. Reading viewLifecycleOwner before the fragment has
        // a view throws IllegalStateException.
        lifecycleOwner = fragment.viewLifecycleOwner
    }.root

    override fun getBoundModel(view: View) =
        (DataBindingUtil.getBinding(view) as UserItemBinding?)?.viewModel
            ?: error("can't find SearchResultAuthorProfileBinding")
}
