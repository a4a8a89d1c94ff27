package app.menu.contract

import androidx.recyclerview.widget.ListAdapter
import app.menu.MenuItemView

/**
 * The actions of a menu and the adapter that shows them.
 */
interface MenuContract {
    val size: Int

    fun getItem(i: Int): MenuItem2

    fun itemIterator(): Iterator<MenuItem2>

    fun getAdapter(): ListAdapter<*, *>

    /** Makes the row view for one action. */
    fun getItemFactory(): () -> MenuItemView
}
