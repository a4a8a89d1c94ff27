/*
 * Logs reading-progress events to analytics, one static method per event. Each method builds a
 * parameter map from the document ID, the offsets, the offset type and the document type, adds a
 * fixed "reader_version" of "1.0", and logs under the name of a ProgressEvent constant. The class
 * is abstract and has no instance members, so it is used only through its static methods.
 */
package app.progress;

import com.solvirel.api.models.ReadingProgress;
import com.solvirel.app.scranalytics.AnalyticsParams;
import com.solvirel.app.scranalytics.Scranalytics;

import document.model.Document2;

import java.util.Map;

public abstract class ProgressAnalytics {

  /**
   * Constants used as parameter keys alongside their values, so a key is the constant's name as
   * written here.
   */
  private enum AnalyticsParam {
    doc_id,
    offset,
    offset_type,
    document_type,
    desired_offset,
    current_offset,
    destination_offset,
    offset_bound,
    is_preview
  }

  /**
   * Each logged event is named after its constant's name(), so renaming a constant changes the
   * event name that reaches analytics.
   */
  private enum ProgressEvent {
    PROGRESS_REJECTED_BY_SERVER,
    PROGRESS_FAILED_TO_RESTORE,
    PROGRESS_BLOCK_EPUB_DELETED,
    PROGRESS_OUT_OF_BOUNDS,
    PROGRESS_USER_MOVED_POPUP
  }

  /**
   * The document type is passed separately because ReadingProgress does not carry it. The offline
   * sync passes the literal "null" when the document is not found locally.
   */
  public static void logRejectedByServer(ReadingProgress readingProgress, String documentType) {
    Map<String, Object> params = AnalyticsParams.createParams(AnalyticsParam.doc_id, readingProgress.getDocId(),
            AnalyticsParam.offset, readingProgress.getOffset(),
            AnalyticsParam.offset_type, readingProgress.getOffsetType(),
            AnalyticsParam.document_type, documentType,
            "reader_version", "1.0");

    Scranalytics.logEvent2(ProgressEvent.PROGRESS_REJECTED_BY_SERVER.name(), params);
  }

  /**
   * desired_offset is the offset that was to be restored, and current_offset is the pending offset
   * passed in by the caller.
   */
  public static void logFailedToRestore(
          Document2 document, int offset, int pendingOffset, String offsetType) {
    Map<String, Object> params = AnalyticsParams.createParams(AnalyticsParam.doc_id, document.getDocId(),
            AnalyticsParam.desired_offset, offset,
            AnalyticsParam.current_offset, pendingOffset,
            AnalyticsParam.offset_type, offsetType,
            AnalyticsParam.document_type, document.getDocumentType(),
            "reader_version", "1.0");

    Scranalytics.logEvent2(ProgressEvent.PROGRESS_FAILED_TO_RESTORE.name(), params);
  }

  public static void logUserMovedPopup(Document2 document, int offset, String offsetType) {
    Map<String, Object> params = AnalyticsParams.createParams(AnalyticsParam.doc_id, document.getDocId(),
            AnalyticsParam.desired_offset, offset,
            AnalyticsParam.offset_type, offsetType,
            AnalyticsParam.document_type, document.getDocumentType(),
            "reader_version", "1.0");

    Scranalytics.logEvent2(ProgressEvent.PROGRESS_USER_MOVED_POPUP.name(), params);
  }

  /**
   * Of these events, only this one also records whether the document is a preview.
   */
  public static void logOutOfBounds(Document2 document, int offset, int pendingOffset, String offsetType) {
    Map<String, Object> params = AnalyticsParams.createParams(AnalyticsParam.doc_id, document.getDocId(),
            AnalyticsParam.desired_offset, offset,
            AnalyticsParam.current_offset, pendingOffset,
            AnalyticsParam.offset_type, offsetType,
            AnalyticsParam.document_type, document.getDocumentType(),
            AnalyticsParam.is_preview, document.isPreviewDocument(),
            "reader_version", "1.0");

    Scranalytics.logEvent2(ProgressEvent.PROGRESS_OUT_OF_BOUNDS.name(), params);
  }
}
