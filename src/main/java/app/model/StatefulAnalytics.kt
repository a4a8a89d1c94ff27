/*
 * Holds two analytics source strings. Each defaults to empty, so callers may omit either.
 */
package app.model

data class StatefulAnalytics(
    val tableOfContentsSource: String = "",
    val notebookSource: String = "",
)
