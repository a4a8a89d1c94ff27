package app.reader.events

import app.base.Launcher
import app.model.DocumentErrorState

interface ExportStatus: Launcher<Unit, ExportStatus.ExportState> {

    /**
     * Represents the state of export operations.
     */
    sealed class ExportState {

        /**
         * Internal, so outside this module a when over ExportState cannot name this case and needs
         * an else branch.
         */
        internal object ExportIdle : ExportState()

        /**
         * @property failureReason The error state carried by this result (`DocumentErrorState`).
         */
        data class Success(val failureReason: DocumentErrorState) : ExportState()

    }

}
