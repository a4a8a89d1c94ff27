package app.model

/** The line under a search result's title: its authors, or its place in a series. */
sealed class DocumentMetadata {
    data class Text(val text: String) : DocumentMetadata()
    data class PluralCount(val count: Int) : DocumentMetadata()
    data class Count(val count: Int) : DocumentMetadata()
    data object Empty : DocumentMetadata()
}
