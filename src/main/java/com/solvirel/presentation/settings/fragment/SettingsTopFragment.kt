/*
 * Shows the top-level settings screen as a list that is rebuilt from the view model's display
 * state. On create, the fragment passes item spacing to the view model and starts observing its
 * state. Each emission maps every DisplayState entry to a list item, diffs the result against the
 * current filteredItems, swaps the list in and dispatches the diff to the RecyclerView adapter.
 * The adapter reads items back through the SettingsContainer it is given. The item classes forward
 * taps, dismissals and logo events to view model methods.
 */
package com.solvirel.presentation.settings.fragment

import settings.view.SettingsAdapter
import settings.view.SettingsContainer
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DiffUtil
import app.view.items.BaseItem
import app.view.items.ContentCard
import app.view.items.ContentTile
import app.view.items.DismissableItem
import app.view.items.LinkItem
import app.view.items.PlayableItem
import app.view.items.SelectableItem as SelectionItem
import app.view.items.ShelfActions
import app.view.items.SimpleItem
import app.view.items.ClickableItem
import app.listing.FilteredListFragment
import app.injection2.Log
import app.resources.AppResourceIds
import app.resources.DimenRes
import ui.model.DisplayState
import viewmodels.SettingsViewModel

class SettingsTopFragment : FilteredListFragment() {

    companion object {}

    override val screenName: String = "SettingsTopLevel"
    /**
     * Falls back to an empty title when the fragment is not attached to an activity.
     */
    override fun getTitle(): String = activity?.getString(AppResourceIds.settingsTitle) ?: ""
    /**
     * Starts empty, so the first emission diffs against nothing and every row shows up as an
     * insertion; in this file the list is only ever reassigned as a whole.
     */
    override var filteredItems: List<BaseItem> = emptyList()

