/*
 * Accepts every DocumentListItemEntity as a client document list item, with no content checks, and
 * overrides sameness to key on the wrapped document's id.
 */
package app.feed.modules

import app.model.DocumentListItemEntity
import app.model.ModuleEntity
import app.model.ModuleType

internal class ClientDocumentListItemModuleHandler : ModuleHandler {
    override val type: ModuleType = ModuleType.CLIENT_DOCUMENT_LIST_ITEM

    override fun matches(module: ModuleEntity): Boolean {
        return module is DocumentListItemEntity
    }

    override fun isSameModule(
        module: ModuleEntity,
        otherModule: ModuleEntity
    ): Boolean {
        // Only the document id decides this: items with equal ids match even if other fields
        // differ, and false results when either side is another type.
        return module is DocumentListItemEntity &&
            otherModule is DocumentListItemEntity &&
            module.document.id == otherModule.document.id
    }
}
