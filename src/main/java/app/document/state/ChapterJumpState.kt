package app.document.state

import app.base.Launcher
import app.model.ChapterInfo
import app.model.DocumentSummary

interface ChapterJumpState : Launcher<Int, ChapterJumpState.ChapterJumpResult> {
    sealed class ChapterJumpResult {
        /**
         * Failure carries no cause; Success pairs the document with its chapters (display state),
         * which may be empty.
         */
        data object ChapterJumpFailure : ChapterJumpResult()
        data class ChapterJumpSuccess(
            val jumpBackDoc: DocumentSummary,
            val chapterNames: List<ChapterInfo>
        ) :
            ChapterJumpResult()
    }
}
