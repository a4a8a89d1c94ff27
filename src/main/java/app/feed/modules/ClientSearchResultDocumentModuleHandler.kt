/*
 * Accepts every SearchResultDocumentModuleEntity and counts two results as the same module when
 * both are that type and their documents share an id, whatever their other fields hold.
 */
package app.feed.modules

import app.model.ModuleEntity
import app.model.ModuleType
import app.model.SearchResultDocumentModuleEntity

internal class ClientSearchResultDocumentModuleHandler : ModuleHandler {
    override val type: ModuleType = ModuleType.CLIENT_SEARCH_RESULT_DOCUMENT

    override fun matches(module: ModuleEntity): Boolean {
        return module is SearchResultDocumentModuleEntity
    }

    override fun isSameModule(
        module: ModuleEntity,
        otherModule: ModuleEntity
    ): Boolean {
        return module is SearchResultDocumentModuleEntity &&
                otherModule is SearchResultDocumentModuleEntity &&
                module.document.id == otherModule.document.id
    }
}
