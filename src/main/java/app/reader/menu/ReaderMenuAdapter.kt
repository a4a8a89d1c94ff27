package app.reader.menu

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.injection2.Log
import app.menu.contract.MenuContract
import app.menu.contract.MenuItem2
import app.menu.contract.MenuView
import app.menu.contract.ToggleView
import app.view.util.setThrottledClickListener

/**
 * ReaderMenuAdapter is a [RecyclerView.Adapter] implementation for showing the menu items on the menu list.
 *
 * @param menuView the menu UI component.
 * @param actions used to perform actions
 */
class ReaderMenuAdapter(
    private val menuView: MenuView,
    private val actions: MenuContract
) : ListAdapter<MenuItem2, RecyclerView.ViewHolder>(DiffCallback()) {
    /**
     * List of toggle views used in this recycler view.
     */
    private val items: MutableList<ToggleView> = mutableListOf()

    /**
     * View holders created in this recycler view, in the same order as [items].
     */
    private val holders: MutableList<RecyclerView.ViewHolder> = mutableListOf()

    private fun onMenuItemClicked(item: MenuItem2, adapter: ReaderMenuAdapter, view: View) {
        Log.infoWithTag("readerMenu", "action menu selected.")

        // The menu is closed before onSelected runs.
        if(item.isCancelable()) {
            adapter.menuView.close()
        }

        item.performSelected()
    }

    /**
     * The count comes from actions rather than from the list given to ListAdapter, so the
     * submitted list does not set the size.
     */
    override fun getItemCount() : Int = actions.size

    //***** Required methods to create the views ******//

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Extract Data
        val item = actions.getItem(position)

        // A position whose item is null is not bound, so a recycled holder keeps its earlier click
        // listener and content.
        item?.let {
            // Clicks are throttled to one per 250 ms
            holder.itemView.setThrottledClickListener(250) {
                onMenuItemClicked(item, this, it)
            }

            // The ToggleView is the one created together with this view holder.
            val toggleView = items[holders.indexOf(holder)]
            item.view = toggleView
            item.view.setHolder(holder)
            item.bind(toggleView, 0, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The factory result is cast, so anything that is not a ToggleView throws
        // ClassCastException.
        val toggleView = actions.getItemFactory().invoke() as ToggleView
        items.add(toggleView)
        // parent.context must be an Activity, or the cast throws.
        val layoutInflater = (parent.context as Activity).layoutInflater

        val holder = toggleView.createView(layoutInflater, parent = parent)
        holders.add(holder)
        return holder
    }

    class DiffCallback : DiffUtil.ItemCallback<MenuItem2>() {
        /**
         * [DiffCallback.areItemsTheSame] treats items as the same only when they are the same instance
         */
        override fun areItemsTheSame(oldItem: MenuItem2, newItem: MenuItem2) : Boolean {
            // Items are compared by identity, so an equal but new instance counts as a different
            // item and is rebound.
            return oldItem === newItem
        }

        /**
         * [DiffCallback.areContentsTheSame] treats contents as the same only when the items are the same instance
         */
        override fun areContentsTheSame(oldItem: MenuItem2, newItem: MenuItem2) : Boolean {
            return oldItem === newItem
        }
    }
}
