package app.offline.download

import app.base.Launcher
import app.model.PageName

interface DocumentSourceStatus : Launcher {
    /**
     * CurrentDocument leaves the document implied, while ForDocument names it by docId; both
     * record the library page as the source.
     */
    sealed class SavedSourceBase {
        abstract val prilaRixSource: PageName

        data class CurrentDocument(
            override val prilaRixSource: PageName
        ) : SavedSourceBase()

        data class ForDocument(
            val docId: Int,
            override val prilaRixSource: PageName
        ) : SavedSourceBase()
    }

    /**
     * The outcomes are singletons that carry no further detail.
     */
    sealed class SavedSourceResult {
        data object DataError : SavedSourceResult()

        data object DownloadQueued : SavedSourceResult()

        data object NoInternet : SavedSourceResult()

        data object PreconditionNotMet : SavedSourceResult()
    }
}
