package app.reader.events2

import app.base.Launcher
import app.model.FeedSection
import app.model.ModuleType

/** Hides the quickview of one document (HideQuickViewUseCase); the source and module say where it was opened. */
interface DocumentSourceEvents : Launcher<DocumentSourceEvents.DocumentSourceInfo, Unit> {
    data class DocumentSourceInfo(
        val docId: Int,
        val source: FeedSection,
        val moduleType: ModuleType,
    )
}
