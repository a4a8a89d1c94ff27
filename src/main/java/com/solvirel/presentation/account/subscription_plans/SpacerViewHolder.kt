/*
 * Holds a media card layout whose bind ignores the item and the listener, leaving the inflated
 * view as it is.
 */
package com.solvirel.presentation.account.subscription_plans

import app.databinding.MediaCardBinding
import app.plans.PlanListItem

class SpacerViewHolder(private val binding: MediaCardBinding) :
    PlanViewHolder<PlanListItem>(binding) {

    override fun bind(
        item: PlanListItem,
        onItemClickedListener: SubscriptionListAdapter.SubscriptionActionListener
    ) {
        //do nothing
    }

}
