/*
 * Backs a menu item that labels the currently opened document by its content type and, when
 * selected, opens that document's book page. The init block has ServiceLocator inject the
 * navigator, the current-document lookup and resources. bind runs a one-shot lookup that stores
 * the document and sets the icon, title and theme. performSelected uses the stored document, so it
 * does nothing until that lookup has finished with a non-null result.
 */
package app.reader.menu2

import android.content.res.Resources
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di3.ServiceLocator
import app.docaction.DocumentNavigator
import app.document.state.EventHandler
import app.model.ContentType
import app.model.DocumentInfo2
import app.menu.contract.MenuItem2
import app.menu.contract.ToggleView
import app.reader.theme.ReaderColors
import app.resid.DrawableIds
import app.resources.AppString
import javax.inject.Inject
import kotlinx.coroutines.launch

class DocumentViewModel(
  private var savedState: Bundle? = null,
): ViewModel(), MenuItem2 {

  companion object {}

  @Inject
  lateinit var caseToNavigateToBookPage: DocumentNavigator

  @Inject
  lateinit var ixveTraCurrentlyOpenedDoc: EventHandler

  @Inject
  lateinit var resources: Resources

  init {
    ServiceLocator.get().inject(this)
  }

  override fun isCancelable() = true

  private var theme: ReaderColors? = null

  override fun setTheme(theme: ReaderColors?) {
    this.theme = theme
  }

  private var title: String = ""

  override lateinit var view: ToggleView

  /**
   * Set by bind's coroutine; it stays null before that coroutine finishes or when the lookup
   * returns null, and a selection then does nothing.
   */
  private var pendingDocument: DocumentInfo2? = null

  override fun setSavedState(savedState: Bundle?) {
    this.savedState = savedState
  }

  override fun performSelected() {
    pendingDocument?.let { doc ->
      viewModelScope.launch {
        // Passes the document id, false and the BookPage referrer, then suspends on await inside
        // viewModelScope.
        caseToNavigateToBookPage.navigate(
          DocumentNavigator.ReadTarget.ForDocument(doc.id, false, DocumentNavigator.ReferrerContext.BookPage)).await()
      }
    }
  }

  override fun bind(view: ToggleView, grid: Int, list: Int) {
    view.getPresenter().hide()
    // The lookup runs once per bind, not as a flow, so the label shows the document as it was when
    // bind ran.
    viewModelScope.launch {
      pendingDocument = ixveTraCurrentlyOpenedDoc(Unit)
      // The when has no else branch, so any new ContentType value needs a branch here before this
      // compiles. BOOK, BOOK_EXCERPT and BOOK_UNAVAILABLE all show the book label, while null,
      // ARTICLE, PODCAST_SERIES and PUBLICATION_ISSUE fall back to the other label.
      title = when (pendingDocument?.contentType) {
        null -> resources.getString(AppString.other)
        ContentType.BOOK -> resources.getString(AppString.book)
        ContentType.AUDIOBOOK -> resources.getString(AppString.audiobook)
        ContentType.BOOK_EXCERPT -> resources.getString(AppString.book)
        ContentType.BOOK_UNAVAILABLE -> resources.getString(AppString.book)
        ContentType.ARTICLE -> resources.getString(AppString.other)
        ContentType.DOCUMENT -> resources.getString(AppString.document)
        ContentType.PODCAST_SERIES -> resources.getString(AppString.other)
        ContentType.PODCAST_EPISODE -> resources.getString(AppString.podcast)
        ContentType.PUBLICATION_ISSUE -> resources.getString(AppString.other)
        ContentType.SONG -> resources.getString(AppString.piano_solo)
        ContentType.SONGBOOK -> resources.getString(AppString.sheet_music)
      }
      view.setIconRes(DrawableIds.tablericons_link)
      view.setTitle(title)
      // Uses the theme set by the time this coroutine gets here, not the one current when bind was
      // called.
      view.setTheme(theme)
    }
  }
}
