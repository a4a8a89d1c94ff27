/*
 * Turns each PlanListItem subclass into a row view. onCreateViewHolder compares the incoming view
 * type with getViewType of six subclasses, inflates the matching binding and wraps it in its
 * holder. Binding goes from onBindViewHolder to bindItem to the holder's bind, which gets the item
 * at that position and the click listener. Each holder acts only on its own item subclass.
 * SubscribeToPlan and ShowDisabledPlan share the footer layout but get different holders.
 */
package com.solvirel.presentation.account.subscription_plans

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.PlanFooterBinding
import app.databinding.SubscriptionFeatureLineBinding
import app.databinding.TitleTextBinding
import app.databinding.TwoTextBinding
import app.databinding.TwoTextBinding2
import app.plans.PlanListItem

class PlansAdapter(private val onItemClickedListener: SubscriptionListAdapter.SubscriptionActionListener) : SubscriptionListAdapter(onItemClickedListener) {

    override fun bindItem(holder: PlanViewHolder<PlanListItem>, position: Int) {
        // The cast throws if the list holds anything other than a PlanListItem at that position.
        holder.bind(items[position] as PlanListItem, onItemClickedListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Branches are tried in order, and a viewType that matches none of the six classes throws
        // instead of returning a blank holder.
        return when (viewType) {
            getViewType(PlanListItem.HeaderItem.GenericHeader::class) -> {
                // Inflated with attachToParent false, since RecyclerView attaches the view itself.
                val binding = TwoTextBinding2.inflate(inflater, parent, false)
                HighlightViewHolder(binding)
            }
            getViewType(PlanListItem.PlanCard.SubscribeToPlan::class) -> {
                val binding = PlanFooterBinding.inflate(inflater, parent, false)
                PlanFooterViewHolder(binding)
            }
            getViewType(PlanListItem.SectionHeader.PlanFeaturesSectionHeader::class) -> {
                val binding = TwoTextBinding.inflate(inflater, parent, false)
                SubtitleViewHolder(binding)
            }
            getViewType(PlanListItem.PlanCard.ShowDisabledPlan::class) -> {
                val binding = PlanFooterBinding.inflate(inflater, parent, false)
                ButtonViewHolder(binding)
            }
            getViewType(PlanListItem.FeatureLine::class) -> {
                val binding = SubscriptionFeatureLineBinding.inflate(inflater, parent, false)
                FeatureListViewHolder2(binding)
            }
            getViewType(PlanListItem.GarleRoDisclaimer::class) -> {
                val binding = TitleTextBinding.inflate(inflater, parent, false)
                LinkTextViewHolder(binding)
            }
            else -> throw Exception("Unknown manual transition list view type, please create a view holder for this type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as PlanViewHolder<PlanListItem>, position)
    }

}
