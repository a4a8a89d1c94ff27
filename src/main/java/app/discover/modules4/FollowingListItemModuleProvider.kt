/*
 * Inflates document row views for a following list and binds each to a BulkEditListModule held in
 * the fragment's ViewModelStore. The model is fetched under a key from viewModelKey and is passed
 * moduleContext on creation. getViewModel later reads it back through the view's data binding.
 */
package app.discover.modules4

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import androidx.lifecycle.viewmodel.initializer
import app.browse.ReadingSessionController
import app.databinding.DocumentRowBinding2
import app.modules.ui.ModuleFactory
import app.presentation.modules.BulkEditListModule

class FollowingListItemModuleProvider(
    private val fragment: Fragment,
    val moduleContext: ReadingSessionController
) : ModuleFactory {

    override val key: String
        get() = "client_following_list_item"

    private var viewModelKey = TagGenerator("FollowingListItemModuleViewModel")

    private fun createViewModel(): BulkEditListModule
    {
        // Returns whatever model is already stored under the tag; the initializer runs only when
        // nothing is stored there.
        return ViewModelProvider(fragment, InitializerViewModelFactoryBuilder().apply {
            initializer { BulkEditListModule(moduleContext) }
        }.build()).get(viewModelKey.nextTag(), BulkEditListModule::class.java)
    }

    override fun createView(parent: ViewGroup): View {
        val binding = DocumentRowBinding2.inflate(
                                        fragment.layoutInflater, parent, false)
        binding.viewModel = createViewModel()
        binding.lifecycleOwner = fragment.viewLifecycleOwner
        return binding.root
    }

    override fun getViewModel(view: View):  BulkEditListModule {
        // Expects views from createView; a view without a DocumentRowBinding2, or with a null
        // model, throws.
        val binding = DataBindingUtil.getBinding<DocumentRowBinding2>(view)
        return binding?.let {
            binding.viewModel
        }?: throw IllegalStateException("can't find ModuleLibraryFollowingListItemBinding")
    }
}
