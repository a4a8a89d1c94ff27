/*
 * Renders a trial timeline plan item as a vertical stack of status rows, one per timeline event,
 * inside a single linear container. On each bind the container is emptied and rebuilt, so the
 * holder keeps no per-event state between binds. Each row takes its title, HTML subtitle, subtitle
 * bottom padding and divider drawable from its event's fields.
 */
package com.solvirel.presentation.account.subscription_plans

import android.view.LayoutInflater
import androidx.core.text.HtmlCompat
import app.databinding.LinearContentBinding
import app.databinding.StatusRowBinding
import app.plans.PlanListItem
import app.resources.DimenRes
import app.resources.DrawableRes

/**
 * Subclass of [PlanViewHolder] that can display [PlanListItem.SubscriptionTrialTimeline]s.
 *
 * @param binding The binding used to sync data with views in this holder.
 */
class FeaturePlanViewHolder(
    private val binding: LinearContentBinding
) : PlanViewHolder<PlanListItem>(binding) {

    override fun bind(
        item: PlanListItem,
        onItemClickedListener: SubscriptionListAdapter.SubscriptionActionListener
    ) {
        // Any other item type returns without touching the container, so rows from an earlier bind
        // stay as they were.
        if (item is PlanListItem.SubscriptionTrialTimeline) {
            val layout = binding.contentLayout
            // Holders are recycled, so the previous item's rows must be removed before new ones
            // are added; otherwise rows would pile up across binds.
            layout.removeAllViewsInLayout()

            item.timelineEvents
                .forEach {
                    // attachToRoot is false, so the row gets layout params from the container
                    // without being added to it. It is added once, at the end of the chain, which
                    // keeps the rows in timelineEvents order.
                    StatusRowBinding.inflate(
                        LayoutInflater.from(layout.context),
                        layout,
                        false
                    ).apply {
                        secondaryText.text = it.title

                        eventSubtitle.apply {
                            text = HtmlCompat.fromHtml(it.subtitle, HtmlCompat.FROM_HTML_MODE_LEGACY)
                            // Only the bottom padding changes, and the other sides keep their
                            // inflated values. With extra spacing true the bottom becomes the
                            // timeline_event_extra_spacing offset; with false it becomes 0.
                            setPadding(
                                paddingLeft,
                                paddingTop,
                                paddingRight,
                                when (it.shouldShowExtraSpacing) {
                                 false -> 0
                                 true -> layout.resources.getDimensionPixelOffset(DimenRes.timeline_event_extra_spacing)
                                }
                            )
                        }

                        divider
                            .setBackgroundResource(
                                when (it.shouldUseDottedTimeline) {
                                    false -> DrawableRes.timeline_solid
                                    true -> DrawableRes.timeline_dotted
                                }
                            )
                    }.root.also(layout::addView)
                }
        }
    }

}