    val viewModel: SettingsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.setItemSpacing(resources.getDimensionPixelSize(DimenRes.itemSpacing))
        // The fragment is the lifecycle owner, so updates arrive only while it is active and the
        // observer is removed when it is destroyed.
        viewModel.state.observe(this) { applyOptions(it.items) }
    }

    /**
     * getItems delegates to getListItems on each call instead of holding a copy, so the adapter
     * binds whatever list the fragment has at that moment.
     */
    override fun createAdapter() = SettingsAdapter(object : SettingsContainer {
        override fun getItems(): List<BaseItem> = getListItems()

        override fun getResources(): Resources = this@SettingsTopFragment.resources

        override fun getContext(): Context = requireContext()

        override fun getFragment(): FilteredListFragment = this@SettingsTopFragment
    })

    /**
     * Builds one item per state, in the same order as options. The when is used as an expression
     * with no else branch, so every DisplayState subtype must have a branch here.
     */
    private fun applyOptions(options: List<DisplayState>) {
        // create new list of items
        val newOptions: List<BaseItem> = options.map { option ->
            when (option) {
                is DisplayState.BuildInfo -> MetaDataItem(option)
                is DisplayState.Closed -> object : SelectionItem {
                    private val tag = ""

                    override fun isVisible(): Boolean = true

                    // Selecting this row calls onSelect with no index, unlike SelectableItem,
                    // which passes its clickIndex.
                    override fun onSelect() {
                        viewModel.onSelect()
                    }

                }

                is DisplayState.Dismissed -> BlankSettingsItem()
                is DisplayState.Greeting -> TextActionItem(option)
                is DisplayState.Idle -> object : ShelfActions {
                    private val tag = ""

                    override fun onRefresh() {
                        viewModel.onRefresh()
                    }

                    override fun onDismiss() {
                        viewModel.onShelfDismiss()
                    }

                    override fun isVisible(): Boolean = true

                }

                is DisplayState.ItemContent -> SelectableItem(option)
                is DisplayState.SubscriptionPlans.ActiveSubscriptionCanManagePlans -> ActionItem(option)
                is DisplayState.SubscriptionPlans.ActiveSubscriptionCannotManagePlans -> SwitchItem(option)
                is DisplayState.SubscriptionPlans.Unavailable -> object : DismissableItem {
                    private val tag = ""

                    override fun isVisible(): Boolean = true

                    // This dismissal goes to onDismiss, which is separate from the shelf's
                    // onShelfDismiss and the card's onActionDismiss.
                    override fun onDismiss() {
                        viewModel.onDismiss()
                    }

                }
            }
        }
        // generate diff
        val diffCallback = object : DiffUtil.Callback() {
            // Both checks compare with ==. The item classes in this file define no equals, so a
            // newly built item never equals an old one. With 3 old and 4 new items, the diff
            // therefore comes out as 3 removals plus 4 insertions.
            override fun getOldListSize() = filteredItems.size
            override fun getNewListSize() = newOptions.size
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                filteredItems[oldItemPosition] == newOptions[newItemPosition]

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                filteredItems[oldItemPosition] == newOptions[newItemPosition]
        }
        // The diff must be computed before filteredItems is replaced, because the callback reads
        // the old list from that field.
        val diff = DiffUtil.calculateDiff(diffCallback)
        // apply new list of items
        filteredItems = newOptions
        Log.infoWithTag(screenName, "Settings options got ${filteredItems.size}")
        // dispatch new list of items
        diff.dispatchUpdatesTo(recyclerView.adapter!!)
    }

    /**
     * Passes the index carried by the state, not the row's adapter position.
     */
    private fun selectOption(clickIndex: Int) {
        viewModel.onOptionSelected(clickIndex)
    }

    /**
     * Shows the greeting copy as both the heading and the deep link, returns the image URI as the
     * analytics key, and has an empty description. Any tap calls viewModel.onTap, whatever view or
     * fragment is passed in.
     */
    private inner class TextActionItem(state: DisplayState.Greeting) : LinkItem {
        override fun handleTap(v: View, fragment: FilteredListFragment) {
            viewModel.onTap()
        }

        override fun getHeading(): String = title
        override fun getDeepLink(): String = title
        override fun getAnalyticsKey(): String = subtitle
        override fun getDescription(): String = ""
        override fun isVisible(): Boolean = true

        /**
         * These fields are declared below the getters but are set during construction, so the
         * getters always see them filled.
         */
        private val title = state.greetingCopy
        private val subtitle = state.imageUri
    }

    /**
     * Row for the Dismissed state. It is always visible and carries no data or actions.
     */
    private class BlankSettingsItem : SimpleItem {
        private val tag = ""

        override fun isVisible(): Boolean = true
    }

    /**
     * The subtitle is the setting's current text value, or empty when that value is null, and the
     * description is the setting name. A tap calls selectOption with the item's clickIndex.
     */
    private inner class SelectableItem(
        private val item: DisplayState.ItemContent
    ) : ClickableItem {
        private var title = item.settingTextValue ?: ""
        private val description = item.settingName

        override fun handleTap(v: View, fragment: FilteredListFragment) {
            selectOption(item.clickIndex)
        }

        override fun getSubtitle(): String = title
        override fun getDescription(): String = description
        override fun isVisible(): Boolean = true
    }

    /**
     * Build-info row whose getters are wired across fields: getHeader returns the git copy,
     * getFooter the version copy, getIcon the brand copy, getBadge the device id copy and
     * getBannerUrl the environment copy.
     */
    private inner class MetaDataItem(state: DisplayState.BuildInfo) : PlayableItem {
        /**
         * Only DEVICE_ID reaches the view model, through onDeviceIdClick; every other logo type is
         * ignored.
         */
        override fun setLogo(metaDataItem: PlayableItem.LogoType) {
            when (metaDataItem) {
                PlayableItem.LogoType.DEVICE_ID -> viewModel.onDeviceIdClick()
                else -> Unit
            }
        }

        /**
         * BEAR and SOLVIREL_LOGO are forwarded to the view model; any other type does nothing.
         */
        override fun resetLogo(metaDataItem: PlayableItem.LogoType) {
            when (metaDataItem) {
                PlayableItem.LogoType.BEAR -> viewModel.onBearClick()
                PlayableItem.LogoType.SOLVIREL_LOGO -> viewModel.onSolvirelLogoClick()
                else -> Unit
            }
        }

        override fun getHeader(): String = subtitle
        override fun getFooter(): String = title
        override fun getIcon(): String = footer
        override fun getBadge(): String = badge
        override fun getBannerUrl(): String = key
        override fun isVisible(): Boolean = true
        private val key = state.environmentCopy
        private val title = state.versionCopy
        private val subtitle = state.gitCopy
        private val badge = state.deviceIdCopy
        private val footer = state.brandCopy
        private val tag = ""
    }

    /**
     * Maps plan state to a tile. getSubtitle returns unlocksAvailable, getImageUrl returns
     * planDescription, a null unlocksDescription becomes an empty label, and showUnlocks drives
     * isExpanded. It never touches the view model, so it needs no reference to the fragment.
     */
    private class SwitchItem(
        state: DisplayState.SubscriptionPlans.ActiveSubscriptionCannotManagePlans
    ) : ContentTile {
        private val tag = ""
        private val title = state.planTitle
        private val subtitle = state.planDescription
        private val iconUrl = state.unlocksAvailable
        private val badge = state.unlocksDescription ?: ""
        private val toggled = state.showUnlocks

        override fun getTitle(): String = title
        override fun getSubtitle(): String = iconUrl
        override fun getImageUrl(): String = subtitle
        override fun isExpanded(): Boolean = toggled
        override fun getLabel(): String = badge
        override fun isVisible(): Boolean = true
    }

    /**
     * Uses the same field mapping as SwitchItem, but as a card whose selected state comes from
     * showUnlocks. It is inner because dismiss calls viewModel.onActionDismiss.
     */
    private inner class ActionItem(
        state: DisplayState.SubscriptionPlans.ActiveSubscriptionCanManagePlans
    ) : ContentCard {
        override fun dismiss() {
            viewModel.onActionDismiss()
        }

        override fun isVisible(): Boolean = true

        private val tag = ""
        private val title = state.planTitle
        private val subtitle = state.planDescription
        private val iconUrl = state.unlocksAvailable
        private val badge = state.unlocksDescription ?: ""
        private val toggled = state.showUnlocks

        override fun getTitle(): String = title
        override fun getSubtitle(): String = iconUrl
        override fun getImageUrl(): String = subtitle
        override fun isSelected(): Boolean = toggled
        override fun getLabel(): String = badge
    }
}
