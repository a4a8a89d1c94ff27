package com.solvirel.presentation.account.subscription_plans

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import plans.PlanListItem
import resid.AppColors
import app.resources.DimenRes
import x8.a_2

/**
 * Each subclass pairs one dimension and the shared plan_list_divider colour with a test on the
 * item at a position and the item right after it. Positions are read against planList, so it must
 * hold the same items, in the same order, as the positions passed to i.
 */
sealed class PlanListAdapter(context: Context) : a_2(context, RecyclerView.VERTICAL) {

    abstract var planList: List<PlanListItem>

    class PlainPlanAdapter(
        context: Context,
        override var planList: List<PlanListItem> = emptyList()
    ) : PlanListAdapter(context) {

        init {
            g(context.resources.getDimensionPixelSize(DimenRes.feature_line_spacing))
            e(ContextCompat.getColor(context, AppColors.plan_list_divider))
        }

        // getOrNull gives null for a negative or past-the-end position, so those return false. For
        // the last item nextItem is null, and null fails every is check, so the last row never
        // matches.
        override fun i(position: Int, holder: RecyclerView.h_2?): Boolean {
            val item = planList.getOrNull(position) ?: return false
            val nextItem = planList.getOrNull(position + 1)

            // For [FeatureLine, FeatureLine, SectionHeader], position 0 gives true and positions 1
            // and 2 give false.
            return item is PlanListItem.FeatureLine && nextItem is PlanListItem.FeatureLine
        }
    }

    class SectionPlanAdapter(
        context: Context,
        override var planList: List<PlanListItem> = emptyList()
    ) : PlanListAdapter(context) {

        init {
            g(context.resources.getDimensionPixelSize(DimenRes.error_banner_to_header_spacing))
            e(ContextCompat.getColor(context, AppColors.plan_list_divider))
        }

        /**
         * Only a banner followed directly by a HeaderItem matches. A banner at the end of the list
         * gives false.
         */
        override fun i(position: Int, holder: RecyclerView.h_2?): Boolean {
            val item = planList.getOrNull(position) ?: return false
            val nextItem = planList.getOrNull(position + 1)

            return item is PlanListItem.PlansListErrorBanner && nextItem is PlanListItem.HeaderItem
        }
    }

    class BlockPairPlanAdapter(
        context: Context,
        override var planList: List<PlanListItem> = emptyList()
    ) : PlanListAdapter(context) {

        init {
            g(context.resources.getDimensionPixelSize(DimenRes.plan_option_pair_spacing))
            e(ContextCompat.getColor(context, AppColors.plan_list_divider))
        }

        /**
         * Same item pair as BlockSpacingPlanAdapter; only the dimension passed to g differs.
         */
        override fun i(position: Int, holder: RecyclerView.h_2?): Boolean {
            val item = planList.getOrNull(position) ?: return false
            val nextItem = planList.getOrNull(position + 1)

            return item is PlanListItem.PlanOptionItem && nextItem is PlanListItem.PlanOptionItem
        }
    }

    class BlockTailPlanAdapter(
        context: Context,
        override var planList: List<PlanListItem> = emptyList()
    ) : PlanListAdapter(context) {

        init {
            g(context.resources.getDimensionPixelSize(DimenRes.plan_option_to_section_header_spacing))
            e(ContextCompat.getColor(context, AppColors.plan_list_divider))
        }

        /**
         * Any SectionHeader directly after a plan option matches.
         */
        override fun i(position: Int, holder: RecyclerView.h_2?): Boolean {
            val item = planList.getOrNull(position) ?: return false
            val nextItem = planList.getOrNull(position + 1)

            return item is PlanListItem.PlanOptionItem && nextItem is PlanListItem.SectionHeader
        }
    }

    class BlockSpacingPlanAdapter(
        context: Context,
        override var planList: List<PlanListItem> = emptyList()
    ) : PlanListAdapter(context) {

        init {
            g(context.resources.getDimensionPixelSize(DimenRes.plan_option_block_spacing))
            e(ContextCompat.getColor(context, AppColors.plan_list_divider))
        }

        /**
         * Same item pair as BlockPairPlanAdapter; only the dimension passed to g differs.
         */
        override fun i(position: Int, holder: RecyclerView.h_2?): Boolean {
            val item = planList.getOrNull(position) ?: return false
            val nextItem = planList.getOrNull(position + 1)

            return item is PlanListItem.PlanOptionItem && nextItem is PlanListItem.PlanOptionItem
        }
    }

    class BlockPlanAdapter(
        context: Context,
        override var planList: List<PlanListItem> = emptyList()
    ) : PlanListAdapter(context) {

        init {
            g(context.resources.getDimensionPixelSize(DimenRes.header_to_plan_option_spacing))
            e(ContextCompat.getColor(context, AppColors.plan_list_divider))
        }

        /**
         * Matches any HeaderItem subtype followed by a plan option.
         */
        override fun i(position: Int, holder: RecyclerView.h_2?): Boolean {
            val item = planList.getOrNull(position) ?: return false
            val nextItem = planList.getOrNull(position + 1)

            // Check if current item is a HeaderItem and next item is a PlanOptionItem
            return item is PlanListItem.HeaderItem && nextItem is PlanListItem.PlanOptionItem
        }
    }

