/*
 * Immutable row models for a subscription plans list, built as one sealed hierarchy so a `when`
 * over a PlanListItem can cover every row kind with no else branch. The rows are placeholders,
 * headers, section headers, FAQ entries, an error banner, a disclaimer, a nested list, a trial
 * timeline and plan cards. Plan cards share a product handle and a selection toggle, so callers
 * can restyle a selected card without knowing its concrete kind.
 */
package app.plans

import androidx.annotation.ColorInt
import androidx.annotation.Px
import app.badges.CatalogLabel3
import app.documents.ThumbnailModel

sealed class PlanListItem {
    /**
     * Singleton objects carry no data, so every loading or empty row compares equal and can be
     * checked with `is`.
     */
    object LoadingPlaceholder : PlanListItem()
    object NoPlansPlaceholder : PlanListItem()

    data class FeatureLine(
        val featureList: List<FeatureItem>,
    ) : PlanListItem()

    sealed class HeaderItem : PlanListItem() {
        data class GenericHeader(
            val title: String,
            val subtitle: String? = null,
        ) : HeaderItem()

        data class HeaderSubscribeFromDocumentUpsell(
            val documentThumbnailModel: ThumbnailModel?,
            val title: String,
            val subtitle: String? = null,
            val badge: CatalogLabel3? = null,
            val tagline: String?,
        ) : HeaderItem()
    }

    sealed class SectionHeader : PlanListItem() {
        data class PlanFeaturesSectionHeader(
            val title: String,
            val subtitle: String? = null,
        ) : SectionHeader()

        data class SubscriptionTrialTimelineSectionHeader(
            val title: String,
        ) : SectionHeader()
    }

    data class SubscriptionPlanListFaqItem(
        val title: String,
        val description: String,
        val isSelected: Boolean,
        val position: Int,
        val shouldShowTopDivider: Boolean,
    ) : PlanListItem()

    data class PlansListErrorBanner(
        val title: CharSequence,
        val icon: Int?,
        @ColorInt val backgroundColor: Int,
    ) : PlanListItem()

    data class GarleRoDisclaimer(
        val disclaimerText: String,
    ) : PlanListItem()

    data class GarleRoPlansList(
        val items: List<PlanListItem>,
    ) : PlanListItem()

    data class SubscriptionTrialTimeline(
        val timelineEvents: List<SubscriptionTrialTimelineEvent>,
    ) : PlanListItem()

    sealed class PlanCard : PlanListItem() {
        /**
         * Each card implements this with the data class copy, so all other fields stay the same
         * and the original instance is not changed.
         */
        abstract fun withSelected(isSelected: Boolean): PlanCard

        /**
         * Nullable at this level, but each card kind shown overrides it with a non-null String, so
         * only code holding the base PlanCard type has to handle null.
         */
        abstract val productHandle: String?

        data class SubscribeToPlan(
            val isSelected: Boolean,
            override val productHandle: String,
            val planName: String,
            val unlocksCountText: CharSequence,
            val priceText: String,
            val ctaText: String,
            val promoBadge: String?,
            @Px val leftMargin: Int,
            @Px val rightMargin: Int,
            val trialUnlocksText: String?,
        ) : PlanCard() {
            override fun withSelected(isSelected: Boolean): PlanCard = copy(isSelected = isSelected)
        }

        data class ShowPlanForSubscriber(
            val isSelected: Boolean,
            override val productHandle: String,
            val planName: String,
            val priceText: String,
            val ctaText: String,
            val unlocksCountText: CharSequence,
            val promoBadgeText: String?,
            @Px val leftMargin: Int,
            @Px val rightMargin: Int,
            val currentPlanText: String?,
            val proratedPriceText: String?,
        ) : PlanCard() {
            override fun withSelected(isSelected: Boolean): PlanCard = copy(isSelected = isSelected)
        }

        data class ShowDisabledPlan(
            val isSelected: Boolean,
            override val productHandle: String,
            val planName: String,
            val unlocksCountText: CharSequence,
            val priceText: String,
            val ctaText: String,
            @Px val leftMargin: Int,
            @Px val rightMargin: Int,
            val currentPlanText: String?,
        ) : PlanCard() {
            /**
             * The inferred return type is ShowDisabledPlan, a narrower type than PlanCard, which
             * Kotlin allows for an override.
             */
            override fun withSelected(isSelected: Boolean) = copy(isSelected = isSelected)
        }
    }
}
