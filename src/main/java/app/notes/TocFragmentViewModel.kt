/*
 * Exposes a book's table of contents to a view as LiveData and passes chapter picks on to the
 * reader. loadChapters fills chapters on each call and, when contents exist, hands the
 * current-chapter flow to pageStartsJob, whose setter swaps the collector feeding pageStarts.
 * goToChapter only logs a failed jump.
 */
package app.notes

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di3.ServiceLocator
import app.logging.Logger2
import app.reader.events.BookContentState
import app.reader.events.SelectChapterContract
import app.text.TextResolver
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class TocFragmentViewModel : ViewModel() {

  private companion object {
    private const val TAG = "TOCViewModel"
  }

  @Inject
  lateinit var loadTOCCase: BookContentState

  @Inject
  lateinit var goToChapterCase: SelectChapterContract

  @Inject
  lateinit var resources: Resources

  @Inject
  lateinit var logger: Logger2

  /**
   * Fields are set here by ServiceLocator, not by a constructor; every lateinit field must be set
   * before loadChapters or goToChapter run.
   */
  init {
    ServiceLocator.get().inject(this)
  }

  /**
   * pageStarts holds the chapter's locationLabel, with null turned into an empty string; index is
   * the chapter number, not the list position.
   */
  data class ChapterText(val title: String, val pageStarts: String, val index: Int)

  /**
   * Starts as an empty list so observers get a value before any load, while pageStarts and
   * navigation start unset.
   */
  private val mutableChapters = MutableLiveData<List<ChapterText>>(listOf())
  val chapters: LiveData<List<ChapterText>> = mutableChapters

  private val mutablePageStarts = MutableLiveData<Int>()
  val pageStarts: LiveData<Int> = mutablePageStarts

  private val mutableNavigation = MutableLiveData<AnnotationWithFilter>()
  val navigation: LiveData<AnnotationWithFilter> = mutableNavigation

  private var pageStartsCollector: Job? = null

  // Starts collecting the current chapter index from the given flow into pageStarts.
  private var pageStartsJob: Flow<Int>? = null
    set(value) {
      // Each assignment cancels the previous collector before starting a new one.
      pageStartsCollector?.cancel()
      pageStartsCollector = viewModelScope.launch {
        value?.collect { index -> mutablePageStarts.value = index }
      }
      // With a null value the new coroutine ends at once, so assigning null just stops the old
      // collector.
      field = value
    }

  fun loadChapters() {
    viewModelScope.launch {
      val loadTOCCaseResult = loadTOCCase.launch(Unit)
      mutableChapters.value = when (loadTOCCaseResult) {
        // These cases only clear chapters; the earlier page-start collector and navigation value
        // stay as they were.
        BookContentState.BookState.NoChapters, BookContentState.BookState.NoBookOpened -> listOf()
        is BookContentState.BookState.HasContents -> loadTOCCaseResult.let {
          // Runs inside the when, so pageStarts and navigation are set before the new chapter list
          // is published.
          pageStartsJob = it.currentChapterIndex
          mutableNavigation.value = it.docType.toFormatInfo()
          it.chapters.map { chapter ->
            ChapterText(TextResolver.resolveText(chapter.titleFormat, resources),
                        chapter.locationLabel ?: "",
                        chapter.chapterNumber
            )
          }
        }
      }
    }
  }

  fun goToChapter(chapterIndex: Int) {
    viewModelScope.launch {
      val goToChapterCaseResult = goToChapterCase.launch(SelectChapterContract.SelectChapterInput(chapterIndex))
      // A failed jump is only logged; observers see nothing.
      if (!goToChapterCaseResult.itemWasNavigatedTo) {
        logger.log(TAG, "Navigation to Epub reader chapter did not succeed")
      }
    }
  }
}
