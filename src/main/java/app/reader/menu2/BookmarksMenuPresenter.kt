/*
 * Supplies the reader menu entry that opens notes and bookmarks for the current content. The
 * service locator fills the lateinit fields during construction. bind styles the given toggle view
 * with an icon, a title and the theme, and performSelected starts the notes navigation on the view
 * model scope. setTheme must be called before bind for the theme to reach the view.
 */
package app.reader.menu2

import android.content.res.Resources
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.annotation.NoteSelection
import app.di3.ServiceLocator
import app.reader.theme.ReaderColors
import app.resid.DrawableIds
import app.resources.AppResourceIds
import app.menu.contract.MenuItem2
import app.menu.contract.ToggleView
import kotlinx.coroutines.launch

class BookmarksMenuPresenter(
    private var savedState: Bundle? = null
): ViewModel(), MenuItem2 {

    companion object {}

    override val isReady: Boolean = true

    lateinit var caseToNavigateNotesBookmarks: NoteSelection
    lateinit var resources: Resources
    override lateinit var view: ToggleView
    var readerTheme: ReaderColors? = null
        private set

    init {
        // Fills resources and caseToNavigateNotesBookmarks, which bind and performSelected read.
        // If either is still unset, reading it throws UninitializedPropertyAccessException.
        ServiceLocator.get().injectBookmarksMenu(this)
    }

    override fun setSavedState( savedState: Bundle?) {
        this.savedState = savedState
    }

    override fun setTheme(theme: ReaderColors?) {
        this.readerTheme = theme
    }

    override fun performSelected() {
        // The launch is tied to viewModelScope, so it is cancelled when the view model is cleared.
        viewModelScope.launch {
            caseToNavigateNotesBookmarks.launch(NoteSelection.NoteSelectionBase.AllNotesForContent)
        }
    }

    override fun bind(view: ToggleView, position: Int, count: Int) {
        // Hides whatever getPresenter returns. DocumentOptionsPresenter shows it instead.
        view.getPresenter().hide()
        view.setIconRes(DrawableIds.bookmarkIcon)
        val title = resources.getString(AppResourceIds.notesAndBookmarks)
        view.setTitle(title)
        view.setTheme(readerTheme)
    }
}
