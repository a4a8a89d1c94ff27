/*
 * Defines vertical RecyclerView item decorations that reserve a gap in the shared divider colour
 * below chosen items, one decoration per pairing of item types. Each subclass sets a thickness
 * from its own dimension resource and the colour at construction, then answers shouldDrawDivider,
 * which the Material base class consults per position when reserving space and drawing. The
 * planList held by each instance is its only state. It starts empty, so no gap shows until the
 * caller assigns the list backing the RecyclerView, and it must be reassigned whenever that data
 * changes.
 */
package com.solvirel.presentation.account.subscription_plans

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.plans.PlanListItem
import resid.AppColors
import app.resources.DimenRes
import com.google.android.material.divider.MaterialDividerItemDecoration

/**
 * Each subclass pairs one dimension and the shared plan_list_divider colour with a test on the
 * item at a position and the item right after it. Positions are read against planList, so it must
 * hold the same items, in the same order, as the positions passed to shouldDrawDivider.
 */
sealed class PlanListAdapter(context: Context) : MaterialDividerItemDecoration(context, RecyclerView.VERTICAL) {

    /**
     * This is a plain field with no setter logic. Assigning it redraws nothing; the new list is
     * only read on the RecyclerView's next layout or draw pass.
     */
    abstract var planList: List<PlanListItem>

    /**
     * Spaces consecutive feature lines. For [SectionHeader, FeatureLine, FeatureLine, FeatureLine]
     * it draws below positions 1 and 2, but not below 3, which has no next item.
     */
    class PlainPlanAdapter(
        context: Context,
        override var planList: List<PlanListItem> = emptyList()
    ) : PlanListAdapter(context) {

        init {
            // getDimensionPixelSize rounds the dimension to whole pixels, and that value is the
            // gap height reserved below each matching item.
            setDividerThickness(context.resources.getDimensionPixelSize(DimenRes.feature_line_spacing))
            setDividerColor(ContextCompat.getColor(context, AppColors.plan_list_divider))
        }

        // holder is the adapter passed in by the base class and is not read, so only planList
        // decides. A position past the end of planList returns false at once. On the last item
        // getOrNull yields null, the type test on nextItem fails, and no gap is drawn.
        override fun shouldDrawDivider(position: Int, holder: RecyclerView.Adapter<*>?): Boolean {
            val item = planList.getOrNull(position) ?: return false
            val nextItem = planList.getOrNull(position + 1)

            return item is PlanListItem.FeatureLine && nextItem is PlanListItem.FeatureLine
        }
    }

    /**
     * Puts a gap only between an error banner and a header item directly after it. A banner
     * followed by anything else, or standing last, gets none.
     */
    class SectionPlanAdapter(
        context: Context,
        override var planList: List<PlanListItem> = emptyList()
    ) : PlanListAdapter(context) {

        init {
            setDividerThickness(context.resources.getDimensionPixelSize(DimenRes.error_banner_to_header_spacing))
            setDividerColor(ContextCompat.getColor(context, AppColors.plan_list_divider))
        }

        override fun shouldDrawDivider(position: Int, holder: RecyclerView.Adapter<*>?): Boolean {
            val item = planList.getOrNull(position) ?: return false
            val nextItem = planList.getOrNull(position + 1)

            return item is PlanListItem.PlansListErrorBanner && nextItem is PlanListItem.HeaderItem
        }
    }

    /**
     * Shares its PlanCard-to-PlanCard test with BlockSpacingPlanAdapter. If both are added to one
     * RecyclerView, RecyclerView sums their offsets below every card that is followed by a card.
     */
    class BlockPairPlanAdapter(
        context: Context,
        override var planList: List<PlanListItem> = emptyList()
    ) : PlanListAdapter(context) {

        init {
            setDividerThickness(context.resources.getDimensionPixelSize(DimenRes.plan_option_pair_spacing))
            setDividerColor(ContextCompat.getColor(context, AppColors.plan_list_divider))
        }

        /**
         * Same item pair as BlockSpacingPlanAdapter; only the dimension passed to setDividerThickness differs.
         */
        override fun shouldDrawDivider(position: Int, holder: RecyclerView.Adapter<*>?): Boolean {
            val item = planList.getOrNull(position) ?: return false
            val nextItem = planList.getOrNull(position + 1)

            return item is PlanListItem.PlanCard && nextItem is PlanListItem.PlanCard
        }
    }

