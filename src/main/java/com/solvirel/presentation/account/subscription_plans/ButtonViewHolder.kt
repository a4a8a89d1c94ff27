/*
 * Binds a ShowDisabledPlan item into the plan footer layout. The action button shows ctaText but
 * is disabled, and the three texts take the plan name, price and unlock count. The card is
 * unselected, with side margins from the item.
 */
package com.solvirel.presentation.account.subscription_plans

import androidx.recyclerview.widget.RecyclerView
import databinding.PlanFooterBinding
import app.plans.PlanListItem

class ButtonViewHolder(private val binding: PlanFooterBinding) : BindingViewHolder(binding) {

    override fun bind(item: PlanListItem, onItemClickedListener: SubscriptionListAdapter.SubscriptionActionListener) {
        when (item) {
            is PlanListItem.PlanCard.ShowDisabledPlan -> {
                binding.actionButton.text = item.ctaText
                binding.actionButton.isEnabled = false

                binding.firstText.text = item.planName
                binding.thirdText.text = item.unlocksCountText
                binding.secondText.text = item.priceText

                // Cleared on every bind so a reused view never keeps a selected state.
                binding.container.isSelected = false

                binding.root.apply {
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
