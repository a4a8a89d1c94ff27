/*
 * Builds a search-result user card. createView inflates a UserCardBinding, binds a
 * SearchResultProfileViewModel built around moduleContext, and returns the root view.
 * getBoundModel returns the model bound to a view made here. Models are kept in the fragment's
 * ViewModelStore under viewModelKey.nextTag(), so they outlast the view but not the fragment.
 */
package app.discover.modules4

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.viewModelFactory
import app.browse.ReadingSessionController
import app.databinding.UserCardBinding
import app.modules.ui.ModuleFactory
import app.search.module.SearchResultProfileViewModel

public class SearchResultUserProfileModule constructor(
    private val fragment: Fragment,
    private val moduleContext: ReadingSessionController,
) : ModuleFactory {

    private val moduleKey: String = "client_search_result_user_profile"

    override fun getModuleId(): String = moduleKey

    private var viewModelKey: TagGenerator = TagGenerator("SearchResultUserProfileModuleViewModel")

    private fun createViewModel() =
        ViewModelProvider(fragment, viewModelFactory {
            addInitializer(SearchResultProfileViewModel::class) {
                SearchResultProfileViewModel(moduleContext = moduleContext)
            }
        }).get(viewModelKey.nextTag(), SearchResultProfileViewModel::class.java)

    override fun createView(parent: ViewGroup): View = UserCardBinding.inflate(
        fragment.layoutInflater, /* parent = */
        parent, /* attachToParent = */
                false
    ).apply {
        viewModel = createViewModel()
        // The binding observes LiveData only while the fragment's view is alive. Because
        // viewLifecycleOwner throws when the fragment has no view, createView must run between the
        // fragment's view creation and destruction.
        lifecycleOwner = fragment.viewLifecycleOwner
    }.root

    override fun getBoundModel(view: View) =
        (DataBindingUtil.getBinding(view) as UserCardBinding?)?.viewModel
            ?: error("can't find SearchResultUserProfileBinding")
}
