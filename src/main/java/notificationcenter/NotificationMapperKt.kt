/*
 * Converts server notifications into notification-center items, picking the item subtype from the
 * notification type and deriving thumbnails from the notification's browsable documents. The
 * private document helpers split a document list into a lone right thumbnail, a row of up to
 * three, and a count of extra documents. Types that need documents but have none are dropped with
 * a log line instead of failing the list.
 */
package notificationcenter

import app.model.BrowsableDocument
import app.model.ContentType
import app.model.Notification
import app.model.Notification.NotificationType
import logging.Logger2

/**
 * Keeps input order; dropped notifications shrink the result.
 */
internal fun List<Notification>.toNotificationItems(
    tag: String?,
    logger: Logger2?,
): List<NotificationItem> = mapNotNull { notification ->
  if (notification.title == null || notification.message == null) {
    logger?.log(
      tag = "MapToNotificationCenterItem",
      message = "Title or Message is missing for Notification!",
    )
  }
  // An untyped notification counts as return-to-content, so it still needs a document.
  when (notification.type ?: NotificationType.RETURN_TO_CONTENT) {
    NotificationType.TOP_CHARTS -> {
      NotificationItem.TopCharts(
        notifId = notification.id ?: "",
        title = notification.title ?: "",
        message = notification.message ?: "",
        timestamp = notification.timestamp,
        read = notification.read
      )
    }

    // No check here: zero documents still build an item with no thumbnails.
    NotificationType.WATCHED_DOCUMENTS -> {
      val rightThumbnail = notification.documents.singleThumbnail()
      val thumbnailRow = notification.documents.thumbnailRow()
      val placeholderCount = notification.documents.placeholderCount()
      NotificationItem.WatchedDocuments(
        notifId = notification.id ?: "",
        title = notification.title ?: "",
        message = notification.message ?: "",
        rightThumbnail = rightThumbnail,
        thumbnailRow = thumbnailRow,
        placeholderImageCount = placeholderCount,
        timestamp = notification.timestamp,
        read = notification.read
      )
    }

    NotificationType.MAGAZINE_ISSUES -> {
      val rightThumbnail = notification.documents.singleThumbnail()
      val thumbnailRow = notification.documents.thumbnailRow()
      val placeholderCount = notification.documents.placeholderCount()
      // Both are null only for an empty document list, since one document gives a single thumbnail
      // and more give a row.
      if (rightThumbnail == null && thumbnailRow == null) {
        // Skip to create the notification item.
        logger?.log(
          tag = tag ?: "MapToNotificationCenterItems",
          message = "Skip creating Notification. ${notification.type} missing required Document. Server is returning bad data."
        )
        return@mapNotNull null
      }
      NotificationItem.MagazineIssues(
        notifId = notification.id ?: "",
        title = notification.title ?: "",
        message = notification.message ?: "",
        rightThumbnail = rightThumbnail,
        thumbnailRow = thumbnailRow,
        placeholderImageCount = placeholderCount,
        timestamp = notification.timestamp,
        read = notification.read
      )
    }

    NotificationType.RETURN_TO_CONTENT -> {
      // Only the first document is used, even when several exist.
      val thumbnail = notification.documents.firstOrNull()
      if (thumbnail == null) {
        logger?.log(
          tag = tag ?: "MapToNotificationCenterItems",
          message = "Skip creating Notification. ${notification.type} missing required Document. Server is returning bad data."
        )
        return@mapNotNull null
      }
      NotificationItem.ReturnToContent(
        notifId = notification.id ?: "",
        title = notification.title ?: "",
        message = notification.message ?: "",
        thumbnail = ThumbnailConfig(
          docId = thumbnail.documentId,
          orientation = thumbnail.orientation()
        ),
        timestamp = notification.timestamp,
        read = notification.read,
      )
    }
  }
}

/**
 * Counts documents beyond the three shown, e.g. 5 documents give 2; three or fewer give null.
 */
private fun List<BrowsableDocument>.placeholderCount(): Int? =
  if (size > 3) { size - 3 } else null

/**
 * Only exactly one document yields a lone thumbnail.
 */
private fun List<BrowsableDocument>.singleThumbnail(): ThumbnailConfig? {
  return if (size == 1) {
    ThumbnailConfig(
      docId = first().documentId,
      orientation = first().orientation()
    )
  } else {
    null
  }
}

/**
 * Two or more documents yield at most the first three, so 5 give 3 entries.
 */
private fun List<BrowsableDocument>.thumbnailRow(): List<ThumbnailConfig>? =
  if (size > 1) {
    take(3).map {
      ThumbnailConfig(
        docId = it.documentId,
        orientation = it.orientation()
      )
    }
  } else {
    null
  }

/**
 * Audiobooks get square artwork; all other content types get rectangular.
 */
private fun BrowsableDocument.orientation(): ControllerComponent =
  if (documentType == ContentType.AUDIOBOOK) {
    ControllerComponent.SQUARE
  } else {
    ControllerComponent.RECTANGLE
  }

/** The notification's documents, once NotificationTransformer.toNotificationModel has put them in place of the ids. */
private val Notification.documents: List<BrowsableDocument>
  get() = docs.filterIsInstance<BrowsableDocument>()
