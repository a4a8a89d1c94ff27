package app.ui.model

/** What the table of contents asks of its view model. */
sealed class ChapterListEvent {
    data object Load : ChapterListEvent()

    data object Back : ChapterListEvent()

    data class SelectChapter(val index: Int) : ChapterListEvent()
}
