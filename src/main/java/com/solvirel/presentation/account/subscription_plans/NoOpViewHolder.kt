/*
 * Holds an empty frame container whose bind ignores the item and the listener, so the inflated
 * layout is shown unchanged for any item.
 */
package com.solvirel.presentation.account.subscription_plans

import app.databinding.FrameContainerBinding
import app.plans.PlanListItem

class NoOpViewHolder(private val binding: FrameContainerBinding) :
    PlanViewHolder<PlanListItem>(binding) {

    override fun bind(
        item: PlanListItem,
        onItemClickedListener: SubscriptionListAdapter.SubscriptionActionListener
    ) {
        //no op
    }
}
