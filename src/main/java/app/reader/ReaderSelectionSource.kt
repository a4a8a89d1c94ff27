/*
 * Declares a launcher taking an Origin, which carries a maxLength and optionally a highlight's
 * local id, and producing one of three object Outcomes.
 */
package app.reader

import app.base.Launcher

interface ReaderSelectionSource : Launcher<ReaderSelectionSource.Origin, ReaderSelectionSource.Outcome> {

    /** Where the selected text comes from. */
    sealed class Origin {
        abstract val maxLength: Int

        data class FromReaderSelection(override val maxLength: Int) : Origin()

        data class FromHighlight(
            val highlightLocalId: Long,
            override val maxLength: Int
        ) : Origin()
    }

    sealed class Outcome {
        object Pending : Outcome()
        object Cleared : Outcome()
        object Failed : Outcome()
    }
}
