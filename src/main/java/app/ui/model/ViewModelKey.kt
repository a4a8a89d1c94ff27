package app.ui.model

/** What the table of contents screen reports: going back, closing, or the chapter picked. */
sealed class ViewModelKey {
    data object Back : ViewModelKey()

    data object Close : ViewModelKey()

    data class ChapterSelected(val index: Int) : ViewModelKey()
}
