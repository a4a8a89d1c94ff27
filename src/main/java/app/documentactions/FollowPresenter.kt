/*
 * Supplies a follow or unfollow menu row for the document in the saved bundle, shown only when the
 * constructor flag is true. Dependencies are injected during construction. bind starts a coroutine
 * that collects follow-state updates from the analytics tracker for the document ID and rewrites
 * the title and icon on each emission, keeping the latest value in following. On selection that
 * stored state picks the call: when following it runs the unfollow use case, otherwise the follow
 * use case, and either result may surface a toast.
 */
package app.documentactions

import android.content.Context
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.extensions.getDocumentFromBundle
import com.solvirel.app.SolvirelApp
import app.di3.ServiceLocator
import app.model.MessageState
import app.model.ViewSource
import app.viewer.events.AnalyticsTracker
import follow2.FollowContract
import follow2.UnfollowContract
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.menu.contract.MenuItem2
import app.menu.contract.ToggleView
import app.resid.DrawableIds
import app.resources.AppResourceIds
import app.reader.theme.ReaderColors

class FollowPresenter(
    private val isFollowing: Boolean
) : MenuItem2 {
    override lateinit var view: ToggleView

    private var bundle: Bundle? = null

    private var theme: ReaderColors? = null

    /**
     * Updated only by the collector started in bind, so before the first emission a selection is
     * treated as not following and runs the follow call.
     */
    private var following: Boolean = false
    private var cancelable: Boolean = false
    private var bindJob: Job? = null

    @Inject
    lateinit var caseToFollowItem: FollowContract

    @Inject
    lateinit var caseToUnfollowItem: UnfollowContract

    @Inject
    lateinit var ixveTraFollowItem: AnalyticsTracker

    init {
        ServiceLocator.get().injectFollowPresenter(this)
    }

    override fun isCancelable(): Boolean = cancelable

    override fun setSavedState(bundle: Bundle?) {
        this.bundle = bundle
    }

    fun getBundle(): Bundle? = bundle

    override fun setTheme(_theme: ReaderColors?) {
        this.theme = _theme
    }

    fun getTheme(): ReaderColors? = theme

    /**
     * Visibility depends only on the constructor flag, not on the follow state collected later.
     */
    override fun isVisible(): Boolean = isFollowing

    override fun bind(view: ToggleView, index: Int, maxDepth: Int) {
        view.setTheme(theme)
        // The collector runs in the activity's lifecycle scope until that scope ends or the next
        // bind replaces it. With no activity, nothing is collected and the title and icon stay
        // unset.
        bindJob?.cancel()
        bindJob = view.getActivity()?.lifecycleScope?.launch {
            // The bundle is copied when the coroutine starts; without a document the ID falls back
            // to -1 and is still passed on.
            val bundle = bundle
            val document = bundle?.getDocumentFromBundle()
            val docId = document?.docId ?: -1
            ixveTraFollowItem.launch(AnalyticsTracker.Action.Podcast(docId)).events
                .collect { following ->
                    this@FollowPresenter.following = following
                    bindFollowText(view, following)
                }
        }
        // performSelected and the result handlers read this property, so bind must run before any
        // selection.
        this.view = view
    }

    override fun performSelected() {
        // Runs in the activity's lifecycle scope; with no activity, selection does nothing.
        view.getActivity()?.lifecycleScope?.launch {
            val bundle = bundle
            val document = bundle?.getDocumentFromBundle()
            val docId = document?.docId ?: -1
            // A true state sends an unfollow request and false sends a follow request; the title
            // changes only when the collector later emits a new state.
            if (following) {
                toggleFollow(docId)
            } else {
                loadFollowState(docId)
            }
        }
    }

    private suspend fun loadFollowState(docId: Int) {
        // Success and failure show a toast only when the result asks to show a message, formatting
        // its text into the matching string; a crosslink failure shows a fixed error toast, and
        // other results are ignored.
        when (val followResult = caseToFollowItem.launch(FollowContract.FollowInputParams(docId, ViewSource.AUDIO_PLAYER))) {
            is FollowContract.FollowResult.FollowSuccess -> {
                if (followResult.displayResult is MessageState.ShowMessage) {
                    val activity = view.getActivity()
                    showMessage(
                        activity,
                        AppResourceIds.followSuccessMessage,
                        (followResult.displayResult as MessageState.ShowMessage).displayText
                    )
                }
            }
            is FollowContract.FollowResult.FollowFailure -> {
                if (followResult.displayResult is MessageState.ShowMessage) {
                    val activity = view.getActivity()
                    showMessage(
                        activity,
                        AppResourceIds.followFailureMessage,
                        (followResult.displayResult as MessageState.ShowMessage).displayText
                    )
                }
            }
            is FollowContract.FollowResult.CrosslinkFailed ->
                Toast.makeText(
                    view.getActivity(),
                    view.getActivity()?.getString(AppResourceIds.followErrorMessage),
                    Toast.LENGTH_SHORT
                ).show()
            else -> {}
        }
    }

    private suspend fun toggleFollow(docId: Int) {
        // Mirrors the follow handling without a crosslink case: success and failure show a toast
        // only when the result carries a message, and any other outcome is ignored.
        when (val unfollowResult = caseToUnfollowItem.launch(UnfollowContract.UnfollowInputParams(docId, ViewSource.AUDIO_PLAYER, true))) {
            is UnfollowContract.UnfollowOutcome.UnfollowSuccess -> {
                if (unfollowResult.displayResult is MessageState.ShowMessage) {
                    val activity = view.getActivity()
                    showMessage(
                        activity,
                        AppResourceIds.unfollowSuccessMessage,
                        (unfollowResult.displayResult as MessageState.ShowMessage).displayText
                    )
                }
            }
            is UnfollowContract.UnfollowOutcome.UnfollowFailure -> {
                if (unfollowResult.displayResult is MessageState.ShowMessage) {
                    val activity = view.getActivity()
                    showMessage(
                        activity,
                        AppResourceIds.unfollowFailureMessage,
                        (unfollowResult.displayResult as MessageState.ShowMessage).displayText
                    )
                }
            }
            else -> {}
        }
    }

    private fun bindFollowText(view: ToggleView, following: Boolean) {
        // For example, following = true shows the unfollow title and icon, and false shows the
        // follow ones.
        val followTextId = when (following) {
            true -> AppResourceIds.unfollowTitle
            else -> AppResourceIds.followTitle
        }
        val followText = SolvirelApp.getInstance().getString(followTextId)
        view.setTitle(followText)

        val followIconId = when (following) {
            true -> DrawableIds.unfollowIcon
            else -> DrawableIds.followIcon
        }

        view.setIconRes(followIconId)

        view.setTheme(theme)
    }

    private fun showMessage(context: Context?, stringId: Int, message: String) {
        // The message is inserted as the string resource's format argument.
        val toast = Toast.makeText(context, context?.getString(stringId, message), Toast.LENGTH_SHORT)
        toast.show()
    }
}