    /**
     * Marks where a run of plan cards ends and a section header begins. For example, [PlanCard,
     * PlanCard, SectionHeader] draws only below position 1.
     */
    class BlockTailPlanAdapter(
        context: Context,
        override var planList: List<PlanListItem> = emptyList()
    ) : PlanListAdapter(context) {

        init {
            setDividerThickness(context.resources.getDimensionPixelSize(DimenRes.plan_option_to_section_header_spacing))
            setDividerColor(ContextCompat.getColor(context, AppColors.plan_list_divider))
        }

        override fun shouldDrawDivider(position: Int, holder: RecyclerView.Adapter<*>?): Boolean {
            val item = planList.getOrNull(position) ?: return false
            val nextItem = planList.getOrNull(position + 1)

            return item is PlanListItem.PlanCard && nextItem is PlanListItem.SectionHeader
        }
    }

    class BlockSpacingPlanAdapter(
        context: Context,
        override var planList: List<PlanListItem> = emptyList()
    ) : PlanListAdapter(context) {

        init {
            setDividerThickness(context.resources.getDimensionPixelSize(DimenRes.plan_option_block_spacing))
            setDividerColor(ContextCompat.getColor(context, AppColors.plan_list_divider))
        }

        /**
         * Same item pair as BlockPairPlanAdapter; only the dimension passed to setDividerThickness differs.
         */
        override fun shouldDrawDivider(position: Int, holder: RecyclerView.Adapter<*>?): Boolean {
            val item = planList.getOrNull(position) ?: return false
            val nextItem = planList.getOrNull(position + 1)

            return item is PlanListItem.PlanCard && nextItem is PlanListItem.PlanCard
        }
    }

    /**
     * Matches any HeaderItem followed by a PlanCard. HeaderBlockPlanAdapter below tests
     * HeaderItem.GenericHeader instead and uses a different dimension.
     */
    class BlockPlanAdapter(
        context: Context,
        override var planList: List<PlanListItem> = emptyList()
    ) : PlanListAdapter(context) {

        init {
            setDividerThickness(context.resources.getDimensionPixelSize(DimenRes.header_to_plan_option_spacing))
            setDividerColor(ContextCompat.getColor(context, AppColors.plan_list_divider))
        }

        override fun shouldDrawDivider(position: Int, holder: RecyclerView.Adapter<*>?): Boolean {
            val item = planList.getOrNull(position) ?: return false
            val nextItem = planList.getOrNull(position + 1)

            // Check if current item is a HeaderItem and next item is a PlanCard
            return item is PlanListItem.HeaderItem && nextItem is PlanListItem.PlanCard
        }
    }

    class HeaderBlockPlanAdapter(
        context: Context,
        override var planList: List<PlanListItem> = emptyList()
    ) : PlanListAdapter(context) {

        init {
            setDividerThickness(context.resources.getDimensionPixelSize(DimenRes.generic_header_to_plan_option_spacing))
            setDividerColor(ContextCompat.getColor(context, AppColors.plan_list_divider))
        }

        override fun shouldDrawDivider(position: Int, holder: RecyclerView.Adapter<*>?): Boolean {
            val item = planList.getOrNull(position) ?: return false
            val nextItem = planList.getOrNull(position + 1)

            // Check if current item is a HeaderItem and next item is a PlanCard
            return item is PlanListItem.HeaderItem.GenericHeader && nextItem is PlanListItem.PlanCard
        }
    }

    /**
     * Adds a gap between a section header and the feature line after it. [SectionHeader,
     * FeatureLine, FeatureLine] draws below position 0 only; the gap between the two feature lines
     * comes from PlainPlanAdapter's test.
     */
    class EndBlockPlanAdapter(
        context: Context,
        override var planList: List<PlanListItem> = emptyList()
    ) : PlanListAdapter(context) {

        init {
            setDividerThickness(context.resources.getDimensionPixelSize(DimenRes.section_header_to_feature_line_spacing))
            setDividerColor(ContextCompat.getColor(context, AppColors.plan_list_divider))
        }

        override fun shouldDrawDivider(position: Int, holder: RecyclerView.Adapter<*>?): Boolean {
            val item = planList.getOrNull(position) ?: return false
            val nextItem = planList.getOrNull(position + 1)

            return item is PlanListItem.SectionHeader && nextItem is PlanListItem.FeatureLine
        }
    }

    /**
     * Only the trial-timeline kind of section header counts here. A feature line followed by any
     * other SectionHeader gets no gap from this decoration.
     */
    class PromoPlanAdapter(
        context: Context,
        override var planList: List<PlanListItem> = emptyList()
    ) : PlanListAdapter(context) {

        init {
            setDividerThickness(context.resources.getDimensionPixelSize(DimenRes.feature_line_to_timeline_header_spacing))
            setDividerColor(ContextCompat.getColor(context, AppColors.plan_list_divider))
        }

        override fun shouldDrawDivider(position: Int, holder: RecyclerView.Adapter<*>?): Boolean {
            val item = planList.getOrNull(position) ?: return false
            val nextItem = planList.getOrNull(position + 1)

            return item is PlanListItem.FeatureLine && nextItem is PlanListItem.SectionHeader.SubscriptionTrialTimelineSectionHeader
        }
    }

