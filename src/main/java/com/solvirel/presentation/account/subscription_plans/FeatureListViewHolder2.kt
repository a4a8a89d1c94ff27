/*
 * Fills a feature-line view from a FeatureLine item, styling its icons with the shared feature
 * icon background and the primary color; other items leave it untouched.
 */
package com.solvirel.presentation.account.subscription_plans

import app.databinding.SubscriptionFeatureLineBinding
import app.plans.PlanListItem
import resid.AppColors
import app.resources.DrawableRes

class FeatureListViewHolder2(private val binding: SubscriptionFeatureLineBinding) : BindingViewHolder(binding) {

    override fun bind(item: PlanListItem, onItemClickedListener: SubscriptionListAdapter.SubscriptionActionListener) {
        when (item) {
            is PlanListItem.FeatureLine -> {
                // The same primary value feeds both the icon and the text color setters, so
                // changing it here recolors both.
                val iconColor = AppColors.primary
                binding.featureLine.apply {
                    featureList = item.featureList
                    setIconColor(iconColor)
                    setIconBackgroundDrawable(DrawableRes.featureIconBackground)
                    setTextColor(iconColor)
                }
            }
            else -> {
                // do nothing
            }
        }
    }
}
