package library

import app.library.sync.ChapterFileState
import app.library.sync.DocumentChapters
import document.model.Document2
import kotlinx.coroutines.flow.Flow

/** Loads an epub document's chapter list, then its chapter files one by one. */
interface ChapterLoader {
    fun loadDocument(document: Document2, highPriority: Boolean): Flow<DocumentChapters?>

    fun loadFile(fileId: String, page: Int): Flow<ChapterFileState?>
}