    /**
     * Spaces the trial timeline section header from the timeline item that FeaturePlanViewHolder
     * renders. The header must be the item at position and the timeline the item right after it.
     */
    class FeaturePlanAdapter(
        context: Context,
        override var planList: List<PlanListItem> = emptyList()
    ) : PlanListAdapter(context) {

        init {
            setDividerThickness(context.resources.getDimensionPixelSize(DimenRes.timeline_header_to_timeline_spacing))
            setDividerColor(ContextCompat.getColor(context, AppColors.plan_list_divider))
        }

        override fun shouldDrawDivider(position: Int, holder: RecyclerView.Adapter<*>?): Boolean {
            val item = planList.getOrNull(position) ?: return false
            val nextItem = planList.getOrNull(position + 1)

            return item is PlanListItem.SectionHeader.SubscriptionTrialTimelineSectionHeader && nextItem is PlanListItem.SubscriptionTrialTimeline
        }
    }

    /**
     * Applies where feature lines end with the no-plans placeholder. For example, [FeatureLine,
     * NoPlansPlaceholder] draws below the FeatureLine.
     */
    class FooterPlanAdapter(
        context: Context,
        override var planList: List<PlanListItem> = emptyList()
    ) : PlanListAdapter(context) {

        init {
            setDividerThickness(context.resources.getDimensionPixelSize(DimenRes.feature_line_to_placeholder_spacing))
            setDividerColor(ContextCompat.getColor(context, AppColors.plan_list_divider))
        }

        override fun shouldDrawDivider(position: Int, holder: RecyclerView.Adapter<*>?): Boolean {
            val item = planList.getOrNull(position) ?: return false
            val nextItem = planList.getOrNull(position + 1)

            return item is PlanListItem.FeatureLine && nextItem is PlanListItem.NoPlansPlaceholder
        }
    }

    /**
     * Adds a gap after GarleRoDisclaimer, only when a SectionHeader follows it directly.
     */
    class HeaderPlanAdapter(
        context: Context,
        override var planList: List<PlanListItem> = emptyList()
    ) : PlanListAdapter(context) {

        init {
            setDividerThickness(context.resources.getDimensionPixelSize(DimenRes.disclaimer_to_section_header_spacing))
            setDividerColor(ContextCompat.getColor(context, AppColors.plan_list_divider))
        }

        override fun shouldDrawDivider(position: Int, holder: RecyclerView.Adapter<*>?): Boolean {
            val item = planList.getOrNull(position) ?: return false
            val nextItem = planList.getOrNull(position + 1)

            return item is PlanListItem.GarleRoDisclaimer && nextItem is PlanListItem.SectionHeader
        }
    }

    class LastItemPlanAdapter(
        context: Context,
        override var planList: List<PlanListItem> = emptyList()
    ) : PlanListAdapter(context) {

        init {
            setDividerThickness(context.resources.getDimensionPixelSize(DimenRes.last_item_divider_height))
            setDividerColor(ContextCompat.getColor(context, AppColors.plan_list_divider))
        }

        /**
         * Unlike the others, this test ignores item types and matches by index. With 5 items only
         * position 4 matches, giving space below the final row. With an empty planList the target
         * is -1, which no position equals, so nothing is drawn. If planList is shorter than the
         * RecyclerView's data, the gap lands on a middle row.
         */
        override fun shouldDrawDivider(position: Int, holder: RecyclerView.Adapter<*>?): Boolean {
            return position == planList.size - 1
        }
    }

    class BlockSectionPlanAdapter(
        context: Context,
        override var planList: List<PlanListItem> = emptyList()
    ) : PlanListAdapter(context) {

        init {
            setDividerThickness(context.resources.getDimensionPixelSize(DimenRes.plan_option_to_disclaimer_spacing))
            setDividerColor(ContextCompat.getColor(context, AppColors.plan_list_divider))
        }

        /**
         * Works alongside HeaderPlanAdapter. A [PlanCard, GarleRoDisclaimer, SectionHeader] run
         * gets one gap below each of its first two items, each sized by its own decoration's
         * dimension.
         */
        override fun shouldDrawDivider(position: Int, holder: RecyclerView.Adapter<*>?): Boolean {
            val item = planList.getOrNull(position) ?: return false
            val nextItem = planList.getOrNull(position + 1)

            return item is PlanListItem.PlanCard && nextItem is PlanListItem.GarleRoDisclaimer
        }
    }

}
