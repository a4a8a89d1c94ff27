package com.solvirel.presentation.account.subscription_plans

import app.databinding.TextBinding
import app.plans.PlanListItem

/**
 * Subclass of [PlanViewHolder] that can display [PlanListItem.SectionHeader.SubscriptionTrialTimelineSectionHeader]s.
 *
 * @param binding The text binding used to sync data with views in this holder.
 */
class TextPlanViewHolder(
    private val binding: TextBinding
) : PlanViewHolder<PlanListItem>(binding) {

    override fun bind(
        item: PlanListItem,
        onItemClickedListener: SubscriptionListAdapter.SubscriptionActionListener
    ) {
        // Any other item type leaves the text as it was, so a recycled holder keeps the title from
        // its last bind.
        if (item is PlanListItem.SectionHeader.SubscriptionTrialTimelineSectionHeader) {
            binding.textView.text = item.title
        }
    }
}
