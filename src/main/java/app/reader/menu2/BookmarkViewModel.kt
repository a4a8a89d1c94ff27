package app.reader.menu2

import android.content.res.Resources
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.annotation.AnnotationAction
import app.annotation.AudioPageState
import app.annotation.ReaderState
import app.di3.ServiceLocator
import app.reader.menu.MenuItem2
import app.reader.menu.ToggleView
import app.reader.theme.ReaderColors
import app.resid.DrawableIds
import app.resources.AppString
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class BookmarkViewModel(
  private var savedState: Bundle? = null,
): ViewModel(), MenuItem2 {

  companion object

  @Inject
  lateinit var saveBookmarkCase: ReaderState

  @Inject
  lateinit var removeBookmarkCase: AnnotationAction

  @Inject
  lateinit var watchBookmarkCase: AudioPageState

  @Inject
  lateinit var resources: Resources

  init {
    ServiceLocator.get().injectBookmarkViewModel(this)
  }

  override val dismissible: Boolean = false

  override var theme: ReaderColors? = null

  private var bookmarked: Boolean = false

  override lateinit var view: ToggleView

  override fun onCreate(savedState: Bundle?) {
    this.savedState = savedState
  }

  /**
   * Toggles from the last status that bind saw. Before the first status arrives, bookmarked is
   * false, so this saves a bookmark.
   */
  override fun onResume() {
    viewModelScope.launch {
      if (bookmarked) {
        removeBookmarkCase(AnnotationAction.Input.CurrentPageAction)
      } else {
        saveBookmarkCase(ReaderState.Input.CurrentPageState)
      }
    }
  }

  override fun bind(view: ToggleView, grid: Int, list: Int) {
    viewModelScope.launch {
      // Every emitted status repaints the icon and the title, so the item follows the current
      // bookmark state.
      watchBookmarkCase(Unit).collectLatest { pageStatus ->
        view.progressIndicator?.hide()
        // Any status other than PageState counts as not bookmarked.
        bookmarked = (pageStatus as? AudioPageState.Status.PageState)?.isBookmarked ?: false
        view.setTheme(theme)
        if (bookmarked) {
          view.setIcon(DrawableIds.filled_bookmark)
          view.setTitle(resources.getString(AppString.remove_bookmark))
        } else {
          view.setIcon(DrawableIds.bookmark)
          view.setTitle(resources.getString(AppString.add_bookmark))
        }
      }
    }
  }
}
