/*
 * Renders a GarleRoDisclaimer's HTML text in a title view with tappable links.
 */
package com.solvirel.presentation.account.subscription_plans

import android.text.method.LinkMovementMethod
import androidx.core.text.HtmlCompat
import app.databinding.TitleTextBinding
import app.plans.PlanListItem

class LinkTextViewHolder(private val binding: TitleTextBinding) : BindingViewHolder(binding) {

    override fun bind(item: PlanListItem, onItemClickedListener: SubscriptionListAdapter.SubscriptionActionListener) {
        when (item) {
            is PlanListItem.GarleRoDisclaimer -> {
                binding.titleText.apply {
                    // Legacy mode parses the string into styled spans and separates block elements
                    // with blank lines.
                    text = HtmlCompat.fromHtml(item.disclaimerText, HtmlCompat.FROM_HTML_MODE_LEGACY)
                    // Needed for the link spans to react to taps; without it the links display but
                    // do nothing.
                    movementMethod = LinkMovementMethod.getInstance()
                }
            }
            else -> {
                // do nothing
            }
        }
    }
}
