/*
 * Binds a SubscribeToPlan item into the footer layout, whose views are all non-null. Taps always
 * go through actionButton as a SubscribeCtaAction carrying the item's productHandle. The container
 * gets no listener, and selection state and horizontal margins are copied from the item.
 */
package com.solvirel.presentation.account.subscription_plans

import androidx.recyclerview.widget.RecyclerView
import databinding.PlanFooterBinding
import app.plans.PlanListItem
import app.view.util.setVisible

class PlanFooterViewHolder(
    private val binding: PlanFooterBinding
) : BindingViewHolder(binding) {

    /**
     * Only SubscribeToPlan is bound. Other items leave the views untouched.
     */
    override fun bind(item: PlanListItem, onItemClickedListener: SubscriptionListAdapter.SubscriptionActionListener) {
        when (item) {
            is PlanListItem.PlanCard.SubscribeToPlan -> {
                with(binding) {
                    firstText.text = item.planName
                    thirdText.text = item.unlocksCountText
                    secondText.text = item.priceText
                    // fourthText and fifthText are shown only for a non-null promoBadge or
                    // trialUnlocksText. Assigning the text afterwards also clears stale text left
                    // from a previous item.
                    fourthText.setVisible(item.promoBadge != null)
                    fourthText.text = item.promoBadge
                    fifthText.setVisible(item.trialUnlocksText != null)
                    fifthText.text = item.trialUnlocksText
                    actionButton.setOnClickListener {
                        onItemClickedListener.onItemClicked(SubscriptionListAdapter.SubscriptionAction.SubscribeCtaAction(item.productHandle))
                    }
                    actionButton.text = item.ctaText

                    // Removing any container listener keeps the action button as the single click
                    // target of the footer.
                    with(container) {
                        setOnClickListener(null)
                    }
                    container.isSelected = item.isSelected
                    // Top and bottom margins are read back from the existing params, so only the
                    // horizontal margins follow the item.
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
