package app.discover.modules2

import com.solvirel.app.library.DocumentMenuController

/**
 * Only onItemAction has a default empty body. Every other callback must be implemented, or
 * FilterListenerAdapter extended to inherit empty ones.
 */
interface FilterListener {
    /**
     * Called when an option has been selected by the user.
     * @param type The selected option type.
     */
    fun onOptionSelected(type: Int)

    /**
     * Called when a list type option is selected.
     * @param contentTypeName The list content type to be retrieved.
     */
    fun onContentTypeNameSelected(contentTypeName: String)

    /**
     * Called when a menu action has been chosen for one item.
     * @param position The adapter position of the item.
     * @param action The chosen menu action.
     */
    fun onLibraryOptionChanged(position: Int, action: DocumentMenuController.MenuAction)

    /**
     * Called when one item should be hidden from view.
     * @param position The adapter position of the item which should be hidden.
     */
    fun onItemRemoved(position: Int)

    /**
     * Called when one item has been clicked.
     * @param position The adapter position of the clicked item.
     */
    fun onItemClicked(position: Int)

    /**
     * Called when filters have been changed.
     * @param newFilters A [DocumentFiltersWrapper] object which contains all the filters to be applied to the module.
     */
    fun onFiltersChanged(newFilters: DocumentFiltersWrapper)

    /**
     * Called when an item action has been dispatched.
     * @param itemAction The dispatched action.
     */
    fun onItemAction(itemAction: ActionEvent) {
    }

    /**
     * Unlike the other position callbacks, this also carries the new title. imagePrefix may be
     * null.
     */
    fun onItemTitleChanged(position: Int, title: String, imagePrefix: String?)
}
