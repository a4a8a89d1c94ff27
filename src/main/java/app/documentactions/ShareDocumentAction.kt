/*
 * Menu item that shares the document held in its arguments bundle. The constructor injects
 * shareUseCase and dLogger through ServiceLocator, and bind gives the view a fixed share title,
 * icon and the stored theme. performSelected always logs the tap. If a document can be read, it
 * logs an event with the document id and its podcast-or-chapter flag, then calls loadOutcome in
 * the activity's lifecycleScope and logs an error when the outcome is Failure.
 */
package app.documentactions

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.analytics.SolvirelAnalytics as AppAnalytics
import app.di3.ServiceLocator
import app.extensions.getDocumentFromBundle
import app.reader.theme.ReaderColors
import app.resid.DrawableIds
import app.resources.AppResourceIds
import logging.Logger2
import com.solvirel.app.SolvirelApp
import com.solvirel.app.scranalytics.AnalyticsParams
import com.solvirel.app.scranalytics.Scranalytics
import content.flow.ReadingSession
import kotlinx.coroutines.launch
import app.menu.contract.MenuItem2
import app.menu.contract.ToggleView

internal class ShareDocumentAction(
    private val visible: Boolean,
    arguments: Bundle? = null
) : MenuItem2 {

    override lateinit var view: ToggleView
    private val enabled = false
    private var theme: ReaderColors? = null
    private var arguments: Bundle? = arguments
    lateinit var shareUseCase: ReadingSession
    lateinit var dLogger: Logger2

    init {
        ServiceLocator.get().inject(this)
    }

    override fun setSavedState(arguments: Bundle?) {
        this.arguments = arguments
    }

    override fun isVisible() = visible

    override fun performSelected() {
        AppAnalytics.OmniMenuAnalytics.logOmniMenuTapped(
            AppAnalytics.OmniMenuAnalytics.OmniMenuItem.share
        )
        // With no bundle or no readable document, only the omni-menu tap is logged and nothing is
        // shared.
        arguments?.let { getDocumentFromBundle(it) }?.also {
            Scranalytics.logEvent2(
                SHARE_DOC_ACTION_ITEM_SELECTED,
                AnalyticsParams.createParams(
                    "doc_id", it.docId.toString(),
                    "is_book", it.isPodcastOrChapter.toString()
                )
            )
            (view.getActivity())?.lifecycleScope?.launch {
                // This runs in the activity's lifecycleScope, so it is skipped when view has no
                // activity and cancelled when that lifecycle is destroyed.
                shareUseCase.loadOutcome(it.docId)
                    .also { outcome ->
                        when (outcome) {
                            ReadingSession.Outcome.Failure -> dLogger.error(
                                LOG_TAG,
                                "Failed to share document ${it.docId}"
                            )

                            // Success needs no further handling here.
                            ReadingSession.Outcome.Success -> Unit
                        }
                    }
            }
        }
    }

    fun isEnabled(): Boolean {
        return enabled
    }

    override fun bind(view: ToggleView, actionBarButtonSize: Int, iconSize: Int) {
        this.view = view
        view.setTitle(shareTitle)
        view.setIconRes(shareIconResId)

        view.setTheme(theme)
    }

    override fun setTheme(theme: ReaderColors?) {
        this.theme = theme
    }

    companion object {
        private const val SHARE_DOC_ACTION_ITEM_SELECTED = "SHARE_DOC_ACTION_ITEM_SELECTED"
        private const val LOG_TAG = "ShareTitleAction"
    }

    /**
     * Resolved once at construction from the application's resources and reused on every bind.
     */
    private val shareTitle = SolvirelApp.getInstance().resources.getString(AppResourceIds.share)
    private val shareIconResId = DrawableIds.ic_share
}
