/*
 * Feeds a carousel of category buttons from a list of CategoriesCarouselItem, with no header or
 * footer rows. New lists come in through submitList, which diffs them against the current list and
 * dispatches fine-grained updates. Binding sets each button's text and a click handler that runs
 * the item's own listener and then reports the clicked position to the carousel's listener.
 * logPosition reports recommendation views for items that carry analytics ids.
 */
package com.solvirel.app.discover_modules.interests_carousel

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.analytics.SolvirelAnalytics as AppAnalytics
import app.analytics.recycler.AnalyticsAdapter
import app.browse.CategoriesCarouselItem
import app.databinding.ButtonBinding2
import component.Button

class CategoriesAdapter : AnalyticsAdapter() {

    private var itemClickListener: CategoriesCarouselView.OnItemClickListener? = null

    private var items: List<CategoriesCarouselItem> = emptyList()

    override fun getHeaderCount() = 0

    override fun getFooterCount() = 0

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder =
        CategoryViewHolder(ButtonBinding2.inflate(LayoutInflater.from(parent.context)))

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        bindViewHolder(viewHolder as CategoryViewHolder, position)
    }

    /**
     * getOrNull ignores out-of-range positions, and the view is logged only when both ids are
     * non-null.
     */
    override fun logPosition(position: Int) {
        val item = items.getOrNull(position)
        if (item != null) {
            val pageViewId = item.analyticsPageViewId
            val recId = item.analyticsId
            if (recId != null && pageViewId != null) {
                AppAnalytics.ModuleAnalytics.logRecommendationView(pageViewId, recId)
            }
        }
    }

    fun submitList(value: List<CategoriesCarouselItem>) {
        // Both checks use equality, so an item whose data changed does not match and counts as one
        // removal plus one insertion; areContentsTheSame is reached only for equal items and so
        // always returns true.
        val callback = object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = items.size
            override fun getNewListSize(): Int = value.size
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return items[oldItemPosition] == value[newItemPosition]
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return items[oldItemPosition] == value[newItemPosition]
            }
        }
        // The diff is calculated while items still holds the old list, because the callback reads
        // it as the old side. items is swapped before dispatch so that the notified positions
        // match the new data. For example, going from [A, B] to [A, C] dispatches a removal of B
        // and an insertion of C.
        val diff = DiffUtil.calculateDiff(callback)
        items = value
        diff.dispatchUpdatesTo(this)
    }

    fun setItemClickListener(newValue: CategoriesCarouselView.OnItemClickListener?) {
        itemClickListener = newValue
    }

    fun bindViewHolder(viewHolder: CategoryViewHolder, position: Int) {
        // A stale position leaves the holder as it is.
        val item = items.getOrNull(position) ?: return
        viewHolder.textView.text = item.text
        // The item is captured at bind time, while the position is read when the click happens.
        viewHolder.textView.setOnClickListener { view ->
            item.onClickListener?.onClick(view)
            // Reports the holder's current adapter position, after the item's own click handler runs.
            val currentPosition = viewHolder.bindingAdapterPosition
            if (currentPosition != RecyclerView.NO_POSITION) {
                itemClickListener?.onItemClick(currentPosition)
            }
        }
    }

    class CategoryViewHolder(binding: ButtonBinding2) : RecyclerView.ViewHolder(binding.root) {
        val textView: Button = binding.button
    }
}
