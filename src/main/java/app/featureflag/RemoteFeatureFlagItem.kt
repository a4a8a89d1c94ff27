/*
 * Shows one remote feature flag as a tappable list row whose heading reads On or Off and whose
 * description is the flag name. A tap opens a dialog offering turn on, turn off and reset to
 * default. Its result reaches the companion handler, which finds the matching row in the hosting
 * RemoteFeatureFlagFragment, stores the chosen state in FeatureFlagStore, swaps in an entity copy
 * carrying that custom state and redraws just that row.
 */
package app.featureflag

import android.os.Bundle
import android.view.View
import app.listing.FilteredListFragment
import app.resources.AppResourceIds
import app.view.items.TappableItem
import com.solvirel.app.account.RemoteFeatureFlagFragment
import com.solvirel.app.ui.dialogs.DefaultFormDialog
import featureflags.FeatureFlagEntity
import experiments.FeatureFlagStore
import experiments.MobileExperiment

internal class RemoteFeatureFlagItem(private var flagEntity: FeatureFlagEntity) : TappableItem {
    override fun getHeading(): String = if (flagEntity.isEnabled) "On" else "Off"
    override fun getDescription(): String? = descriptionText

    /**
     * Always true, so every row is visible.
     */
    private val enabled: Boolean = true

    /**
     * Read from the first entity only; later copies keep the same name, so it stays current.
     */
    private val descriptionText = flagEntity.name

    override fun isVisible(): Boolean {
        return enabled
    }

    /**
     * Returns one of three status resource ids rather than a numeric order.
     */
    override fun getRank(): Int? {
        val enabledByDefault = MobileExperiment.values().firstOrNull { it.name == flagEntity.name }?.isEnabledByDefault == true
        return when {
            // Overridden applies only to flags enabled by default whose remote value differs from
            // the current state. A name that is not a MobileExperiment constant counts as disabled by default.
            enabledByDefault && (flagEntity.remoteValue != flagEntity.isEnabled) -> AppResourceIds.remote_flag_status_overridden
            enabledByDefault -> AppResourceIds.remote_flag_status_enabled_by_default
            else -> AppResourceIds.remote_flag_status_disabled_by_default
        }
    }

    override fun handleTap(view: View, fragment: FilteredListFragment) {
        DefaultFormDialog.Builder()
            .setTitleRes(AppResourceIds.remote_flag_dialog_title)
            .setMessage(fragment.getString(AppResourceIds.remote_flag_dialog_message, flagEntity.name, flagEntity.rollout.toString()))
            .setPositiveRes(AppResourceIds.turn_on)
            .setNegativeRes(AppResourceIds.turn_off)
            .setNeutralRes(AppResourceIds.reset_to_default)
            .addArguments(Bundle().apply { putString(ARG_ENTITY_NAME, flagEntity.name) })
            .setResultListener { resultCode, args ->
                onFeatureFlagDialogResult(
                    fragment,
                    this,
                    resultCode,
                    args
                )
            }
            .show(fragment.parentFragmentManager, TAG)
    }

    companion object {
        internal const val ARG_ENTITY_NAME = "ARG_ENTITY_NAME"
        /**
         * Uses the item captured at tap time rather than args; the cast inside find assumes every
         * child is a RemoteFeatureFlagItem.
         */
        private fun onFeatureFlagDialogResult(host: FilteredListFragment, item: RemoteFeatureFlagItem, resultCode: Int, args: Bundle?) {
            if (!host.isAdded) return
            val fragment = (host as? RemoteFeatureFlagFragment) ?: return
            val foundItem = fragment.getChildren().find {
                (it as RemoteFeatureFlagItem).flagEntity == item.flagEntity
            } as? RemoteFeatureFlagItem ?: return
            // 801 turns the flag on, 802 turns it off, 803 clears the custom state
            val value = when (resultCode) {
                801 -> true
                802 -> false
                803 -> null
                else -> return
            }
            // The store is written before the row's entity, and null clears the custom state so
            // the default applies.
            FeatureFlagStore.setCustomFlagState(item.flagEntity.name, value)
            foundItem.flagEntity = foundItem.flagEntity.copy(customFlagState = value)
            // indexOf finds foundItem itself, so only that position is rebound.
            fragment.recyclerView.adapter?.notifyItemChanged(fragment.getChildren().indexOf(foundItem))
        }

        const val TAG = "RemoteFeatureFlagFragment"

    }
}
