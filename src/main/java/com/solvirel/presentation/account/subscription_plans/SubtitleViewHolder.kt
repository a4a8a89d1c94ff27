/*
 * Binds a PlanFeaturesSectionHeader as a single styled title in the primary color. The subtitle
 * view is hidden even when the item has a subtitle, and other items are ignored.
 */
package com.solvirel.presentation.account.subscription_plans

import app.adapter.bindTextStyle
import androidx.core.content.ContextCompat
import app.databinding.TwoTextBinding
import app.plans.PlanListItem
import resid.AppColors
import app.resid.StringIds
import app.view.util.hide

class SubtitleViewHolder(private val binding: TwoTextBinding) : BindingViewHolder(binding) {

    override fun bind(
        item: PlanListItem,
        onItemClickedListener: SubscriptionListAdapter.SubscriptionActionListener
    ) {
        when (item) {
            is PlanListItem.SectionHeader.PlanFeaturesSectionHeader -> {
                val context = binding.root.context
                binding.secondText.apply {
                    setTextColor(ContextCompat.getColor(context, AppColors.primary))
                    text = item.title
                    // Applies the text style given by StringIds.subtitleTextStyle through
                    // bindTextStyle, after the color and the text are set.
                    bindTextStyle(StringIds.subtitleTextStyle)
                }
                binding.subtitle.hide()
            }
            else -> {
                // do nothing
            }
        }
    }
}