    class HeaderBlockPlanAdapter(
        context: Context,
        override var planList: List<PlanListItem> = emptyList()
    ) : PlanListAdapter(context) {

        init {
            g(context.resources.getDimensionPixelSize(DimenRes.generic_header_to_plan_option_spacing))
            e(ContextCompat.getColor(context, AppColors.plan_list_divider))
        }

        /**
         * Matches only the GenericHeader subtype, so other HeaderItem kinds followed by a plan
         * option give false here; BlockPlanAdapter matches them all.
         */
        override fun i(position: Int, holder: RecyclerView.h_2?): Boolean {
            val item = planList.getOrNull(position) ?: return false
            val nextItem = planList.getOrNull(position + 1)

            // Check if current item is a HeaderItem and next item is a PlanOptionItem
            return item is PlanListItem.HeaderItem.GenericHeader && nextItem is PlanListItem.PlanOptionItem
        }
    }

    class EndBlockPlanAdapter(
        context: Context,
        override var planList: List<PlanListItem> = emptyList()
    ) : PlanListAdapter(context) {

        init {
            g(context.resources.getDimensionPixelSize(DimenRes.section_header_to_feature_line_spacing))
            e(ContextCompat.getColor(context, AppColors.plan_list_divider))
        }

        /**
         * Any SectionHeader followed by a FeatureLine matches.
         */
        override fun i(position: Int, holder: RecyclerView.h_2?): Boolean {
            val item = planList.getOrNull(position) ?: return false
            val nextItem = planList.getOrNull(position + 1)

            return item is PlanListItem.SectionHeader && nextItem is PlanListItem.FeatureLine
        }
    }

    class PromoPlanAdapter(
        context: Context,
        override var planList: List<PlanListItem> = emptyList()
    ) : PlanListAdapter(context) {

        init {
            g(context.resources.getDimensionPixelSize(DimenRes.feature_line_to_timeline_header_spacing))
            e(ContextCompat.getColor(context, AppColors.plan_list_divider))
        }

        /**
         * Only the trial timeline header matches after a FeatureLine. Other section headers after
         * a FeatureLine give false here.
         */
        override fun i(position: Int, holder: RecyclerView.h_2?): Boolean {
            val item = planList.getOrNull(position) ?: return false
            val nextItem = planList.getOrNull(position + 1)

            return item is PlanListItem.FeatureLine && nextItem is PlanListItem.SectionHeader.SubscriptionTrialTimelineSectionHeader
        }
    }

    class FeaturePlanAdapter(
        context: Context,
        override var planList: List<PlanListItem> = emptyList()
    ) : PlanListAdapter(context) {

        init {
            g(context.resources.getDimensionPixelSize(DimenRes.timeline_header_to_timeline_spacing))
            e(ContextCompat.getColor(context, AppColors.plan_list_divider))
        }

        /**
         * Header followed by its timeline row: for [timeline header, timeline], position 0 gives
         * true.
         */
        override fun i(position: Int, holder: RecyclerView.h_2?): Boolean {
            val item = planList.getOrNull(position) ?: return false
            val nextItem = planList.getOrNull(position + 1)

            return item is PlanListItem.SectionHeader.SubscriptionTrialTimelineSectionHeader && nextItem is PlanListItem.SubscriptionTrialTimeline
        }
    }

    class FooterPlanAdapter(
        context: Context,
        override var planList: List<PlanListItem> = emptyList()
    ) : PlanListAdapter(context) {

        init {
            g(context.resources.getDimensionPixelSize(DimenRes.feature_line_to_placeholder_spacing))
            e(ContextCompat.getColor(context, AppColors.plan_list_divider))
        }

        /**
         * True only when the last feature line sits right before the no-plans placeholder.
         */
        override fun i(position: Int, holder: RecyclerView.h_2?): Boolean {
            val item = planList.getOrNull(position) ?: return false
            val nextItem = planList.getOrNull(position + 1)

            return item is PlanListItem.FeatureLine && nextItem is PlanListItem.NoPlansPlaceholder
        }
    }

    class HeaderPlanAdapter(
        context: Context,
        override var planList: List<PlanListItem> = emptyList()
    ) : PlanListAdapter(context) {

        init {
            g(context.resources.getDimensionPixelSize(DimenRes.disclaimer_to_section_header_spacing))
            e(ContextCompat.getColor(context, AppColors.plan_list_divider))
        }

        /**
         * Any SectionHeader directly after the disclaimer matches.
         */
        override fun i(position: Int, holder: RecyclerView.h_2?): Boolean {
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
            g(context.resources.getDimensionPixelSize(DimenRes.last_item_divider_height))
            e(ContextCompat.getColor(context, AppColors.plan_list_divider))
        }

        /**
         * Item types are ignored, so the final position gives true whatever it holds. With an
         * empty list the target is -1, so no valid position matches.
         */
        override fun i(position: Int, holder: RecyclerView.h_2?): Boolean {
            return position == planList.size - 1
        }
    }

    class BlockSectionPlanAdapter(
        context: Context,
        override var planList: List<PlanListItem> = emptyList()
    ) : PlanListAdapter(context) {

        init {
            g(context.resources.getDimensionPixelSize(DimenRes.plan_option_to_disclaimer_spacing))
            e(ContextCompat.getColor(context, AppColors.plan_list_divider))
        }

        /**
         * Plan option followed by the disclaimer; the reverse order is covered by
         * HeaderPlanAdapter's disclaimer-then-header pair.
         */
        override fun i(position: Int, holder: RecyclerView.h_2?): Boolean {
            val item = planList.getOrNull(position) ?: return false
            val nextItem = planList.getOrNull(position + 1)

            return item is PlanListItem.PlanOptionItem && nextItem is PlanListItem.GarleRoDisclaimer
        }
    }

}
