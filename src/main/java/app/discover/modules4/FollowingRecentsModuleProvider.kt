/*
 * Inflates a thumbnail list view for recent followed items and binds it to a
 * FollowingRecentsModule from the fragment's ViewModelStore. Unlike the tag-keyed item providers,
 * this one looks the model up by class. As a result, every view it creates in the same fragment
 * shares one instance.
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
import app.databinding.ThumbnailListItemBinding
import app.modules.ui.ModuleFactory
import app.presentation.modules.FollowingRecentsModule

class FollowingRecentsModuleProvider(
    private val fragment: Fragment,
    val moduleContext: ReadingSessionController
) : ModuleFactory {

    override val key: String
        get() = "client_following_recents"

    private fun createViewModel(): FollowingRecentsModule
    {
        return ViewModelProvider(fragment, InitializerViewModelFactoryBuilder().apply {
            initializer { FollowingRecentsModule(moduleContext) }
        }.build()).get(FollowingRecentsModule::class.java)
    }

    override fun createView(parent: ViewGroup): View {
        val binding = ThumbnailListItemBinding.inflate(
                                        fragment.layoutInflater, parent, false)
        // This binding names its variable data rather than viewModel, and getViewModel reads the
        // same field.
        binding.data = createViewModel()
        binding.lifecycleOwner = fragment.viewLifecycleOwner
        return binding.root
    }

    override fun getViewModel(view: View): FollowingRecentsModule {
        // A null binding and a null data value both end in the IllegalStateException.
        val binding = DataBindingUtil.getBinding<ThumbnailListItemBinding>(view)
        return binding?.let {
            binding.data
        }?: throw IllegalStateException("Can't find LayoutSavedFollowingViewRecentsCellBinding")
    }
}
