/*
 * Builds the end-of-reading header, which lets the reader vote up or down and give or clear a star
 * rating, and forwards each action to a GarteVoHeaderViewModel. The view model is fetched from the
 * fragment first and set as the binding's listener. The vote and rating callbacks also capture it,
 * so all three paths reach the same instance. getViewModel reads it back through the binding's
 * listener variable rather than a viewModel variable.
 */
package app.discover.modules4

import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import app.browse.ReadingSessionController
import app.databinding.VoteBinding
import app.gartevo.GarteVoHeaderViewModel
import app.modules.ui.ModuleFactory
import app.ui.model.SwipeDirection
import com.solvirel.presentation.document.VoteUpDownView

class ClientGarteVoHeaderModule(
        private val fragment: Fragment,
        val moduleContext: ReadingSessionController
) : ModuleFactory {
    override val key: String = "client_end_of_reading_header"

    override fun createView(parent: ViewGroup): View {
        // Fetched before inflation so the callbacks below can capture it. The fragment holds one
        // instance, under the default class key, for every header this module builds.
        val viewModel = createViewModel()
        val binding = VoteBinding.inflate(fragment.layoutInflater, parent, false)
        binding.listener = viewModel
        binding.lifecycleOwner = fragment.viewLifecycleOwner
        binding.voteView.onVoteChangeListener = object : VoteUpDownView.OnVoteChangeListener {
            override fun onVoteChanged(vote: SwipeDirection) = handleVoteChange(viewModel, vote)
        }
        val ratingBar = binding.actionBinding.clearableRatingBar

        // The lambda captures this call's view model rather than reading one from the binding
        // later.
        ratingBar.setOnRatingBarChangeListener { bar, rating, fromUser -> handleRatingChange(viewModel, bar, rating, fromUser) }
        ratingBar.setOnRatingClearedListener { handleRatingCleared(viewModel) }
        return binding.root
    }

    override fun getViewModel(view: View): GarteVoHeaderViewModel {
        return DataBindingUtil.getBinding<VoteBinding>(view)?.listener
            ?: throw IllegalStateException("can't find ModuleGarteVoEpubHeaderNewBinding")
    }

    private fun handleRatingChange(viewModel: GarteVoHeaderViewModel, bar: RatingBar, rating: Float, fromUser: Boolean) {
        // Rating changes made in code report fromUser false, so they are not saved back as a
        // review.
        if (fromUser) {
            // toInt truncates toward zero, so a rating of 3.5 is saved as 3 and 0.5 as 0.
            viewModel.saveReview(rating.toInt())
        }
    }

    private fun handleRatingCleared(viewModel: GarteVoHeaderViewModel) {
        viewModel.removeReviewOrVote()
    }

    private fun handleVoteChange(viewModel: GarteVoHeaderViewModel, direction: SwipeDirection) {
        when (direction) {
            SwipeDirection.UP -> viewModel.saveVote(true)
            SwipeDirection.DOWN -> viewModel.saveVote(false)
            // NONE withdraws the vote through the same call that clearing the rating uses.
            SwipeDirection.NONE -> viewModel.removeReviewOrVote()
            else -> {
            }
        }
    }

    private fun createViewModel(): GarteVoHeaderViewModel {
        val factoryBuilder = InitializerViewModelFactoryBuilder()
        factoryBuilder.addInitializer(GarteVoHeaderViewModel::class) {
            GarteVoHeaderViewModel(moduleContext)
        }
        val factory = factoryBuilder.build()
        val viewModelProvider = ViewModelProvider(fragment, factory)
        return viewModelProvider[GarteVoHeaderViewModel::class.java]
    }

}
