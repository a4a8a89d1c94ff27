/*
 * Shows an error-banner list item as an image-and-text row: bind skips every item that is not a
 * PlansListErrorBanner, and for a banner it sets the title, optional icon and background color,
 * then reports taps on the content layout as ErrorBannerAction.
 */
package com.solvirel.presentation.account.subscription_plans

import androidx.appcompat.content.res.AppCompatResources
import com.solvirel.presentation.account.subscription_plans.SubscriptionListAdapter.SubscriptionAction
import com.solvirel.presentation.account.subscription_plans.SubscriptionListAdapter.SubscriptionActionListener
import app.databinding.ImageTextBinding3
import app.plans.PlanListItem
import app.plans.PlanListItem.PlansListErrorBanner

class FeatureItemViewHolder(
    private val binding: ImageTextBinding3
) : PlanViewHolder<PlanListItem>(binding) {
    override fun bind(
        item: PlanListItem,
        onItemClickedListener: SubscriptionActionListener
    ) {
        // Other item types leave the row's views exactly as an earlier bind left them.
        if (item is PlansListErrorBanner) {
            binding.setUp(item, onItemClickedListener)
        }
    }

    private fun ImageTextBinding3.setUp(banner: PlansListErrorBanner, onItemClickedListener: SubscriptionActionListener) {
        titleView.setText(banner.title)
        // The icon is optional. When it is null, the image view is cleared.
        imageView.setImageDrawable(banner.icon?.let { AppCompatResources.getDrawable(root.context, it) })
        contentLayout.setBackgroundColor(banner.backgroundColor)
        // Each bind replaces the previous click listener. The action carries no banner data, so
        // every banner tap looks the same to the listener.
        contentLayout.setOnClickListener {
            onItemClickedListener.onItemClicked(SubscriptionAction.ErrorBannerAction)
        }
    }
}
