/*
 * Holds one notification and derives its action label from its type through a fixed mapping onto
 * deep link values.
 */
package app.model

data class Notification(
  val id: String?,

  val type: NotificationType?,

  val title: String?,

  val message: String?,

  val docs: List<*>,

  val timestamp: Int,

  val read: Boolean,
) {
  val actionLabel: String
    get() {
      // A null type, or RETURN_TO_CONTENT, falls to the else branch and gets the return-to-content
      // deep link.
      return when (type) {
        NotificationType.TOP_CHARTS -> NotificationDeepLink.TOP_CHARTS.value
        NotificationType.WATCHED_DOCUMENTS -> NotificationDeepLink.WATCHED_DOCUMENTS.value
        NotificationType.MAGAZINE_ISSUES -> NotificationDeepLink.MAGAZINE_ISSUES.value
        else -> NotificationDeepLink.RETURN_TO_CONTENT.value
      }
    }

  enum class NotificationType {
    TOP_CHARTS,
    WATCHED_DOCUMENTS,
    MAGAZINE_ISSUES,
    RETURN_TO_CONTENT,
  }
}
