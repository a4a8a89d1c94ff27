/*
 * Types a Launcher for unlocking a document: the state names the current document or one by docId
 * and lists the unlock actions to run, while events report the outcome. UnlockAction and
 * SourcePage are kotlinx serializable under fixed SerialName strings, so their encoded form stays
 * the same even if the Kotlin class names or package change.
 */
package app.document.state

import app.base.Launcher
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

interface UnlockDocumentContract : Launcher<UnlockDocumentContract.State, UnlockDocumentContract.Event> {

    sealed class State {
        /**
         * These are declared on the base class so callers can read them without matching the
         * variant. Only ForDocumentState carries a docId.
         */
        abstract val sourcePage: SourcePage?
        abstract val needsConfirmation: Boolean
        abstract val unlockActions: List<UnlockAction>

        data class CurrentDocumentState(
            override val sourcePage: SourcePage?,
            override val needsConfirmation: Boolean,
            override val unlockActions: List<UnlockAction>,
        ) : State()

        /**
         * Because docId is part of the generated equals and hashCode, two states that differ only
         * in docId are unequal.
         */
        data class ForDocumentState(
            val docId: Int,
            override val sourcePage: SourcePage?,
            override val needsConfirmation: Boolean,
            override val unlockActions: List<UnlockAction>,
        ) : State()
    }

    /**
     * Data objects compare by type and print their own name in toString, so each event is a single
     * shared value.
     */
    sealed class Event {
        data object Error: Event()
        data object DocumentAvailable : Event()
        data object ConfirmationShown : Event()

        data object UnableToBeRedeemed : Event()

    }

    @Serializable
    @SerialName("com.solvirel.domain.usecase.document.CaseToUnlockDocument.UnlockAction")
    sealed class UnlockAction {
        @Serializable
        @SerialName("com.solvirel.domain.usecase.document.CaseToUnlockDocument.UnlockAction.Reload")
        data object Reload : UnlockAction()
        @Serializable
        @SerialName("com.solvirel.domain.usecase.document.CaseToUnlockDocument.UnlockAction.ReloadFromEndOfPreview")
        data object ReloadFromEndOfPreview : UnlockAction()
        @Serializable
        @SerialName("com.solvirel.domain.usecase.document.CaseToUnlockDocument.UnlockAction.Download")
        data object Download : UnlockAction()
        @Serializable
        @SerialName("com.solvirel.domain.usecase.document.CaseToUnlockDocument.UnlockAction.OpenEpubNextInSeries")
        data object OpenEpubNextInSeries : UnlockAction()
        @Serializable
        @SerialName("com.solvirel.domain.usecase.document.CaseToUnlockDocument.UnlockAction.OpenNonEpubNextInSeries")
        data object OpenNonEpubNextInSeries : UnlockAction()
        @Serializable
        @SerialName("com.solvirel.domain.usecase.document.CaseToUnlockDocument.UnlockAction.None")
        data object None : UnlockAction()
    }

    // Entries are serialized by their names; analyticsPage is only used for analytics.
    @Serializable
    @SerialName("com.solvirel.domain.usecase.document.CaseToUnlockDocument.SourcePage")
    enum class SourcePage(val analyticsPage: String) {
        AUDIO_PLAYER("listen_preview"),
        BOOKPAGE("content_preview"),
        END_OF_PREVIEW_BOOK("end_of_read_preview"),
        END_OF_PREVIEW_AUDIO("end_of_listen_preview"),
        END_OF_READING("end_of_read"),
        EPUB_READER("read_preview"),
        /**
         * This entry has the same analyticsPage as EPUB_READER, so that string cannot tell the two
         * entries apart or map back to a single entry.
         */
        PDF_READER("read_preview"),
        QUICKVIEW("quickview"),
        SAVED("library"),
        READER_UNKNOWN("")
    }
}
