package com.solvirel.presentation.account.subscription_plans

import android.content.res.Resources
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.plans.PlanListItem

/**
 * A RecyclerView ViewHolder base class for subscription plan list items.
 *
 * @param binding The binding of the subclassed view that will be used to render data to the view
 */
abstract class PlanViewHolder<T : PlanListItem>(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {

    private val resources: Resources = binding.root.context.resources

    /**
     * item is typed as the base PlanListItem, so every subclass has to check for the subtype it
     * renders and handle the others.
     */
    abstract fun bind(
        item: T,
        onItemClickedListener: SubscriptionListAdapter.SubscriptionActionListener
    )

}
