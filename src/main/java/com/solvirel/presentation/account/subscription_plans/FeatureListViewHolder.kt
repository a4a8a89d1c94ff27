/*
 * Binds a FeatureLine list item by handing its feature list to the row's featureLine view; any
 * other item type is ignored and leaves the view unchanged.
 */
package com.solvirel.presentation.account.subscription_plans

import com.solvirel.presentation.account.subscription_plans.SubscriptionListAdapter.SubscriptionActionListener
import app.databinding.SubscriptionFeatureLineBinding
import app.plans.PlanListItem

class FeatureListViewHolder(
    private val binding: SubscriptionFeatureLineBinding
): PlanViewHolder<PlanListItem>(binding) {
    override fun bind(
        item: PlanListItem,
        onItemClickedListener: SubscriptionActionListener
    ) {
        if (item is PlanListItem.FeatureLine) {
            binding.featureLine.featureList = item.featureList
        }
    }

}
