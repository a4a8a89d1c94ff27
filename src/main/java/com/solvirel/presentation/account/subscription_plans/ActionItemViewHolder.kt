/*
 * Binds an expandable FAQ row. The question text and the thumbnail icon share one click handler.
 * The answer text and the icon follow item.isSelected, and the divider shows when
 * item.shouldShowTopDivider is true. A click does not change the views directly: it sends a
 * GarleRoFaqAction to the listener, with the item's position to expand or null to collapse. The
 * row only changes when the list is rebound with new isSelected values. Any other PlanListItem
 * leaves the views as they were.
 */
package com.solvirel.presentation.account.subscription_plans

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.fullstory.instrumentation.InstrumentInjector
import app.databinding.ImageTextItemBinding
import app.plans.PlanListItem
import app.resid.DrawableIds
import app.view.util.setVisible as visible

class ActionItemViewHolder(private val binding: ImageTextItemBinding) :
    PlanViewHolder<PlanListItem>(binding) {

    override fun bind(
        item: PlanListItem,
        onItemClickedListener: SubscriptionListAdapter.SubscriptionActionListener
    ) {
        when (item) {
            is PlanListItem.SubscriptionPlanListFaqItem -> {
                // An expanded item collapses on click, a collapsed one expands
                val listener = View.OnClickListener {
                    // The answer's visibility is read at click time, and the last bind set it from
                    // isSelected, so a selected row sends null and an unselected row sends
                    // item.position.
                    if (binding.titleText.visibility == View.VISIBLE) {
                        onItemClickedListener.onItemClicked(SubscriptionListAdapter.SubscriptionAction.GarleRoFaqAction(null))
                    } else {
                        onItemClickedListener.onItemClicked(SubscriptionListAdapter.SubscriptionAction.GarleRoFaqAction(item.position))
                    }
                }

                binding.subtitleText.apply {
                    text = item.title
                    setOnClickListener(listener)
                }

                binding.titleText.let { titleText ->
                    titleText.text = item.description
                    titleText.visible(item.isSelected)
                }

                binding.thumbnail.let { thumbnail ->
                    val icon = if (item.isSelected) DrawableIds.selectedIcon else DrawableIds.unselectedIcon
                    thumbnail.setImageResourceChecked(icon)
                    thumbnail.setOnClickListener(listener)
                }

                binding.separator.visible(item.shouldShowTopDivider)
            }
            else -> {
                // do nothing
            }
        }
    }

    /**
     * ImageView receivers go through InstrumentInjector.Resources_setImageResource; any other
     * receiver uses plain setImageResource.
     */
    private fun AppCompatImageView.setImageResourceChecked(resId: Int) {
        if (this is ImageView) {
            InstrumentInjector.Resources_setImageResource(this, resId)
        } else {
            setImageResource(resId)
        }
    }
}
