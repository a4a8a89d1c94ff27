package inputs

import app.base.Launcher

/**
 * Downloads the documents that a library migration brought over, for the library sync.
 */
interface DownloadMigratedDocumentsCase : Launcher<DownloadMigratedDocumentsCase.Input, Unit> {
    class Input(docIds: List<Int>) {
        val documentIds: List<Int> = docIds
    }
}
