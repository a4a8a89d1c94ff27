/*
 * Binds a GenericHeader as a highlighted title: the title text is drawn in the primary color on a
 * container filled with the background color. Both colors are resolved from the root view's
 * context on each bind.
 */
package com.solvirel.presentation.account.subscription_plans

import androidx.core.content.ContextCompat
import app.databinding.TwoTextBinding2
import app.plans.PlanListItem
import resid.AppColors

class HighlightViewHolder(private val binding: TwoTextBinding2) : BindingViewHolder(binding) {

    override fun bind(item: PlanListItem, onItemClickedListener: SubscriptionListAdapter.SubscriptionActionListener) {
        when (item) {
            is PlanListItem.HeaderItem.GenericHeader -> {
                binding.secondText.apply {
                    text = item.title
                    setTextColor(ContextCompat.getColor(binding.root.context, AppColors.primary))
                }
                // Set on every bind, so a reused view always gets this background.
                binding.container.setBackgroundColor(ContextCompat.getColor(binding.root.context, AppColors.background))
            }
            else -> {
                // do nothing
            }
        }
    }

}
