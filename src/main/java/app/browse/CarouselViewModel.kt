/*
 * Backs a carousel screen by turning user actions into launches of injected use cases on
 * viewModelScope: opening a saved document, reporting an issue, submitting or deleting feedback,
 * and logging long-press events. All use cases are lateinit fields filled by the service locator
 * during construction, so each must be injected before any method runs. Series counts are looked
 * up once per asset and cached in memory, and per-asset Parcelable states are held until they are
 * popped.
 */
package app.browse

import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.events.CustomEventTracking
import app.di3.ServiceLocator
import app.document.state.FeedbackDeleteState
import app.document.state.FeedbackNavigation
import app.document.state.SeriesCountState
import app.model.BookMenuAction
import app.model.CarouselType
import app.model.ScreenSource
import app.model.ViewEventCode
import app.navigation2.NavigationResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import reader2.Reading
import java.util.UUID

class CarouselViewModel : ViewModel() {

  lateinit var caseToGetSeriesCount: SeriesCountState
  lateinit var caseOfEventViewed: CustomEventTracking
  lateinit var caseToDeleteMibeBex: FeedbackDeleteState
  lateinit var caseToSubmitMibeBex: FeedbackNavigation
  lateinit var caseToNavigateReportIssue: NavigationResult
  lateinit var caseToNavigateToSavedDocumentFromSavedCarousel: Reading

  /**
   * Series counts keyed by asset id; a failed lookup is stored as 0, so it is not retried while
   * this ViewModel lives.
   */
  private val seriesCounts = mutableMapOf<Int, Int>()
  /**
   * One saved state per asset id; saving again replaces the earlier state.
   */
  private val savedStates = mutableMapOf<Int, Parcelable>()
  val viewedIds = mutableSetOf<Any?>()

  init {
    // Fills every lateinit use case above; calling a method before this would throw
    // UninitializedPropertyAccessException.
    ServiceLocator.get().inject(this)
  }

  fun openSavedDocument(assetId: Int, showGoalsFatigue: Boolean) {
    viewModelScope.launch {
      caseToNavigateToSavedDocumentFromSavedCarousel.launch(
        Reading.Input(
          docId = assetId,
          isDirectReading = showGoalsFatigue
        )
      )
    }
  }

  fun reportIssue() {
    viewModelScope.launch {
      caseToNavigateReportIssue.launch(NavigationResult.In(ScreenSource.CAROUSEL))
    }
  }

  fun submitMoreLikeThis(assetId: Int, analyticsId: String?, documentId: String?) =
    submitFeedback(assetId, BookMenuAction.MORE_LIKE_THIS, analyticsId, documentId)

  fun submitMarkFinished(assetId: Int, analyticsId: String?, documentId: String?) =
    submitFeedback(assetId, BookMenuAction.MARK_FINISHED, analyticsId, documentId)

  fun submitMarkUnfinished(assetId: Int, analyticsId: String?, documentId: String?) =
    submitFeedback(assetId, BookMenuAction.MARK_UNFINISHED, analyticsId, documentId)

  fun submitDontShowAgain(assetId: Int, analyticsId: String?, documentId: String?) =
    submitFeedback(assetId, BookMenuAction.DONT_SHOW_AGAIN, analyticsId, documentId)

  private fun submitFeedback(
    assetId: Int,
    feedback: BookMenuAction,
    analyticsId: String?,
    documentId: String?
  ) {
    // Feedback is sent only when both ids are present, otherwise the call does nothing. Mapping:
    // assetId goes in as documentId and the documentId argument as pageViewId.
    if (analyticsId != null && documentId != null) {
      viewModelScope.launch {
        caseToSubmitMibeBex.launch(
          FeedbackNavigation.FeedbackInput(
            documentId = assetId,
            feedback = feedback,
            pageViewId = documentId,
            analyticsId = analyticsId,
            from = CarouselType.CAROUSEL
          )
        )
      }
    }
  }

  /**
   * Same null guard as submitFeedback; the feedback removed is always DONT_SHOW_AGAIN, whatever
   * was submitted.
   */
  fun deleteFeedback(assetId: Int, analyticsId: String?, documentId: String?) {
    if (analyticsId != null && documentId != null) {
      viewModelScope.launch {
        caseToDeleteMibeBex.launch(
          FeedbackDeleteState.DeleteFeedbackInput(
            documentId = assetId,
            feedbackToDelete = BookMenuAction.DONT_SHOW_AGAIN,
            pageViewId = documentId,
            analyticsId = analyticsId
          )
        )
      }
    }
  }

  /**
   * Returns a fresh LiveData on each call. A cached count is set at once; otherwise the value
   * arrives after the fetch. Example: the first call for asset 7 fetches, a success with 3 caches
   * 3, and later calls return LiveData already holding 3.
   */
  fun loadSeriesCount(assetId: Int): LiveData<Int?> {
    val seriesCount = MutableLiveData<Int?>()
    // Calls made before the first fetch finishes each start their own fetch, since the cache is
    // filled only on completion.
    if (seriesCounts[assetId] != null) {
      seriesCount.value = seriesCounts[assetId]
    } else {
      viewModelScope.launch {
        // The use case hands back a deferred result that is awaited off the main thread
        val result = withContext(Dispatchers.IO) {
          caseToGetSeriesCount.launch(assetId).await()
        }
        // Any non-success result is cached as 0.
        if (result is SeriesCountState.SeriesCountResult.SeriesCountSuccess) {
          seriesCounts[assetId] = result.seriesCount
        } else seriesCounts[assetId] = 0

        // Runs back on viewModelScope's main dispatcher, so setting value directly is allowed
        // here.
        seriesCount.value = seriesCounts[assetId]
      }
    }
    return seriesCount
  }

  fun trackLongPress(pageViewID: UUID, analyticsId: String, fromContextMenu: Boolean) {
    viewModelScope.launch {
      // The context-menu variant uses a different event name and adds method=long_press; both
      // carry the view and recommendation ids.
      val longPressEvent = if (fromContextMenu) {
        CustomEventTracking.CustomEvent(
          eventName = "DOCUMENT_CONTEXT_MENU_OPEN",
          params = mapOf(
            "method" to "long_press",
            ViewEventCode.ViewIdKey.VIEW_ID.value to pageViewID.toString(),
            ViewEventCode.ViewIdKey.RECOMMENDATION_ID.value to analyticsId
          )
        )
      } else {
        CustomEventTracking.CustomEvent(
          eventName = "LONG_PRESS",
          params = mapOf(
            ViewEventCode.ViewIdKey.VIEW_ID.value to pageViewID.toString(),
            ViewEventCode.ViewIdKey.RECOMMENDATION_ID.value to analyticsId
          )
        )
      }
      caseOfEventViewed.launch(longPressEvent)
    }
  }

  fun saveState(assetId: Int, state: Parcelable) {
    savedStates[assetId] = state
  }

  /**
   * Removing hands back each saved state at most once; null when nothing was saved for that asset.
   */
  fun popSavedState(assetId: Int): Parcelable? {
    return savedStates.remove(assetId)
  }

}
