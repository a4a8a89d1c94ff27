/*
 * Makes podcast episode list item views, each bound to its own
 * PodcastEpisodeListItemModuleViewModel, and recovers that view model from a view. createView asks
 * the fragment's ViewModelProvider for the view model under a new random key on every call, so
 * rows never share state.
 */
package app.discover.modules4

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.browse.ReadingSessionController
import app.databinding.ArticleListItemBinding
import app.modules.ui.ModuleFactory
import java.util.UUID
import podcast.episodelist.PodcastEpisodeListItemModuleViewModel

class PodcastEpisodeListItemModule(
    private val fragment: Fragment,
    val moduleContext: ReadingSessionController
) : ModuleFactory {

    override fun getModuleKey(): String = "client_podcast_episode_list_item"

    private fun createViewModel(): PodcastEpisodeListItemModuleViewModel {
        val ownerViewModelProvider = ViewModelProvider(
            fragment,
            viewModelFactory { initializer { PodcastEpisodeListItemModuleViewModel(moduleContext) } }
        )

        // A fresh key gives every created view its own view model instance
        val key = UUID.randomUUID().toString()

        // Nothing keeps the random key, so the instance stays in the fragment's store until that
        // store is cleared and is reached afterwards only through the view's binding in
        // getModuleFromView.
        return ownerViewModelProvider[key, PodcastEpisodeListItemModuleViewModel::class.java]
    }

    override fun createView(parent: ViewGroup): View {

        val binding = ArticleListItemBinding
            .inflate(fragment.layoutInflater, parent, false)
            .apply {
                viewModel = createViewModel()
                lifecycleOwner = fragment.viewLifecycleOwner
            }

        return binding.root
    }

    override fun getModuleFromView(view: View): PodcastEpisodeListItemModuleViewModel {
        // Throws IllegalStateException if the view has no ArticleListItemBinding.
        return DataBindingUtil.getBinding<ArticleListItemBinding>(view)?.viewModel
            ?: error("can't find ItemPodcastEpisodeNewBinding")
    }
}
