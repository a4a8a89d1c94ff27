/*
 * Inflates thumbnail item views and pairs each with a FollowMagazinesItemViewModel held in the
 * fragment's ViewModelStore. createView builds the binding and sets its model and lifecycle owner.
 * getViewModel reads that model back from the view's binding, so it expects views made by
 * createView.
 */
package app.discover.modules4

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import androidx.lifecycle.viewmodel.initializer
import app.browse.FollowMagazinesItemViewModel
import app.browse.ReadingSessionController
import app.databinding.ThumbnailItemBinding5
import app.modules.ui.ModuleFactory

class FollowMagazinesItemModuleProvider(
    private val fragment: Fragment,
    private val moduleContext: ReadingSessionController
) : ModuleFactory {

    private var viewModelKey = TagGenerator("FollowMagazinesItemModuleViewProvider")

    override val key: String
        get() = "client_follow_magazines_item"

    private fun createViewModel(): FollowMagazinesItemViewModel
    {
        // get returns the model already stored under the tag, and runs the initializer with
        // moduleContext only when none is stored.
        return ViewModelProvider(fragment, InitializerViewModelFactoryBuilder().apply {
            initializer { FollowMagazinesItemViewModel(moduleContext) }
        }.build()).get(viewModelKey.nextTag(), FollowMagazinesItemViewModel::class.java)
    }

    override fun createView(parent: ViewGroup): View {
        val binding = ThumbnailItemBinding5.inflate(fragment.layoutInflater, parent, false)
        binding.viewModel = createViewModel()
        binding.lifecycleOwner = fragment.viewLifecycleOwner
        return binding.root
    }

    override fun getViewModel(view: View): FollowMagazinesItemViewModel {
        // Throws if the view carries no binding or if the binding's model is null.
        val binding = DataBindingUtil.getBinding<ThumbnailItemBinding5>(view)
        return binding?.let {
            binding.viewModel
        }?: throw IllegalStateException("can't find ModuleFollowMagazineItemBinding")
    }
}
