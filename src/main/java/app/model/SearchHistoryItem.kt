package app.model

/** One of the user's recent searches. */
data class SearchHistoryItem(val text: String)
