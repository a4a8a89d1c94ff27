package app.reader.events

import app.base.Launcher

/**
 * Interface for managing document selection within a reader application.
 */
interface DocumentSelection: Launcher<DocumentSelection.SelectionState, DocumentSelection.Visibility> {

    /**
     * Defines the visibility options.
     */
    enum class Visibility {
        /**
         * Declaration order sets the ordinals: SHOW is 0 and HIDE is 1. The trailing comma is
         * legal Kotlin.
         */
        SHOW, HIDE, // Options to show or hide
    }

    /**
     * Sealed class representing the state of document selection.
     */
    sealed class SelectionState {

        /**
         * Internal singleton, so other modules match it only through else.
         */
        internal object NoSelection : SelectionState()

        /**
         * State for a document, identified by a document ID.
         * @property docId Identifier of the document.
         */
        data class DocumentSelected(val docId: Int) : SelectionState()
    }

}
