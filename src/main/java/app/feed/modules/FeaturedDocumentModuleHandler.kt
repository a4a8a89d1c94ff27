/*
 * Accepts a FeaturedDocumentModule only when both its blurbHeader and blurbParagraph are
 * non-blank, so an empty or whitespace-only text rejects it.
 */
package app.feed.modules

import app.model.FeaturedDocumentModule
import app.model.ModuleEntity
import app.model.ModuleType

internal class FeaturedDocumentModuleHandler : ModuleHandler {
    override val type: ModuleType = ModuleType.FEATURED_DOCUMENT

    override fun matches(module: ModuleEntity): Boolean {
        return module is FeaturedDocumentModule &&
                module.blurbHeader.isNotBlank() &&
                module.blurbParagraph.isNotBlank()
    }
}
