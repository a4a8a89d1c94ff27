/*
 * Gives empty bodies for every abstract FilterListener callback, so subclasses override only the
 * events they handle; onItemAction is not overridden and keeps the interface's empty default.
 */
package app.discover.modules2

import com.solvirel.app.library.DocumentMenuController

open class FilterListenerAdapter : FilterListener {
    override fun onFiltersChanged(newFilters: DocumentFiltersWrapper) {
    }

    override fun onOptionSelected(type: Int) {
        //do nothing
    }

    override fun onContentTypeNameSelected(contentTypeName: String) {
        //do nothing
    }

    override fun onLibraryOptionChanged(position: Int, action: DocumentMenuController.MenuAction) {
    }

    override fun onItemRemoved(position: Int) {

    }

    override fun onItemClicked(position: Int) {
    }

    override fun onItemTitleChanged(position: Int, title: String, imagePrefix: String?) {
    }
}
