package app.model

/** Where a notification leads; value is the name analytics report for it. */
enum class NotificationDeepLink(val value: String) {
    TOP_CHARTS("top_charts"),
    WATCHED_DOCUMENTS("watched_documents"),
    MAGAZINE_ISSUES("magazine_issues"),
    RETURN_TO_CONTENT("return_to_content"),
}
