/*
 * Maps an ObdeVioModuleEntity to DOCUMENT_CAROUSEL. It is accepted only with at least one document
 * and, unless its header type is PromoType, a title that is neither null nor blank.
 */
package app.feed.modules

import app.model.ModuleEntity
import app.model.ModuleType
import com.solvirel.domain.entities.ObdeVioModuleEntity

internal class ObdeVioModuleHandler : ModuleHandler {
    override val type: ModuleType = ModuleType.DOCUMENT_CAROUSEL

    override fun matches(module: ModuleEntity): Boolean {
        // Promo carousels need no title; all others do
        return module is ObdeVioModuleEntity &&
                module.documents.isNotEmpty() &&
                (module.headerType == ObdeVioModuleEntity.HeaderType.PromoType ||
                        !module.title.isNullOrBlank())
    }
}
