/*
 * Defines a Launcher that takes a document, either current or by docId, together with a PageName
 * source. It returns one of five outcomes as a single value rather than a Flow.
 */
package app.offline.download

import app.base.Launcher
import app.model.PageName

interface DocumentSourceStatus : Launcher<DocumentSourceStatus.SavedSourceBase, DocumentSourceStatus.DocumentOutcome> {
    sealed class SavedSourceBase {
        /**
         * This property is abstract, so both request variants expose the source page and code can
         * read it without matching on the variant.
         */
        abstract val prilaRixSource: PageName

        data class CurrentDocumentSource(
            override val prilaRixSource: PageName
        ) : SavedSourceBase()

        data class ForDocumentSource(
            val docId: Int,
            override val prilaRixSource: PageName
        ) : SavedSourceBase()
    }

    sealed class DocumentOutcome {
        data object DataErrorOutcome : DocumentOutcome()

        data object DownloadQueuedOutcome : DocumentOutcome()

        data object NoInternetOutcome : DocumentOutcome()

        data object PreconditionNotMetOutcome : DocumentOutcome()

        data object UnavailableOutcome : DocumentOutcome()
    }
}
