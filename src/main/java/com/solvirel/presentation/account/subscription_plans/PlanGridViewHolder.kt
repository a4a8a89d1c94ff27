/*
 * Hosts a nested grid of plans inside a single list row, built from a GarleRoPlansList item. Each
 * bind rebuilds the GridLayoutManager, taking its column count from a resource integer. It also
 * re-installs seven PlanListAdapter decorations, each given the same item list and divider colour.
 * Clicks from the inner PlansAdapter pass through dispatchItemClick to whichever listener the
 * latest bind stored.
 */
package com.solvirel.presentation.account.subscription_plans

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import databinding.PlansGridBinding
import app.plans.PlanListItem
import resid.AppColors
import resources.GridResources

class PlanGridViewHolder(
    private val binding: PlansGridBinding
) : PlanViewHolder<PlanListItem>(binding) {

    /**
     * Stays null until the first bind, so any click arriving before then is dropped by the safe
     * call in dispatchItemClick.
     */
    private var clickListener: SubscriptionListAdapter.SubscriptionActionListener? = null

    /**
     * One inner adapter lives as long as the holder; each bind swaps only its items and the
     * surrounding layout setup.
     */
    private val adapter = PlansAdapter {
        dispatchItemClick(it)
    }

    private fun dispatchItemClick(action: SubscriptionListAdapter.SubscriptionAction) {
        clickListener?.onItemClicked(action)
    }

    override fun bind(item: PlanListItem, onItemClickedListener: SubscriptionListAdapter.SubscriptionActionListener) {
        when (item) {
            is PlanListItem.GarleRoPlansList -> {
                clickListener = onItemClickedListener
                val rv = binding.recyclerView
                // The column count comes from resources, so it can differ per device
                // configuration, and it feeds both the manager and the span lookup below.
                val itemCountForRow = rv.resources.getInteger(GridResources.planGridColumns)
                val gridLayoutManager = GridLayoutManager(rv.context, itemCountForRow)
                val spanSizeLookup: GridLayoutManager.SpanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // Span width per position is delegated to the inner adapter, given the column
                    // count, so a header-like item can take more than one column.
                    override fun getSpanSize(position: Int): Int {
                        return adapter.getSpanCount(position, itemCountForRow)
                    }
                }
                gridLayoutManager.spanSizeLookup = spanSizeLookup

                rv.layoutManager = gridLayoutManager

                val adapters = listOf(
                    PlanListAdapter.HeaderBlockPlanAdapter(rv.context),
                    PlanListAdapter.LastItemPlanAdapter(rv.context),
                    PlanListAdapter.BlockPairPlanAdapter(rv.context),
                    PlanListAdapter.BlockSectionPlanAdapter(rv.context),
                    PlanListAdapter.HeaderPlanAdapter(rv.context),
                    PlanListAdapter.EndBlockPlanAdapter(rv.context),
                    PlanListAdapter.PlainPlanAdapter(rv.context)
                )
                // Decorations from an earlier bind are detached so only this bind's ones draw
                while (rv.itemDecorationCount > 0) {
                    rv.removeItemDecorationAt(0)
                }
                // Decorations are added in list order, which is also the order RecyclerView draws
                // them in.
                adapters.forEach { planAdapter ->
                    rv.addItemDecoration(planAdapter)
                    planAdapter.planList = item.items
                    planAdapter.dividerColor = ContextCompat.getColor(rv.context, AppColors.planGridDecoration)
                }
                rv.adapter = adapter
                adapter.items = item.items
            }
            else -> {
            }
        }
    }
}
