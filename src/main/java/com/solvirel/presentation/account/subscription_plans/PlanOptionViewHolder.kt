/*
 * Binds a SubscribeToPlan item into the same card layout the subscriber holder uses, for plans not
 * yet held. Text and optional badges come straight from the item. The click target depends on the
 * layout variant: a present actionButton sends SubscribeCtaAction, and otherwise the whole
 * container sends PlanItemAction, both with the item's productHandle.
 */
package com.solvirel.presentation.account.subscription_plans

import androidx.recyclerview.widget.RecyclerView
import databinding.PlanCardBinding
import app.plans.PlanListItem
import app.view.util.hide
import app.view.util.setVisible

class PlanOptionViewHolder(
    private val binding: PlanCardBinding
) : PlanViewHolder<PlanListItem>(binding) {

    override fun bind(item: PlanListItem, onItemClickedListener: SubscriptionListAdapter.SubscriptionActionListener) {
        when (item) {
            is PlanListItem.PlanCard.SubscribeToPlan -> {
                with(binding) {
                    authorText.text = item.planName
                    ratingText.text = item.unlocksCountText
                    pagesText.text = item.priceText
                    // Visibility follows nulls: a null promoBadge or trialUnlocksText passes false
                    // to setVisible for its view.
                    priceText.setVisible(item.promoBadge != null)
                    priceText.text = item.promoBadge
                    badgeText.setVisible(item.trialUnlocksText != null)
                    badgeText.text = item.trialUnlocksText
                    val btnRef = actionButton
                    // With a button, the container listener is cleared so only the button reacts;
                    // without one, the container takes the tap.
                    if (btnRef != null) {
                        btnRef.setOnClickListener {
                            onItemClickedListener.onItemClicked(
                                SubscriptionListAdapter.SubscriptionAction.SubscribeCtaAction(
                                    item.productHandle
                                )
                            )
                        }
                        btnRef.text = item.ctaText
                        with(container) {
                            setOnClickListener(null)
                        }
                    } else {
                        with(container) {
                            setOnClickListener {
                                onItemClickedListener.onItemClicked(SubscriptionListAdapter.SubscriptionAction.PlanItemAction(item.productHandle))
                            }
                        }
                    }
                    // The current-plan label this layout can carry is hidden on every bind,
                    // because this holder only shows plans the user can still choose.
                    subtitleText?.run {
                        hide()
                    }
                    container.isSelected = item.isSelected
                    coverImage?.setVisible(item.isSelected)
                    // Only left and right margins come from the item; the existing top and bottom
                    // values are kept.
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
