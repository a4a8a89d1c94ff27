/*
 * Shows the settings items of a SettingsContainer in a RecyclerView, reading each item by position
 * from container.items. getItemViewType maps ToggleItem to type 1 and every other item to type 0.
 * onCreateViewHolder inflates the same layout for both types and wraps it in a SwitchViewHolder or
 * a PlainItemViewHolder. onBindViewHolder then dispatches on the holder's class. A toggle change
 * is saved to the default preferences and then passed to the item.
 */
package settings.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import app.injection2.Log
import app.resources.LayoutIds
import app.view.items.BaseItem
import app.view.items.ClickableItem
import app.view.items.ToggleItem
import app.util3.PreferencesUtil

/**
 * Adapter to display settings items in a {@link
 * androidx.recyclerview.widget.RecyclerView}.
 */
open class SettingsItemsAdapter(
    val container: SettingsContainer
) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

    private fun bindClickableItem(holder: PlainItemViewHolder, position: Int) {
        // Any non-toggle item is cast to ClickableItem, so an item of another type here throws
        // ClassCastException.
        val item = container.items[position] as ClickableItem
        holder.rootView.visibility = View.VISIBLE
        holder.primaryText.text = item.description
        val subtitle = item.subtitle
        if (!subtitle.isNullOrEmpty()) {
            holder.secondaryText.text = item.subtitle
        } else {
            // Clears text left over from a recycled row.
            holder.secondaryText.text = ""
        }
        // The listener is replaced on every bind, so a recycled row taps the item now at this
        // position.
        holder.rootView.setOnClickListener {
            item.handleTap(holder.rootView, container.fragment)
        }
        bindItemTitleResource(holder, position)
    }

    private fun bindItemTitleResource(holder: PlainItemViewHolder, position: Int) {
        val item = container.items[position] as BaseItem
        // rank holds a string resource id. The text is shown when it is set and hidden otherwise,
        // and both branches are needed because views are recycled.
        if (item.rank != null) {
            holder.trailingText.visibility = View.VISIBLE
            holder.trailingText.text =
                container.fragment.getString(item.rank!!)
        } else {
            holder.trailingText.visibility = View.GONE
        }
    }


    /**
     * Binds a toggle item to the passed {@link SwitchViewHolder}.
     *
     * @param holder View holder for the item to be populated.
     * @param position Position of the item in the setting items list.
     */
    private fun bindToggleItem(holder: SwitchViewHolder, position: Int) {
        val wrapper = container.items[position] as ToggleItem
        // For toggles the clickable root row is hidden and only the switch is shown.
        holder.rootView.visibility = View.GONE
        holder.switchView.visibility = View.VISIBLE
        holder.switchView.text = wrapper.description
        // Detach the listener so that setting the checked state does not trigger it.
        holder.switchView.setOnCheckedChangeListener(null)
        holder.switchView.isChecked = wrapper.isEnabled
        // A new listener is built on every bind, so it refers to the current item and holder.
        val listener = CompoundButton.OnCheckedChangeListener({ buttonView, isChecked ->
            onToggleChanged(
                wrapper,
                holder,
                buttonView,
                isChecked
            )
        })
        holder.switchView.setOnCheckedChangeListener(listener)
        bindItemTitleResource(holder, position)
    }

    override fun getItemCount(): Int {
        return container.items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: BaseItemViewHolder
        when (viewType) {
            // Type 0 is what getItemViewType returns for every item that is not a ToggleItem.
            0 -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(LayoutIds.settingsItem, parent, false)
                holder = PlainItemViewHolder(v)
            }
            1 -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(LayoutIds.settingsItem, parent, false)
                holder = SwitchViewHolder(v)
            }
            else -> {
                // An unknown type is logged as fatal but still returns a bare base holder.
                // onBindViewHolder leaves that holder unbound, because it matches neither check.
                Log.fatalWithTag("SettingsItemsAdapter", "Unknown view type")
                val v = LayoutInflater.from(parent.context)
                    .inflate(LayoutIds.settingsItem, parent, false)
                holder = BaseItemViewHolder(v)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // SwitchViewHolder must be checked first: it is passed where a PlainItemViewHolder is
        // expected, so the second check would also match it and send a toggle to the ClickableItem
        // cast.
        if (holder is SwitchViewHolder) {
            bindToggleItem(holder, position)
        } else if (holder is PlainItemViewHolder) {
            bindClickableItem(holder, position)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = container.items[position]
        return if (item is ToggleItem) {
            1
        } else {
            0
        }
    }

    private fun onToggleChanged(
        item: ToggleItem,
        holder: SwitchViewHolder,
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        if (item.category != null) {
            // Only items with a category are saved, using the category as the key and the new
            // state as the value. apply writes asynchronously.
            PreferencesUtil.getDefaultPreferences().edit().putBoolean(item.category, isChecked).apply()
        }
        // Runs for every toggle, whether or not a preference was written.
        item.bindView(holder.switchView, container.fragment, isChecked)
    }

    companion object
}
