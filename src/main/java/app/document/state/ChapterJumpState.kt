package app.document.state

import app.base.Launcher
import app.model.DocumentSummary

interface ChapterJumpState : Launcher<Int, ChapterJumpState.ChapterJumpResult> {
    sealed class ChapterJumpResult {
        /**
         * Failure carries no cause; Success pairs the document with chapter names, which may be
         * empty.
         */
        data object ChapterJumpFailure : ChapterJumpResult()
        data class ChapterJumpSuccess(
            val jumpBackDoc: DocumentSummary,
            val chapterNames: List<String>
        ) :
            ChapterJumpResult()
    }
}
