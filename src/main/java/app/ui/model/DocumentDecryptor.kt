package app.ui.model

/** What the notes and bookmarks screen sends its view model (NotesBookmarksViewModel.onEvent). */
sealed class DocumentDecryptor {
    object Start : DocumentDecryptor()
    object Back : DocumentDecryptor()
    data class Open(val item: AnnotationListItem) : DocumentDecryptor()
    data class Delete(val item: AnnotationListItem) : DocumentDecryptor()
    data class SelectSort(val index: Int) : DocumentDecryptor()
}
