/*
 * Binds a GenericHeader as a title in secondText with an optional subtitle in firstText, hidden
 * when the subtitle is null; other items are ignored.
 */
package com.solvirel.presentation.account.subscription_plans

import app.databinding.TwoTextBinding2
import app.plans.PlanListItem
import app.view.util.setVisible as visible

class PlanHeaderViewHolder(private val binding: TwoTextBinding2) :
    PlanViewHolder<PlanListItem>(binding) {

    override fun bind(
        item: PlanListItem,
        onItemClickedListener: SubscriptionListAdapter.SubscriptionActionListener
    ) {
        when (item) {
            is PlanListItem.HeaderItem.GenericHeader -> {
                binding.secondText.text = item.title
                // The text is assigned even when null, so a reused row never keeps an old
                // subtitle.
                binding.firstText.apply {
                    text = item.subtitle
                    visible(item.subtitle != null)
                }
            }
            else -> {
                // do nothing
            }
        }
    }
}
