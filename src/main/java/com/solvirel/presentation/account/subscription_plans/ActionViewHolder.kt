/*
 * Binds a disabled plan card for ShowDisabledPlan items, in layouts where the subtitle and the
 * action button may be absent. With a button, the button shows ctaText and is turned off. Without
 * one, the plan name, price and unlock-count texts take the disabled color instead. The card is
 * always marked unselected, and its side margins come from the item, while other item types are
 * ignored.
 */
package com.solvirel.presentation.account.subscription_plans

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import databinding.PlanCardBinding
import app.plans.PlanListItem
import resid.AppColors
import app.view.util.setVisible as visible

class ActionViewHolder(private val binding: PlanCardBinding) :
    PlanViewHolder<PlanListItem>(binding) {

    override fun bind(
        item: PlanListItem,
        onItemClickedListener: SubscriptionListAdapter.SubscriptionActionListener
    ) {
        when (item) {
            is PlanListItem.PlanCard.ShowDisabledPlan -> {
                // The subtitle shows only when currentPlanText is non-null, but its text is
                // assigned either way.
                binding.subtitleText?.let { subtitleView ->
                    subtitleView.visible(item.currentPlanText != null)
                    subtitleView.text = item.currentPlanText
                }

                binding.actionButton?.let { ctaText ->
                    ctaText.text = item.ctaText
                    ctaText.isEnabled = false
                } ?: run {
                    // Layout without an action button: show the plan texts in the disabled color
                    val context = binding.root.context
                    ContextCompat.getColor(context, AppColors.disabledText).let {
                        binding.authorText.setTextColor(it)
                        binding.pagesText.setTextColor(it)
                        binding.ratingText.setTextColor(it)
                    }
                }

                binding.authorText.text = item.planName
                binding.ratingText.text = item.unlocksCountText
                binding.pagesText.text = item.priceText

                binding.container.isSelected = false

                binding.root.apply {
                    // Only the left and right margins come from the item, and top and bottom keep
                    // their current values. Assigning layoutParams back makes the view apply the
                    // new margins.
                    layoutParams = (layoutParams as? RecyclerView.LayoutParams)?.apply {
                        setMargins(item.leftMargin, topMargin, item.rightMargin, bottomMargin)
                    }
                }
            }
            else -> {
                // do nothing
            }
        }
    }
}
