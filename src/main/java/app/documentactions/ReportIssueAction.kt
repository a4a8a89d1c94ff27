/*
 * Menu item that opens the report-issue flow, tagged with the kind of screen it was opened from.
 * The constructor injects caseToNavigateReportIssue through ServiceLocator. bind fills the view
 * with a fixed icon, a title and the stored theme. performSelected launches navigation on the main
 * dispatcher, passing a ScreenSource read from the latest bundle given to setSavedState or the
 * constructor.
 */
package app.documentactions

import android.os.Bundle
import app.di3.ServiceLocator
import app.extensions.getDocumentFromBundle
import app.model.ScreenSource
import app.navigation2.NavigationResult
import app.reader.theme.ReaderColors
import app.resid.DrawableIds
import app.resources.AppResourceIds
import com.solvirel.app.SolvirelApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.menu.contract.MenuItem2
import app.menu.contract.ToggleView

internal class ReportIssueAction(
    private val visible: Boolean,
    arguments: Bundle? = null
) : MenuItem2 {

    override lateinit var view: ToggleView
    private val enabled = true
    private var theme: ReaderColors? = null
    private var arguments: Bundle? = arguments
    lateinit var caseToNavigateReportIssue: NavigationResult

    init {
        // performSelected reads the lateinit caseToNavigateReportIssue, so if injection leaves it
        // unset, a tap throws UninitializedPropertyAccessException.
        ServiceLocator.get().inject(this)
    }

    override fun setSavedState(arguments: Bundle?) {
        this.arguments = arguments
    }

    override fun isVisible() = visible

    override fun performSelected() {
        CoroutineScope(Dispatchers.Main).launch {
            caseToNavigateReportIssue.launch(NavigationResult.In(resolveContentType()))
        }
    }

    fun isEnabled(): Boolean {
        return enabled
    }

    override fun bind(view: ToggleView, actionBarButtonSize: Int, iconSize: Int) {
        val reportIssueText = SolvirelApp.getInstance().getString(AppResourceIds.report_issue)
        view.setIconRes(DrawableIds.ic_report_issue)
        view.setTitle(reportIssueText)
        // theme is whatever setTheme last stored, and a setTheme call after bind does not reach
        // the view until the next bind.
        view.setTheme(theme)
    }

    override fun setTheme(theme: ReaderColors?) {
        this.theme = theme
    }

    /**
     * No bundle or no readable document gives UNKNOWN. An audio document gives AUDIO_PLAYER, and
     * any other document gives READER.
     */
    private fun resolveContentType(): ScreenSource {
        val args = arguments
        return if (args != null) {
            when (val doc = getDocumentFromBundle(args)) {
                null -> ScreenSource.UNKNOWN
                else -> {
                    if (doc.isAudio) ScreenSource.AUDIO_PLAYER else ScreenSource.READER
                }
            }
        } else {
            ScreenSource.UNKNOWN
        }
    }
}
