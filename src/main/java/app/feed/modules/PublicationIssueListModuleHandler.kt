/*
 * Accepts a PublicationIssueListModuleEntity only when its document count at least fills one row
 * for the screen width. For example, three documents pass on NARROW but fail on MEDIUM or WIDE.
 */
package app.feed.modules

import app.model.ModuleEntity
import app.model.ModuleType
import app.model.PublicationIssueListModuleEntity
import app.model.ScreenWidth

internal class PublicationIssueListModuleHandler(
    private val screenSize: ScreenWidth,
) : ModuleHandler {
    override val type: ModuleType = ModuleType.PUBLICATION_ISSUE_LIST

    override fun matches(module: ModuleEntity): Boolean {
        return module is PublicationIssueListModuleEntity &&
            module.documents.size >= columnCount()
    }

    /**
     * NARROW gives two columns; MEDIUM and WIDE give four.
     */
    private fun columnCount(): Int {
        return when (screenSize) {
            ScreenWidth.NARROW -> 2
            ScreenWidth.MEDIUM, ScreenWidth.WIDE -> 4
        }
    }
}
