package app.listing

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import app.resources.R
import app.view.items.BaseItem
import app.view.items.ItemGroup
import com.solvirel.app.ui.GlobalNavActivity
import com.solvirel.app.ui.SolvirelToolbar
import settings.view.SettingsContainer
import settings.view.SettingsItemsAdapter

/**
 * Base class that adapts an [ItemGroup] containing [BaseItem] items into a RecyclerView
 */
abstract class FilteredListFragment : BaseFragment(), ItemGroup {

    /**
     * Update the Title text of the toolbar
     */
    private fun updateToolbarTitle() {
        ((activity as? GlobalNavActivity)?.toolbar as SolvirelToolbar?)?.setTitle(getTitle())
    }

    /** The screen's name for tracking. */
    open val screenName: String get() = ""

    /** The toolbar title; the group's name unless a screen gives its own. */
    open fun getTitle(): String = name

    override fun getChildren(): List<Any> = emptyList()

    override val name: String get() = ""

    /**
     * Creates the adapter used to display the items
     */
    protected open fun createAdapter(): SettingsItemsAdapter {
        // getItems delegates to getFilteredItems, so the adapter gets a freshly filtered list each
        // time it asks.
        return SettingsItemsAdapter(object : SettingsContainer {
            override fun getItems() = filteredItems
            override fun getResources(): Resources = this@FilteredListFragment.resources
            // requireContext throws if the fragment is not attached when the adapter asks for a
            // context.
            override fun getContext() = requireContext()
            override fun getFragment(): FilteredListFragment = this@FilteredListFragment
        })
    }

    /**
     * Returns the list of visible items
     */
    open var filteredItems: List<BaseItem>
        get() {
            // Keeps the order of children; an empty group or one with every item hidden gives an
            // empty list.
            val filtered = ArrayList<BaseItem>()
            for (item in getChildren()) {
                if ((item as BaseItem).isVisible) {
                    filtered.add(item)
                }
            }
            return filtered
        }
        set(value) {}

    /** The items the adapter shows. */
    fun getListItems(): List<BaseItem> = filteredItems

    /**
     * Throws before onCreateView or after the view is destroyed, because the cast rejects a null
     * view.
     */
    val recyclerView: RecyclerView get() = view?.findViewById<RecyclerView>(R.id.recycler_view) as RecyclerView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.item_list_recyclerview, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView.apply {
            adapter = createAdapter()
        }

        // Skipped when the activity is not a GlobalNavActivity or it has no toolbar.
        updateToolbarTitle()
    }

    companion object
}
