package app.content

import app.base.Launcher
import app.model.LibraryDocumentModuleEntity

/** Loads the library's document module: the document with its state streams, or a fallback. */
interface LibraryDocumentModule : Launcher<LibraryDocumentModule.ModuleRequest, LibraryDocumentModule.ModuleResult> {
    data class ModuleRequest(val documentId: Int)

    sealed class ModuleResult {
        data class Loaded(val entity: LibraryDocumentModuleEntity) : ModuleResult()

        object Fallback : ModuleResult()
    }
}
