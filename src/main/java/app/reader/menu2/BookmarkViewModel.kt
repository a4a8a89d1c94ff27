/*
 * Backs a toggle menu item that adds or removes a bookmark on the current page. The init block has
 * ServiceLocator fill the injected fields, so they are set once construction finishes. bind
 * collects the watched page status, caches whether the page is bookmarked and updates the view's
 * icon, title and theme. performSelected reads that cached flag to choose between removing and
 * saving, so it depends on bind having received a status first.
 */
package app.reader.menu2

import android.content.res.Resources
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.annotation.AnnotationAction
import app.annotation.AudioPageState
import app.annotation.ReaderState
import app.di3.ServiceLocator
import app.menu.contract.MenuItem2
import app.menu.contract.ToggleView
import app.reader.theme.ReaderColors
import app.resid.DrawableIds
import app.resources.AppString
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class BookmarkViewModel(
  private var savedState: Bundle? = null,
): ViewModel(), MenuItem2 {

  companion object {}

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

  override fun isCancelable() = false

  private var theme: ReaderColors? = null

  override fun setTheme(theme: ReaderColors?) {
    this.theme = theme
  }

  /**
   * Holds the last status seen by bind's collector; it stays false until the flow first emits, so
   * a selection before then saves a bookmark instead of removing one.
   */
  private var bookmarked: Boolean = false

  /**
   * Keeps the collection started by bind so a later bind can cancel it; otherwise two collectors
   * would both write bookmarked and update the views.
   */
  private var bindJob: Job? = null

  override lateinit var view: ToggleView

  override fun setSavedState(savedState: Bundle?) {
    this.savedState = savedState
  }

  /**
   * Does not touch bookmarked or the view itself; only bind's collector changes them, when a new
   * status arrives.
   */
  override fun performSelected() {
    viewModelScope.launch {
      if (bookmarked) {
        removeBookmarkCase(AnnotationAction.AnnotationActionBase.CurrentPageAction)
      } else {
        saveBookmarkCase(ReaderState.ReaderStateBase.CurrentPageState)
      }
    }
  }

  override fun bind(view: ToggleView, grid: Int, list: Int) {
    bindJob?.cancel()
    bindJob = viewModelScope.launch {
      // collectLatest cancels the handling of a status that is still running when a newer status
      // arrives.
      watchBookmarkCase(Unit).collectLatest { pageStatus ->
        view.getPresenter().hide()
        // A status that is not a PageState, or one whose flag is null, counts as not bookmarked,
        // so the item offers to add a bookmark.
        bookmarked = (pageStatus as? AudioPageState.PageStatus.PageState)?.isBookmarked ?: false
        // Reads theme on every emission, so a setTheme call shows up at the next status.
        view.setTheme(theme)
        if (bookmarked) {
          view.setIconRes(DrawableIds.filled_bookmark)
          view.setTitle(resources.getString(AppString.remove_bookmark))
        } else {
          view.setIconRes(DrawableIds.bookmark)
          view.setTitle(resources.getString(AppString.add_bookmark))
        }
      }
    }
  }
}
