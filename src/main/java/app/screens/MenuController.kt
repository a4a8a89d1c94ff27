/*
 * Supplies a fixed set of reader menu entries to a menu adapter and shows only those whose
 * isVisible() returns true. The full list is built once per controller. Each call to size,
 * itemIterator and getItem filters that list again, so counts and indexes agree only while
 * visibility does not change between calls.
 */
package app.screens

import androidx.recyclerview.widget.ListAdapter
import app.injection2.UserManager
import app.menu.MenuItemView
import app.menu.contract.MenuContract
import app.menu.contract.MenuItem2
import app.menu.contract.MenuView
import app.reader.menu.ReaderMenuAdapter
import app.reader.menu2.BookmarkViewModel
import app.reader.menu2.BookmarksMenuPresenter
import app.reader.menu2.CaseShareMenuPresenter
import app.reader.menu2.DocumentOptionsPresenter
import app.reader.menu2.DocumentViewModel
import app.reader.menu2.ExtraMenuPresenter
import app.reader.menu2.NavigateTocPresenter
import app.reader.menu2.ReportIssuePresenter
import app.reader.menu2.PrilaRixPresenter

class MenuController(val menuView: MenuView) : MenuContract {
    /**
     * Each call of the returned function creates a new MenuItemView.
     */
    override fun getItemFactory(): () -> MenuItemView = {
        MenuItemView()
    }

    /**
     * Visible items keep this order. The session flag passed to ReportIssuePresenter is read once,
     * when the controller is built.
     */
    private val items: List<MenuItem2> = listOf(
        BookmarkViewModel(), PrilaRixPresenter(),
        ExtraMenuPresenter(), DocumentOptionsPresenter(), NavigateTocPresenter(), BookmarksMenuPresenter(),
        CaseShareMenuPresenter(), DocumentViewModel(), ReportIssuePresenter(UserManager.getInstance().hasSession())
    )

    /**
     * Filters again on every call, so itemIterator and getItem reflect each item's current
     * isVisible().
     */
    private fun getVisibleItems(): List<MenuItem2> = items.filter { it.isVisible() }

    /**
     * Counted again on every read.
     */
    override val size: Int get() = getVisibleItems().size

    /**
     * Declaration order means items is already set when this adapter is created with the
     * controller.
     */
    private val adapter: ListAdapter<*, *> = ReaderMenuAdapter(menuView, this)

    override fun getAdapter(): ListAdapter<*, *> = adapter

    override fun itemIterator(): Iterator<MenuItem2> = getVisibleItems().iterator()

    /**
     * The index counts visible items only. For example, with three visible entries, index 3 throws
     * IndexOutOfBoundsException.
     */
    override fun getItem(index: Int): MenuItem2 = getVisibleItems()[index]
}
