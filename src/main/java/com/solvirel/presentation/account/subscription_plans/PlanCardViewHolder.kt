/*
 * Binds a HeaderSubscribeFromDocumentUpsell item into a document header. It sets the thumbnail
 * model, a header type chosen from the badge, and the title. The byline and the tagline are each
 * shown only when non-null, and other item types leave the views untouched.
 */
package com.solvirel.presentation.account.subscription_plans

import app.databinding.DocumentHeaderItemBinding
import app.plans.PlanListItem
import app.view.util.setVisible as visible

class PlanCardViewHolder(private val binding: DocumentHeaderItemBinding) :
    PlanViewHolder<PlanListItem>(binding) {

    override fun bind(
        item: PlanListItem,
        onItemClickedListener: SubscriptionListAdapter.SubscriptionActionListener
    ) {
        when (item) {
            is PlanListItem.HeaderItem.HeaderSubscribeFromDocumentUpsell -> {
                binding.thumbnail.model = item.documentThumbnailModel
                binding.header.setHeaderType(item.badge)
                // Visibility is set before the text, and a null subtitle still clears the text.
                binding.byline.visible(item.subtitle != null)
                binding.byline.text = item.subtitle
                binding.title.text = item.title
                binding.titleView.visible(item.tagline != null)
                binding.titleView.text = item.tagline
            }
            else -> {
                // do nothing
            }
        }
    }
}
