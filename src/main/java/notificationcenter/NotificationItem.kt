/*
 * Models the rows of a notification center as a closed set of item kinds, each keyed by its
 * notification id. Watched-document and magazine items carry an optional right thumbnail,
 * thumbnail row and extra count. A return-to-content item always has one thumbnail, top charts
 * have none, and two objects stand for placeholder and empty rows.
 */
package notificationcenter

sealed class NotificationItem(val key: String) {
  data class WatchedDocuments(
    val notifId: String,
    val title: String,
    val message: String,
    val rightThumbnail: ThumbnailConfig?,
    val thumbnailRow: List<ThumbnailConfig>?,
    val placeholderImageCount: Int?,
    val timestamp: Int,
    val read: Boolean
  ) : NotificationItem(notifId)

  data class MagazineIssues(
    val notifId: String,
    val title: String,
    val message: String,
    val rightThumbnail: ThumbnailConfig?,
    val thumbnailRow: List<ThumbnailConfig>?,
    val placeholderImageCount: Int?,
    val timestamp: Int,
    val read: Boolean
  ) : NotificationItem(notifId)

  data class ReturnToContent(
    val notifId: String,
    val title: String,
    val message: String,
    val thumbnail: ThumbnailConfig,
    val timestamp: Int,
    val read: Boolean
  ) : NotificationItem(notifId)

  data class TopCharts(
    val notifId: String,
    val title: String,
    val message: String,
    val timestamp: Int,
    val read: Boolean
  ) : NotificationItem(notifId)

  object PlaceholderItem : NotificationItem("")

  object EmptyItem : NotificationItem("")
}
