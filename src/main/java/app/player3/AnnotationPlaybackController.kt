/*
 * Toggles a bookmark annotation at the current playback position. A press creates an annotation,
 * stores it through the DAO and a database worker, posts a created event and shows a toast. A
 * second press while an annotation is still held deletes it instead. The currentAnnotation field
 * connects these steps. reset clears it, either directly, after a delete or two seconds after
 * creation when autoReset is set.
 */
package app.player3

import android.widget.Toast
import annotation.bridge.AnnotationDao
import annotation.bridge.LocalAnnotation
import app.database.DatabaseWorker
import app.events.AnnotationCreatedEvent
import app.events.AnnotationDeletedEvent
import app.resources.R
import app.util3.DateFormatUtils
import app.util3.MainThreadHandler
import com.solvirel.app.ui.Toaster
import document.model.Document2
import org.greenrobot.eventbus.EventBus

class AnnotationPlaybackController(
  private val annotationBridge: AnnotationDao
) : SyncScheduler {

  companion object {}

  /**
   * A non-null value means the next double press deletes this annotation; null means the next
   * press creates one.
   */
  private var currentAnnotation: LocalAnnotation? = null

  override fun show(
    document: Document2,
    currentPosInMS: Long,
    autoReset: Boolean,
    isAddAnnotationPressedTwice: Boolean
  ) {

    val annotation = currentAnnotation
    // If an annotation is held but the press is not a double press, a new annotation is created
    // and replaces the reference.
    if (annotation != null && isAddAnnotationPressedTwice) {
      removeAnnotation(annotation)
    } else {
      showAnnotation(document, currentPosInMS, autoReset)
    }
  }

  private fun showAnnotation(document: Document2, currentPosInMS: Long, autoReset: Boolean) {

    currentAnnotation = createAnnotation(document, currentPosInMS)
    if (currentAnnotation != null) {
      Toaster.toastResource(R.string.player_annotation_created_toast, Toast.LENGTH_SHORT)
      dismiss()

      if (autoReset) {
        // After 2000 ms the held annotation is dropped, so a later double press creates a new one
        // instead of deleting.
        MainThreadHandler.postDelayed(::resetAfterDelay, 2000)
      }
    } else {
      Toaster.toastResource(
        R.string.player_annotation_not_created_toast,
        Toast.LENGTH_SHORT
      )
    }
  }

  private fun createAnnotation(document: Document2, currentPosInMS: Long): LocalAnnotation? {
    // A position of zero or below creates nothing, and the caller shows the "not created" toast.
    return if (currentPosInMS > 0) {
      val docId = document.docId
      val timeSeconds = DateFormatUtils.currentTimeSeconds()
      // The millisecond value is narrowed to Int, not divided, and passed as both position
      // arguments.
      val currentPostInS = currentPosInMS.toInt()
      val newAnnotation = annotationBridge.insertBookmark(
        docId,
        timeSeconds,
        currentPostInS,
        currentPostInS,
        "",
        ""
      )
      // rowId is set from insert's return value inside the block given to the worker, not in this
      // method's own flow.
      DatabaseWorker.post2 { newAnnotation.rowId = annotationBridge.insert(newAnnotation) }
      EventBus.getDefault().post(AnnotationCreatedEvent(newAnnotation))
      newAnnotation
    } else {
      null
    }
  }

  private fun removeAnnotation(annotation: LocalAnnotation) {
    // The toast shows at once. The deleted event and the reset follow only in the callback after
    // the delete.
    Toaster.toastResource(
      R.string.player_annotation_removed_toast,
      Toast.LENGTH_SHORT
    )
    DatabaseWorker.postWithCallback(
      { annotationBridge.delete(annotation) },
      { notifyAnnotationRemoved(annotation) })
  }

  /**
   * Runs as the callback after the delete and clears the held annotation once the event is posted.
   */
  private fun notifyAnnotationRemoved(annotation: LocalAnnotation) {
    EventBus.getDefault().post(AnnotationDeletedEvent(annotation))
    reset()
  }

  fun reset() {
    currentAnnotation = null
    dismiss()
  }

  private fun resetAfterDelay() {
    reset()
  }

  /**
   * Returns null and has no other effect; reset and showAnnotation call it anyway.
   */
  fun dismiss(): SyncScheduler.Task? = null


}
