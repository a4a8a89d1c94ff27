/*
 * Shows a PlanFeaturesSectionHeader as a title with an optional subtitle; other items leave the
 * views unchanged.
 */
package com.solvirel.presentation.account.subscription_plans

import app.databinding.TwoTextBinding
import app.plans.PlanListItem
import app.view.util.setVisible as visible

class DetailViewHolder(private val binding: TwoTextBinding) : PlanViewHolder<PlanListItem>(binding) {

    override fun bind(item: PlanListItem, onItemClickedListener: SubscriptionListAdapter.SubscriptionActionListener) {
        when (item) {
            is PlanListItem.SectionHeader.PlanFeaturesSectionHeader -> {
                binding.secondText.text = item.title
                binding.subtitle.apply {
                    text = item.subtitle
                    // Hidden when the item has no subtitle. The text is still set to null, so a
                    // reused view shows nothing stale.
                    visible(item.subtitle != null)
                }
            }
            else -> {
                // do nothing
            }
        }
    }

}
