/*
 * Fills a plan card for a subscriber from a ShowPlanForSubscriber item. It picks one of two click
 * models depending on whether the inflated layout variant has an actionButton. With a button, the
 * card itself takes no taps, and the button is either disabled (when currentPlanText is present)
 * or sends SubscribeCtaAction with the item's productHandle. Without a button, the container sends
 * PlanItemAction, or is dimmed and left without a listener for the plan already held. Both paths
 * end by copying the item's horizontal margins onto the root's RecyclerView layout params.
 */
package com.solvirel.presentation.account.subscription_plans

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import databinding.PlanCardBinding
import app.plans.PlanListItem
import resid.AppColors
import app.view.util.hide
import app.view.util.setVisible

class PlanCardViewHolder2(
    private val binding: PlanCardBinding
) : PlanViewHolder<PlanListItem>(binding) {

    /**
     * Only ShowPlanForSubscriber is bound. Any other item leaves the views as they were.
     */
    override fun bind(item: PlanListItem, onItemClickedListener: SubscriptionListAdapter.SubscriptionActionListener) {
        when (item) {
            is PlanListItem.PlanCard.ShowPlanForSubscriber -> {
                with(binding) {
                    authorText.text = item.planName
                    ratingText.text = item.unlocksCountText
                    pagesText.text = item.priceText
                    // The badge view's visibility is decided by whether promoBadgeText is null,
                    // and the text is then assigned, so a null badge also clears any old text.
                    priceText.setVisible(item.promoBadgeText != null)
                    priceText.text = item.promoBadgeText
                    container.isSelected = item.isSelected
                    // coverImage is nullable in this binding, so layout variants without it simply
                    // skip the selection marker.
                    coverImage?.setVisible(item.isSelected)
                    dateText.setVisible(item.proratedPriceText != null)
                    dateText.text = item.proratedPriceText
                    val ctx = root.context
                    val btnRef = actionButton
                    // A non-null actionButton marks the layout variant where the button, not the
                    // whole card, is the click target.
                    if (btnRef != null) {
                        with(container) {
                            // Clearing the container listener leaves the action button as the only
                            // view that reacts to a tap in this variant.
                            setOnClickListener(null)
                        }
                        btnRef.text = item.ctaText
                        // A present currentPlanText marks the plan the subscriber already holds,
                        // so the button is disabled instead of being given a subscribe listener.
                        if (item.currentPlanText != null) {
                            btnRef.isEnabled = false
                        } else {
                            btnRef.isEnabled = true
                            btnRef.setOnClickListener {
                                onItemClickedListener.onItemClicked(SubscriptionListAdapter.SubscriptionAction.SubscribeCtaAction(item.productHandle))
                            }
                        }
                    } else {
                        // Text colours are set in both branches because a recycled view keeps the
                        // colours it had for its previous item.
                        if (item.currentPlanText != null) {
                            val disabledColor = ContextCompat.getColor(ctx, AppColors.textDisabled)
                            subtitleText?.run {
                                text = item.currentPlanText
                            }
                            subtitleText?.run {
                                setVisible(true)
                            }
                            authorText.setTextColor(disabledColor)
                            pagesText.setTextColor(disabledColor)
                            ratingText.setTextColor(disabledColor)
                            with(container) {
                                setOnClickListener(null)
                            }
                        } else {
                            subtitleText?.run {
                                hide()
                            }
                            val primaryColor = ContextCompat.getColor(ctx, AppColors.textPrimary)
                            authorText.setTextColor(primaryColor)
                            ratingText.setTextColor(primaryColor)
                            pagesText.setTextColor(ContextCompat.getColor(ctx, AppColors.textSecondary))
                            with(container) {
                                setOnClickListener {
                                    onItemClickedListener.onItemClicked(SubscriptionListAdapter.SubscriptionAction.PlanItemAction(item.productHandle))
                                }
                            }
                        }
                    }
                    // Only left and right margins come from the item, while top and bottom keep
                    // their current values. For example, leftMargin 16 and rightMargin 8 over
                    // existing top 4 give margins (16, 4, 8, bottom).
                    root.layoutParams = (root.layoutParams as? RecyclerView.LayoutParams)?.apply {
                        setMargins(item.leftMargin, topMargin, item.rightMargin, bottomMargin)
                    }
                }
            }
            else -> {
            }
        }
    }
}
