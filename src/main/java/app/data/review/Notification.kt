/*
 * Holds one notification's display data, its read flag and timestamp, and the four kinds a
 * notification can be.
 */
package app.data.review

data class Notification(
    val id: String?,
    val type: NotificationType?,
    val title: String?,
    val message: String?,
    val docs: List<*>,
    val timestamp: Int,
    val read: Boolean
) {
    enum class NotificationType {
        TOP_CHARTS, WATCHED_DOCUMENTS, MAGAZINE_ISSUES, RETURN_TO_CONTENT
    }
}
