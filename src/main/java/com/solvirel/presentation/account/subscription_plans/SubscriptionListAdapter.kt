/*
 * Shows subscription plans in a RecyclerView, with each row built from one PlanListItem. When
 * `items` is assigned, DiffUtil compares the old list with the new one and sends the changes to
 * the adapter. Each item's runtime class is turned into a view type. onCreateViewHolder uses that
 * view type to inflate a binding and wrap it in a holder, and onBindViewHolder passes the item and
 * the single SubscriptionActionListener to that holder. getSpanCount lets a grid layout place plan
 * cards one per column while every other row spans the full width.
 */
package com.solvirel.presentation.account.subscription_plans

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.DocumentHeaderItemBinding
import app.databinding.FrameContainerBinding
import app.databinding.ImageTextBinding3
import app.databinding.ImageTextItemBinding
import app.databinding.LinearContentBinding
import app.databinding.MediaCardBinding
import databinding.PlanCardBinding
import databinding.PlansGridBinding
import app.databinding.SubscriptionFeatureLineBinding
import app.databinding.TextBinding
import app.databinding.TwoTextBinding
import app.databinding.TwoTextBinding2
import app.plans.PlanListItem
import kotlin.reflect.KClass

open class SubscriptionListAdapter(
    private val onItemClickedListener: SubscriptionActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The diff is computed from `field` (the old list) and `value` before `field` is replaced. The
     * equality check skips diffing when the new list equals the current one. Passing false turns
     * off move detection, so a reordered row is reported as a removal plus an insertion.
     */
    var items: List<PlanListItem> = emptyList()
        set(value) {
            if (field != value) {
                val diffCallback = SubscriptionItemDiffCallback(field, value)
                DiffUtil.calculateDiff(diffCallback, false).dispatchUpdatesTo(this)
                field = value
            }
        }

    override fun getItemCount(): Int = items.size

    /**
     * The view type comes from the item's concrete subclass, so every subclass needs a matching
     * branch in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return getViewType(item::class)
    }

    /**
     * With spanCount 2, each PlanCard returns 1, so two cards share a row, while a header or
     * banner returns 2 and fills the row alone. The `when` is used as a value without `else`, so
     * adding a PlanListItem subclass won't compile until it gets a branch here.
     */
    fun getSpanCount(position: Int, spanCount: Int): Int {
        val item = items[position]
        return when (item) {
            is PlanListItem.HeaderItem,
            is PlanListItem.SectionHeader,
            is PlanListItem.FeatureLine,
            PlanListItem.NoPlansPlaceholder,
            PlanListItem.LoadingPlaceholder,
            is PlanListItem.SubscriptionPlanListFaqItem,
            is PlanListItem.PlansListErrorBanner,
            is PlanListItem.GarleRoPlansList,
            is PlanListItem.GarleRoDisclaimer,
            is PlanListItem.SubscriptionTrialTimeline -> spanCount
            is PlanListItem.PlanCard -> 1
        }
    }

    // The view type of an item is the hash of its class name.
    protected fun getViewType(kClass: KClass<*>): Int = kClass.java.name.hashCode()

    /**
     * Open so a subclass can change how a row is bound. The holder receives the item and the
     * listener, and any click it reports reaches the listener as a SubscriptionAction.
     */
    open fun bindItem(holder: PlanViewHolder<PlanListItem>, position: Int) {
        holder.bind(items[position], onItemClickedListener)
    }

    /**
     * Each branch compares viewType with the value getViewType gives for one concrete subclass.
     * The three PlanCard subclasses share PlanCardBinding but get different holders. Any view type
     * without a branch falls through to the exception below.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanViewHolder<*> {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            getViewType(PlanListItem.HeaderItem.GenericHeader::class) -> {
                val binding = TwoTextBinding2.inflate(inflater, parent, false)
                PlanHeaderViewHolder(binding)
            }
            getViewType(PlanListItem.HeaderItem.HeaderSubscribeFromDocumentUpsell::class) -> {
                val binding = DocumentHeaderItemBinding.inflate(inflater, parent, false)
                PlanCardViewHolder(binding)
            }
            getViewType(PlanListItem.PlanCard.SubscribeToPlan::class) -> {
                val binding = PlanCardBinding.inflate(inflater, parent, false)
                PlanOptionViewHolder(binding)
            }
            getViewType(PlanListItem.PlanCard.ShowDisabledPlan::class) -> {
                val binding = PlanCardBinding.inflate(inflater, parent, false)
                ActionViewHolder(binding)
            }
            getViewType(PlanListItem.PlanCard.ShowPlanForSubscriber::class) -> {
                val binding = PlanCardBinding.inflate(inflater, parent, false)
                PlanCardViewHolder2(binding)
            }
            getViewType(PlanListItem.SectionHeader.PlanFeaturesSectionHeader::class) -> {
                val binding = TwoTextBinding.inflate(inflater, parent, false)
                DetailViewHolder(binding)
            }
            getViewType(PlanListItem.FeatureLine::class) -> {
                val binding = SubscriptionFeatureLineBinding.inflate(inflater, parent, false)
                FeatureListViewHolder(binding)
            }
            getViewType(PlanListItem.NoPlansPlaceholder::class) -> {
                val binding = MediaCardBinding.inflate(inflater, parent, false)
                SpacerViewHolder(binding)
            }
            getViewType(PlanListItem.LoadingPlaceholder::class) -> {
                val binding = FrameContainerBinding.inflate(inflater, parent, false)
                NoOpViewHolder(binding)
            }
            getViewType(PlanListItem.SubscriptionPlanListFaqItem::class) -> {
                val binding = ImageTextItemBinding.inflate(inflater, parent, false)
                ActionItemViewHolder(binding)
            }
            getViewType(PlanListItem.PlansListErrorBanner::class) -> {
                val binding = ImageTextBinding3.inflate(inflater, parent, false)
                FeatureItemViewHolder(binding)
            }
            getViewType(PlanListItem.SectionHeader.SubscriptionTrialTimelineSectionHeader::class) -> {
                val binding = TextBinding.inflate(inflater, parent, false)
                TextPlanViewHolder(binding)
            }
            getViewType(PlanListItem.SubscriptionTrialTimeline::class) -> {
                val binding = LinearContentBinding.inflate(inflater, parent, false)
                FeaturePlanViewHolder(binding)
            }
            getViewType(PlanListItem.GarleRoPlansList::class) -> {
                val binding = PlansGridBinding.inflate(inflater, parent, false)
                PlanGridViewHolder(binding)
            }
            else -> {
                // Reached when getItemViewType returns a value that no branch above produces, such
                // as the view type of an item subclass with no branch here.
                throw Exception("Unknown subscription list view type, please create a view holder for this type")
            }
        }
    }

    /**
     * The unchecked cast holds because every holder built in onCreateViewHolder is a
     * PlanViewHolder. Each holder is only given items of the class whose view type created it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        bindItem(holder as PlanViewHolder<PlanListItem>, position)
    }

    /**
     * Two rows count as the same item when their classes match, even if their data differs. Equal
     * classes with unequal contents are reported as changes, so the row is rebound rather than
     * removed and reinserted.
     */
    private class SubscriptionItemDiffCallback(
        private val oldItems: List<PlanListItem>,
        private val newItems: List<PlanListItem>
    ) : DiffUtil.Callback() {
        override fun areContentsTheSame(
            oldItemPosition: Int,
            newItemPosition: Int
        ) = oldItems[oldItemPosition] == newItems[newItemPosition]

        override fun areItemsTheSame(
            oldItemPosition: Int,
            newItemPosition: Int
        ) = oldItems[oldItemPosition]::class == newItems[newItemPosition]::class

        override fun getNewListSize() = newItems.size

        override fun getOldListSize() = oldItems.size
    }

    /**
     * The payloads emitted through the listener: plan and call-to-action clicks carry a product
     * handle, the FAQ action carries a position that may be null, and the error banner action
     * carries no data.
     */
    sealed class SubscriptionAction {
        data class PlanItemAction(val productHandle: String) : SubscriptionAction()

        data class SubscribeCtaAction(val productHandle: String) : SubscriptionAction()

        data class GarleRoFaqAction(
            val selectedItemPosition: Int?
        ) : SubscriptionAction()

        data object ErrorBannerAction : SubscriptionAction()
    }

    /**
     * Declared as a fun interface, so a caller can pass a lambda as the listener.
     */
    fun interface SubscriptionActionListener {
        fun onItemClicked(action: SubscriptionAction)
    }
}
