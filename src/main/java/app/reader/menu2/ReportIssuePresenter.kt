/*
 * Provides the reader menu entry that opens the issue report screen for the currently opened
 * document. bind fetches that document through ixveTraCurrentlyOpenedDoc, stores it in currentDoc
 * and then styles the view. performSelected maps currentDoc's reader type to a ScreenSource and
 * launches the navigation with it. Visibility is fixed by the constructor flag.
 */
package app.reader.menu2

import android.content.res.Resources
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di3.ServiceLocator
import app.document.state.EventHandler
import app.model.DocumentFormat
import app.model.DocumentInfo2
import app.model.ScreenSource
import app.navigation2.NavigationResult
import app.reader.theme.ReaderColors
import app.resid.DrawableIds
import app.resources.AppResourceIds
import app.menu.contract.MenuItem2
import app.menu.contract.ToggleView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class ReportIssuePresenter(
    private val visible: Boolean,
    private var savedState: Bundle? = null
): ViewModel(), MenuItem2 {

    lateinit var resources: Resources
    lateinit var caseToNavigateReportIssue: NavigationResult
    lateinit var ixveTraCurrentlyOpenedDoc: EventHandler
    override lateinit var view: ToggleView
    var readerTheme: ReaderColors? = null
        private set
    /**
     * Set only by bind, and null until its fetch returns.
     */
    private var currentDoc: DocumentInfo2? = null
    override val isReady: Boolean = true

    init {
        ServiceLocator.get().injectReportIssue(this)
    }

    /**
     * AUDIO maps to the audio player; PDF, EPUB and ARTICLE map to the reader; NONE or no document
     * maps to UNKNOWN. This when is an expression with no else branch, so it must cover every
     * case.
     */
    private fun contentTypeOf(currentDoc: DocumentInfo2?): ScreenSource {
        return when (currentDoc?.readerType) {
            DocumentFormat.AUDIO -> ScreenSource.AUDIO_PLAYER
            DocumentFormat.PDF, DocumentFormat.EPUB, DocumentFormat.ARTICLE -> ScreenSource.READER
            DocumentFormat.NONE, null -> ScreenSource.UNKNOWN
        }
    }

    override fun setSavedState( savedState: Bundle?) {
        this.savedState = savedState
    }

    override fun setTheme(theme: ReaderColors?) {
        this.readerTheme = theme
    }

    override fun isVisible(): Boolean {
        return visible
    }

    override fun performSelected() {
        // Runs on a new IO scope rather than viewModelScope, so it is not cancelled when the view
        // model is cleared. If bind's fetch has not finished, currentDoc is still null and UNKNOWN
        // is sent.
        CoroutineScope(Dispatchers.IO).launch {
            caseToNavigateReportIssue.launch(
                NavigationResult.In(
                    contentTypeOf(
                        currentDoc
                    )
                )
            )
        }
    }

    override fun bind(view: ToggleView, position: Int, count: Int) {
        // The icon, title and theme are applied only after the document fetch returns, so the row
        // stays unstyled until then.
        viewModelScope.launch {
            val result = ixveTraCurrentlyOpenedDoc.launch(Unit)
            currentDoc = result
            view.setIconRes(DrawableIds.reportIssueIcon)
            val title = resources.getString(AppResourceIds.reportIssue)
            view.setTitle(title)
            view.setTheme(readerTheme)
        }
    }
}
