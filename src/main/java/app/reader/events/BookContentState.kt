package app.reader.events

import app.base.Launcher
import app.model.ContentType
import app.model.TableOfContentsChapter
import kotlinx.coroutines.flow.Flow

/**
 * Both empty states below are internal data objects, so other modules reach them only through an
 * else branch of a when over BookState. Their toString is the plain object name.
 */
interface BookContentState: Launcher<Unit, BookContentState.BookState> {

    /**
     * Indicates the current state of the book content.
     */
    sealed class BookState {

        /**
         * Represents when no book is currently open.
         */
        internal data object NoBookOpened : BookState()

        /**
         * Represents the state where a book is opened but contains no chapters.
         */
        internal data object NoChapters : BookState()

        /**
         * Holds information when a book is opened with chapters.
         * @param chapters The list of chapters in the book.
         * @param currentChapterIndex The index of the current chapter.
         * @param docType The type of document.
         * @param isPreview Indicates if the current book is in preview mode.
         */
        data class HasContents(
            val chapters: List<TableOfContentsChapter>,
            val currentChapterIndex: Flow<Int>,
            val docType: ContentType,
            val isPreview: Boolean
        ) : BookState()

    }
}
