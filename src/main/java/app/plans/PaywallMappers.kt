/*
 * Turns the ordered subscription-screen states into the list items, headers, cards and banners of
 * a plan list, resolving every string, plural, dimension, color and text span through the given
 * Context. mapItems is the entry point: it walks the SubscriptionScreenState list in order, sends
 * each state to one mapper, and appends that mapper's items to a single output list. A
 * GarleRoPlanList state calls mapItems again, so its items end up nested inside one list entry.
 * Plan cards share helpers for the call-to-action label, price, unlock-count text and margins, and
 * the margins depend on each card's position in its plan list. The functions keep no state of
 * their own, and the PaywallMappers object exposes mapItems and buildHeader under one name.
 */
package app.plans

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.text.style.UnderlineSpan
import androidx.core.content.ContextCompat
import app.badges.CatalogLabel3.CatalogLabel as LabelType
import app.badges.CatalogLabel
import app.documents.SizingMode
import app.documents.fromDocument
import app.model.BillingPeriod
import app.model.ErrorType
import app.model.MessageSeverity
import app.model.PlanState
import app.model.PlanTransition
import app.model.PlanTransition2
import app.model.SubscriptionFeature
import app.model.SubscriptionPlanFeature
import app.model.SubscriptionScreenState
import app.model.TrialEvent
import app.model.TrialType
import app.plans.PlanListItem.FeatureLine
import app.plans.PlanListItem.HeaderItem
import app.plans.PlanListItem.LoadingPlaceholder
import app.plans.PlanListItem.GarleRoDisclaimer
import app.plans.PlanListItem.GarleRoPlansList
import app.plans.PlanListItem.NoPlansPlaceholder
import app.plans.PlanListItem.PlanCard
import app.plans.PlanListItem.PlansListErrorBanner
import app.plans.PlanListItem.SectionHeader
import app.plans.PlanListItem.SubscriptionPlanListFaqItem
import app.plans.PlanListItem.SubscriptionTrialTimeline
import app.resid.ColorRes
import app.resid.DrawableIds
import app.resid.StringIds
import app.resources.AppResourceIds
import app.resources.DimenRes
import app.resources.DrawableRes
import app.resources.IntegerIds
import app.resources.PluralsRes

/**
 * Builds the call-to-action text for a plan card. For ShowUpcomingStandardPlan it formats resource
 * qn with firstDateOfUpcomingPlan. For every other state it picks one string resource by state
 * type and formats it with planName. Several states share a resource: for example, the four
 * FromLegacy subscribe states, ShowStandardPlanDisabled, ShowPlusPlanDisabledFromLegacy and
 * SwitchToStandardPlanNotTrial all resolve to Bm, and the six ShowCurrent states all resolve to
 * pn. buildRowItem uses the result as ctaText on every card type.
 */
internal fun formatTypeLabel(planState: PlanState, context: Context): String {
    // The upcoming plan is checked first because it is the only state whose format argument is a
    // date rather than the plan name. The inner when has no else branch, so a new PlanState
    // subtype will not compile here until it has a resource.
    return when (planState) {
        is PlanState.ShowUpcomingStandardPlan -> context.getString(AppResourceIds.qn, planState.firstDateOfUpcomingPlan)
        else -> context.getString(
            when (planState) {
                is PlanState.SubscribeToPlusPlanWithTrial,
                is PlanState.SubscribeToStandardPlanWithTrial,
                -> AppResourceIds.ym

                is PlanState.SubscribeToPlusPlanWithoutTrial,
                is PlanState.SubscribeToStandardPlanWithoutTrial,
                -> AppResourceIds.zm

                is PlanState.SwitchToStandardPlanTrial -> AppResourceIds.Cm

                is PlanState.SwitchToPlusPlanTrial -> AppResourceIds.Em

                is PlanState.ShowPlusPlanDisabled,
                is PlanState.SwitchToPlusPlanNotTrial,
                -> AppResourceIds.Dm

                is PlanState.SubscribeToPlusPlanWithTrialFromLegacy,
                is PlanState.SubscribeToPlusPlanWithoutTrialFromLegacy,
                is PlanState.SubscribeToStandardPlanWithTrialFromLegacy,
                is PlanState.SubscribeToStandardPlanWithoutTrialFromLegacy,
                is PlanState.ShowStandardPlanDisabled,
                is PlanState.ShowPlusPlanDisabledFromLegacy,
                is PlanState.SwitchToStandardPlanNotTrial,
                -> AppResourceIds.Bm

                is PlanState.ShowCurrentPlusPlanTrial,
                is PlanState.ShowCurrentPlusPlanNotTrial,
                is PlanState.ShowCurrentStandardPlanTrial,
                is PlanState.ShowCurrentStandardPlanNotTrial,
                is PlanState.ShowCurrentStandardPlanDisabled,
                is PlanState.ShowCurrentPlusPlanDisabled,
                -> AppResourceIds.pn

                is PlanState.ShowUpcomingStandardPlan -> AppResourceIds.qn

                is PlanState.SwitchBackToPlusPlan -> AppResourceIds.Am
            }, planState.planName,
        )
    }
}


/**
 * Each state adds zero or more items at its own position, so the output follows the input order.
 * For example, [PlanListHeader, SubscriptionPlanList of 3 plans, Spacer] yields one header item,
 * three PlanCards, then one NoPlansPlaceholder. An empty input list gives an empty result. A plan
 * list with no plans, or a feature list with no features, adds nothing to the result.
 */
internal fun mapItems(
    screenStates: List<SubscriptionScreenState>,
    context: Context,
): List<PlanListItem> {
    // fold starts from one mutable list and appends to it at each step, so the whole result is
    // built in one list. The when has no else branch, so every new SubscriptionScreenState subtype
    // needs a branch here.
    return screenStates.fold(mutableListOf()) { acc, state ->
        val listItem: List<PlanListItem> = when (state) {
            is SubscriptionScreenState.FeaturesSectionHeader -> listOf(
                mapBannerItem(
                    state,
                    context,
                ),
            )

            is SubscriptionScreenState.PlanFeatureList -> buildSectionItems(state, context)

            is SubscriptionScreenState.PlanListHeader -> listOf(mapPlanBenefit(state, context))

            is SubscriptionScreenState.SubscriptionPlanList -> mapGroupedRows(state, context)

            is SubscriptionScreenState.SubscriptionTrialTimeline -> listOf(
                mapMessageList(
                    state,
                    context,
                ),
            )

            is SubscriptionScreenState.GarleRoPlanList -> listOf(
                mapGroupItem(
                    state,
                    context,
                ),
            )

            is SubscriptionScreenState.GarleRoDisclaimer -> listOf(
                mapPriceNote(
                    state,
                    context,
                ),
            )

            is SubscriptionScreenState.GarleRoFaqList -> buildFeatureItems(
                state,
                context,
            )

            is SubscriptionScreenState.PlansListErrorBanner -> listOf(buildErrorItem(state, context))

            // Spacer and Divider are matched by value rather than with is. Each one adds a single
            // placeholder item.
            SubscriptionScreenState.Spacer -> listOf(NoPlansPlaceholder)
            SubscriptionScreenState.Divider -> listOf(LoadingPlaceholder)
        }
        // also returns the same accumulator after addAll; fold passes it to the next step and
        // finally returns it as the result.
        acc.also { it.addAll(listItem) }
    }
}

/**
 * Builds one PlanCard per PlanState and passes each card its index and the list size, so the first
 * and last cards can get the outer margin. For example, three plans are mapped with indexes 0, 1
 * and 2 and a size of 3.
 */
private fun mapGroupedRows(
    planList: SubscriptionScreenState.SubscriptionPlanList,
    context: Context,
): List<PlanCard> {
    // foldIndexed supplies the index. The size is read again at each step, but the list does not
    // change during the fold.
    return planList.planList.foldIndexed(mutableListOf()) { index, acc, state ->
        acc.apply { add(buildRowItem(state, index, planList.planList.size, context)) }
    }
}

/**
 * Subscribe states become SubscribeToPlan cards. Current, switch, upcoming and switch-back states
 * become ShowPlanForSubscriber cards. Disabled states become ShowDisabledPlan cards, with
 * isSelected always false. States with a running trial (…WithTrial and …PlanTrial) take their
 * price from getBillingLabel, and all other states take it from getRenewalLabel. The subscribe,
 * switch-to-Plus and switch-back Plus states carry a savings badge built from nn and
 * planSavingsPercentage. Standard and current-Plus states carry none. The when has no else branch,
 * so a new PlanState subtype needs a card here.
 */
private fun buildRowItem(
    planState: PlanState,
    index: Int,
    listSize: Int,
    context: Context,
): PlanCard = when (planState) {
    is PlanState.SubscribeToStandardPlanWithTrialFromLegacy -> {
        // Standard trial card from legacy: no promo badge, and the price comes from
        // getBillingLabel. trialUnlocksText is the W0 plural of the trial days, or null when
        // trialType is Unspecified. The CTA resolves to Bm.
        PlanCard.SubscribeToPlan(
            isSelected = planState.isDefaultSelectedPlan,
            productHandle = planState.productHandle,
            planName = planState.planName,
            unlocksCountText = planState.planUnlocksCount.formatQuantityText(
                context,
                planState.recurrence,
            ),
            priceText = planState.getBillingLabel(context),
            ctaText = formatTypeLabel(planState, context),
            promoBadge = null,
            leftMargin = index.getStartMargin(context),
            rightMargin = index.getEndMargin(listSize, context),
            trialUnlocksText = planState.trialType.formatCountTextOrNull(context),
        )
    }

    is PlanState.SubscribeToStandardPlanWithTrial -> {
        // Built like the FromLegacy branch above; only the CTA differs, because formatTypeLabel
        // gives ym for this state.
        PlanCard.SubscribeToPlan(
            isSelected = planState.isDefaultSelectedPlan,
            productHandle = planState.productHandle,
            planName = planState.planName,
            unlocksCountText = planState.planUnlocksCount.formatQuantityText(
                context,
                planState.recurrence,
            ),
            priceText = planState.getBillingLabel(context),
            ctaText = formatTypeLabel(planState, context),
            promoBadge = null,
            leftMargin = index.getStartMargin(context),
            rightMargin = index.getEndMargin(listSize, context),
            trialUnlocksText = planState.trialType.formatCountTextOrNull(context),
        )
    }

    is PlanState.SubscribeToPlusPlanWithTrialFromLegacy -> {
        // Same as the Standard trial card, but the promo badge is resource nn formatted with
        // planSavingsPercentage. The CTA is Bm.
        PlanCard.SubscribeToPlan(
            isSelected = planState.isDefaultSelectedPlan,
            productHandle = planState.productHandle,
            planName = planState.planName,
            unlocksCountText = planState.planUnlocksCount.formatQuantityText(
                context,
                planState.recurrence,
            ),
            priceText = planState.getBillingLabel(context),
            ctaText = formatTypeLabel(planState, context),
            promoBadge = context.getString(AppResourceIds.nn, planState.planSavingsPercentage),
            leftMargin = index.getStartMargin(context),
            rightMargin = index.getEndMargin(listSize, context),
            trialUnlocksText = planState.trialType.formatCountTextOrNull(context),
        )
    }

    is PlanState.SubscribeToPlusPlanWithTrial -> {
        // Plus trial card: it has the nn savings badge, a billing-label price and trial unlock
        // text, and the CTA is ym.
        PlanCard.SubscribeToPlan(
            isSelected = planState.isDefaultSelectedPlan,
            productHandle = planState.productHandle,
            planName = planState.planName,
            unlocksCountText = planState.planUnlocksCount.formatQuantityText(
                context,
                planState.recurrence,
            ),
            priceText = planState.getBillingLabel(context),
            ctaText = formatTypeLabel(planState, context),
            promoBadge = context.getString(AppResourceIds.nn, planState.planSavingsPercentage),
            leftMargin = index.getStartMargin(context),
            rightMargin = index.getEndMargin(listSize, context),
            trialUnlocksText = planState.trialType.formatCountTextOrNull(context),
        )
    }

    is PlanState.SubscribeToStandardPlanWithoutTrialFromLegacy -> {
        // Cards for subscribing without a trial take the price from getRenewalLabel and always
        // pass null trial text. The Standard variants have no badge. The CTA here is Bm.
        PlanCard.SubscribeToPlan(
            isSelected = planState.isDefaultSelectedPlan,
            productHandle = planState.productHandle,
            planName = planState.planName,
            unlocksCountText = planState.planUnlocksCount.formatQuantityText(context, planState.recurrence),
            priceText = planState.getRenewalLabel(context),
            ctaText = formatTypeLabel(planState, context),
            promoBadge = null,
            leftMargin = index.getStartMargin(context),
            rightMargin = index.getEndMargin(listSize, context),
            trialUnlocksText = null,
        )
    }

    is PlanState.SubscribeToStandardPlanWithoutTrial -> {
        // Same as the legacy Standard card above, except that the CTA resolves to zm.
        PlanCard.SubscribeToPlan(
            isSelected = planState.isDefaultSelectedPlan,
            productHandle = planState.productHandle,
            planName = planState.planName,
            unlocksCountText = planState.planUnlocksCount.formatQuantityText(context, planState.recurrence),
            priceText = planState.getRenewalLabel(context),
            ctaText = formatTypeLabel(planState, context),
            promoBadge = null,
            leftMargin = index.getStartMargin(context),
            rightMargin = index.getEndMargin(listSize, context),
            trialUnlocksText = null,
        )
    }

    is PlanState.SubscribeToPlusPlanWithoutTrialFromLegacy -> {
        // Plus without trial from legacy: renewal price, nn savings badge, no trial text, and CTA
        // Bm.
        PlanCard.SubscribeToPlan(
            isSelected = planState.isDefaultSelectedPlan,
            productHandle = planState.productHandle,
            planName = planState.planName,
            unlocksCountText = planState.planUnlocksCount.formatQuantityText(context, planState.recurrence),
            priceText = planState.getRenewalLabel(context),
            ctaText = formatTypeLabel(planState, context),
            promoBadge = context.getString(AppResourceIds.nn, planState.planSavingsPercentage),
            leftMargin = index.getStartMargin(context),
            rightMargin = index.getEndMargin(listSize, context),
            trialUnlocksText = null,
        )
    }

    is PlanState.SubscribeToPlusPlanWithoutTrial -> {
        // Plus without trial: renewal price, nn savings badge, no trial text, and CTA zm.
        PlanCard.SubscribeToPlan(
            isSelected = planState.isDefaultSelectedPlan,
            productHandle = planState.productHandle,
            planName = planState.planName,
            unlocksCountText = planState.planUnlocksCount.formatQuantityText(context, planState.recurrence),
            priceText = planState.getRenewalLabel(context),
            ctaText = formatTypeLabel(planState, context),
            promoBadge = context.getString(AppResourceIds.nn, planState.planSavingsPercentage),
            leftMargin = index.getStartMargin(context),
            rightMargin = index.getEndMargin(listSize, context),
            trialUnlocksText = null,
        )
    }

    is PlanState.ShowCurrentPlusPlanTrial -> {
        // The subscriber's current Plus plan during a trial. currentPlanText is resource pn, and
        // formatTypeLabel also resolves pn for this state, so both texts come from the same
        // string. There is no badge, even though this is a Plus plan, and the price is the billing
        // label.
        PlanCard.ShowPlanForSubscriber(
            isSelected = planState.isDefaultSelectedPlan,
            productHandle = planState.productHandle,
            planName = planState.planName,
            priceText = planState.getBillingLabel(context),
            ctaText = formatTypeLabel(planState, context),
            unlocksCountText = planState.planUnlocksCount.formatQuantityText(context, planState.recurrence),
            promoBadgeText = null,
            leftMargin = index.getStartMargin(context),
            rightMargin = index.getEndMargin(listSize, context),
            currentPlanText = context.getString(AppResourceIds.pn),
            proratedPriceText = null,
        )
    }

    is PlanState.ShowCurrentPlusPlanNotTrial -> {
        // Same as the current Plus trial card, except that the price comes from getRenewalLabel.
        PlanCard.ShowPlanForSubscriber(
            isSelected = planState.isDefaultSelectedPlan,
            productHandle = planState.productHandle,
            planName = planState.planName,
            priceText = planState.getRenewalLabel(context),
            ctaText = formatTypeLabel(planState, context),
            unlocksCountText = planState.planUnlocksCount.formatQuantityText(context, planState.recurrence),
            promoBadgeText = null,
            leftMargin = index.getStartMargin(context),
            rightMargin = index.getEndMargin(listSize, context),
            currentPlanText = context.getString(AppResourceIds.pn),
            proratedPriceText = null,
        )
    }

    is PlanState.SwitchToStandardPlanTrial -> {
        // Switching to Standard during a trial: no current-plan text and no badge. The price is
        // the billing label, and the CTA resolves to Cm.
        PlanCard.ShowPlanForSubscriber(
            isSelected = planState.isDefaultSelectedPlan,
            productHandle = planState.productHandle,
            planName = planState.planName,
            priceText = planState.getBillingLabel(context),
            ctaText = formatTypeLabel(planState, context),
            unlocksCountText = planState.planUnlocksCount.formatQuantityText(context, planState.recurrence),
            promoBadgeText = null,
            leftMargin = index.getStartMargin(context),
            rightMargin = index.getEndMargin(listSize, context),
            currentPlanText = null,
            proratedPriceText = null,
        )
    }

    is PlanState.SwitchToStandardPlanNotTrial -> {
        // Switching to Standard outside a trial: renewal price, no current-plan text, and CTA Bm.
        PlanCard.ShowPlanForSubscriber(
            isSelected = planState.isDefaultSelectedPlan,
            productHandle = planState.productHandle,
            planName = planState.planName,
            priceText = planState.getRenewalLabel(context),
            ctaText = formatTypeLabel(planState, context),
            unlocksCountText = planState.planUnlocksCount.formatQuantityText(context, planState.recurrence),
            promoBadgeText = null,
            leftMargin = index.getStartMargin(context),
            rightMargin = index.getEndMargin(listSize, context),
            currentPlanText = null,
            proratedPriceText = null,
        )
    }

    is PlanState.ShowUpcomingStandardPlan -> {
        // Both currentPlanText (resource rn) and the CTA (resource qn) are formatted with
        // firstDateOfUpcomingPlan, so this card shows the start date twice in different wording.
        PlanCard.ShowPlanForSubscriber(
            isSelected = planState.isDefaultSelectedPlan,
            productHandle = planState.productHandle,
            planName = planState.planName,
            priceText = planState.getRenewalLabel(context),
            ctaText = formatTypeLabel(planState, context),
            unlocksCountText = planState.planUnlocksCount.formatQuantityText(context, planState.recurrence),
            promoBadgeText = null,
            leftMargin = index.getStartMargin(context),
            rightMargin = index.getEndMargin(listSize, context),
            currentPlanText = context.getString(
                AppResourceIds.rn,
                planState.firstDateOfUpcomingPlan,
            ),
            proratedPriceText = null,
        )
    }

    is PlanState.SwitchBackToPlusPlan -> {
        // Renewal price, nn savings badge, and no current-plan or prorated text; the CTA resolves
        // to Am.
        PlanCard.ShowPlanForSubscriber(
            isSelected = planState.isDefaultSelectedPlan,
            productHandle = planState.productHandle,
            planName = planState.planName,
            priceText = planState.getRenewalLabel(context),
            ctaText = formatTypeLabel(planState, context),
            unlocksCountText = planState.planUnlocksCount.formatQuantityText(context, planState.recurrence),
            promoBadgeText = context.getString(AppResourceIds.nn, planState.planSavingsPercentage),
            leftMargin = index.getStartMargin(context),
            rightMargin = index.getEndMargin(listSize, context),
            currentPlanText = null,
            proratedPriceText = null,
        )
    }

    is PlanState.ShowCurrentStandardPlanTrial -> {
        // Current Standard plan during a trial: currentPlanText is pn, and the price comes from
        // getBillingLabel.
        PlanCard.ShowPlanForSubscriber(
            isSelected = planState.isDefaultSelectedPlan,
            productHandle = planState.productHandle,
            planName = planState.planName,
            priceText = planState.getBillingLabel(context),
            ctaText = formatTypeLabel(planState, context),
            unlocksCountText = planState.planUnlocksCount.formatQuantityText(context, planState.recurrence),
            promoBadgeText = null,
            leftMargin = index.getStartMargin(context),
            rightMargin = index.getEndMargin(listSize, context),
            currentPlanText = context.getString(AppResourceIds.pn),
            proratedPriceText = null,
        )
    }

    is PlanState.ShowCurrentStandardPlanNotTrial -> {
        // Current Standard plan outside a trial: currentPlanText is pn, and the price comes from
        // getRenewalLabel.
        PlanCard.ShowPlanForSubscriber(
            isSelected = planState.isDefaultSelectedPlan,
            productHandle = planState.productHandle,
            planName = planState.planName,
            priceText = planState.getRenewalLabel(context),
            ctaText = formatTypeLabel(planState, context),
            unlocksCountText = planState.planUnlocksCount.formatQuantityText(context, planState.recurrence),
            promoBadgeText = null,
            leftMargin = index.getStartMargin(context),
            rightMargin = index.getEndMargin(listSize, context),
            currentPlanText = context.getString(AppResourceIds.pn),
            proratedPriceText = null,
        )
    }

    is PlanState.SwitchToPlusPlanTrial -> {
        // Switching to Plus during a trial: nn savings badge, billing-label price, no current-plan
        // text, and CTA Em.
        PlanCard.ShowPlanForSubscriber(
            isSelected = planState.isDefaultSelectedPlan,
            productHandle = planState.productHandle,
            planName = planState.planName,
            priceText = planState.getBillingLabel(context),
            ctaText = formatTypeLabel(planState, context),
            unlocksCountText = planState.planUnlocksCount.formatQuantityText(context, planState.recurrence),
            promoBadgeText = context.getString(AppResourceIds.nn, planState.planSavingsPercentage),
            leftMargin = index.getStartMargin(context),
            rightMargin = index.getEndMargin(listSize, context),
            currentPlanText = null,
            proratedPriceText = null,
        )
    }

    is PlanState.SwitchToPlusPlanNotTrial -> {
        // This is the only card that sets proratedPriceText, using resource mn; every other
        // ShowPlanForSubscriber branch passes null. The CTA resolves to Dm.
        PlanCard.ShowPlanForSubscriber(
            isSelected = planState.isDefaultSelectedPlan,
            productHandle = planState.productHandle,
            planName = planState.planName,
            priceText = planState.getRenewalLabel(context),
            ctaText = formatTypeLabel(planState, context),
            unlocksCountText = planState.planUnlocksCount.formatQuantityText(context, planState.recurrence),
            promoBadgeText = context.getString(AppResourceIds.nn, planState.planSavingsPercentage),
            leftMargin = index.getStartMargin(context),
            rightMargin = index.getEndMargin(listSize, context),
            currentPlanText = null,
            proratedPriceText = context.getString(AppResourceIds.mn),
        )
    }

    is PlanState.ShowCurrentPlusPlanDisabled -> {
        // Disabled cards set isSelected to false no matter what the state holds, and always use
        // the renewal price. The current disabled variants show pn as currentPlanText, and their
        // CTA is also pn.
        PlanCard.ShowDisabledPlan(
            isSelected = false,
            productHandle = planState.productHandle,
            planName = planState.planName,
            unlocksCountText = planState.planUnlocksCount.formatQuantityText(context, planState.recurrence),
            priceText = planState.getRenewalLabel(context),
            ctaText = formatTypeLabel(planState, context),
            leftMargin = index.getStartMargin(context),
            rightMargin = index.getEndMargin(listSize, context),
            currentPlanText = context.getString(AppResourceIds.pn),
        )
    }

    is PlanState.ShowCurrentStandardPlanDisabled -> {
        // Same as the current disabled Plus card, with the same pn text and CTA.
        PlanCard.ShowDisabledPlan(
            isSelected = false,
            productHandle = planState.productHandle,
            planName = planState.planName,
            unlocksCountText = planState.planUnlocksCount.formatQuantityText(context, planState.recurrence),
            priceText = planState.getRenewalLabel(context),
            ctaText = formatTypeLabel(planState, context),
            leftMargin = index.getStartMargin(context),
            rightMargin = index.getEndMargin(listSize, context),
            currentPlanText = context.getString(AppResourceIds.pn),
        )
    }

    is PlanState.ShowPlusPlanDisabled -> {
        // A disabled plan that is not the current one: no current-plan text, and the CTA is Dm.
        PlanCard.ShowDisabledPlan(
            isSelected = false,
            productHandle = planState.productHandle,
            planName = planState.planName,
            unlocksCountText = planState.planUnlocksCount.formatQuantityText(context, planState.recurrence),
            priceText = planState.getRenewalLabel(context),
            ctaText = formatTypeLabel(planState, context),
            leftMargin = index.getStartMargin(context),
            rightMargin = index.getEndMargin(listSize, context),
            currentPlanText = null,
        )
    }

    is PlanState.ShowStandardPlanDisabled -> {
        // Disabled Standard plan: no current-plan text, and the CTA is Bm.
        PlanCard.ShowDisabledPlan(
            isSelected = false,
            productHandle = planState.productHandle,
            planName = planState.planName,
            unlocksCountText = planState.planUnlocksCount.formatQuantityText(context, planState.recurrence),
            priceText = planState.getRenewalLabel(context),
            ctaText = formatTypeLabel(planState, context),
            leftMargin = index.getStartMargin(context),
            rightMargin = index.getEndMargin(listSize, context),
            currentPlanText = null,
        )
    }

    is PlanState.ShowPlusPlanDisabledFromLegacy -> {
        // Disabled Plus plan from legacy: no current-plan text, and the CTA is Bm.
        PlanCard.ShowDisabledPlan(
            isSelected = false,
            productHandle = planState.productHandle,
            planName = planState.planName,
            unlocksCountText = planState.planUnlocksCount.formatQuantityText(context, planState.recurrence),
            priceText = planState.getRenewalLabel(context),
            ctaText = formatTypeLabel(planState, context),
            leftMargin = index.getStartMargin(context),
            rightMargin = index.getEndMargin(listSize, context),
            currentPlanText = null,
        )
    }
}

/**
 * Left margin for the card at this index. Index 0 gets dimension F1, and every later index gets
 * E1. For a list of three, index 0 gets F1 and indexes 1 and 2 get E1.
 */
private fun Int.getStartMargin(context: Context): Int {
    return when (this) {
        // getDimensionPixelOffset converts the dimension to whole pixels by truncating any
        // fraction.
        0 -> context.resources.getDimensionPixelOffset(DimenRes.F1)
        else -> context.resources.getDimensionPixelOffset(DimenRes.E1)
    }
}

/**
 * Right margin for the card at this index. Only the last index, listSize - 1, gets F1. With a
 * single plan, index 0 is both first and last, so both of its margins are F1.
 */
private fun Int.getEndMargin(listSize: Int, context: Context): Int {
    return when (this) {
        // The branch condition is an expression compared by equality with the receiver, so for
        // listSize 3 only index 2 matches.
        listSize - 1 -> context.resources.getDimensionPixelOffset(DimenRes.F1)
        else -> context.resources.getDimensionPixelOffset(DimenRes.E1)
    }
}

/**
 * Formats the unlock count with plural X0, passing the count both to choose the plural form and as
 * the first format argument. For ANNUAL, the text of resource sn is passed as the second argument
 * and then styled inside the result. For MONTHLY or a null period, the second argument is an empty
 * string, and the result is a plain String with no span.
 */
private fun Int.formatQuantityText(context: Context, type: BillingPeriod?): CharSequence = when (type) {
    BillingPeriod.ANNUAL -> {
        // The unit is read once, so the same String is both inserted into the plural and searched
        // for afterwards.
        val unit = context.resources.getString(AppResourceIds.sn)
        // The receiver Int is passed twice: once to select the plural form and once as the
        // %-argument. For example, 12 selects the "other" form and prints 12.
        context.resources.getQuantityString(PluralsRes.X0, this, this, unit).let {
            // indexOf finds the first occurrence of the unit. The plural text must contain it,
            // because a missing unit gives -1, and setSpan would reject that range.
            val start = it.indexOf(unit)
            // Wrapping the text in a SpannableString allows a span to be attached. The inner it
            // refers to the SpannableString, not to the formatted String.
            SpannableString(it).also {
                // The text appearance A covers only the unit. For example, a unit of length 5
                // found at index 3 is styled over [3, 8). SPAN_EXCLUSIVE_EXCLUSIVE keeps text
                // inserted later at either edge unstyled.
                it.setSpan(
                    TextAppearanceSpan(
                        context,
                        StringIds.A,
                    ),
                    start,
                    start + unit.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
            }
        }
    }

    else -> context.resources.getQuantityString(PluralsRes.X0, this, this, "")
}

/**
 * Trial-length text for the premium document-upsell headers with a trial. Days gives the O0 plural
 * formatted with its count, for example 7 selects and prints the form for 7. Unspecified gives the
 * fixed string Zm.
 */
private fun formatCountText(context: Context, trialType: TrialType): String = when (trialType) {
    is TrialType.Days -> context.resources.getQuantityString(
        PluralsRes.O0,
        trialType.count,
        trialType.count,
    )

    is TrialType.Unspecified -> context.resources.getString(
        AppResourceIds.Zm,
    )
}

/**
 * Card version of the trial text. Days gives the W0 plural of count, and Unspecified gives null,
 * so the card shows no trial line.
 */
private fun TrialType.formatCountTextOrNull(context: Context): String? = when (this) {
    is TrialType.Days -> context.resources.getQuantityString(
        PluralsRes.W0,
        count,
        count,
    )

    is TrialType.Unspecified -> null
}

/**
 * Price text used for trial states. ANNUAL formats Fm with price, and MONTHLY formats kn with
 * price. A null recurrence returns price unchanged, with no period wording.
 */
internal fun PlanState.getBillingLabel(context: Context) = when (recurrence) {
    BillingPeriod.ANNUAL -> context.getString(AppResourceIds.Fm, price)
    BillingPeriod.MONTHLY -> context.getString(AppResourceIds.kn, price)
    null -> price
}

/**
 * Same shape as getBillingLabel but with resources Gm and ln. It is used for non-trial, upcoming,
 * switch-back and disabled cards.
 */
internal fun PlanState.getRenewalLabel(context: Context) = when (recurrence) {
    BillingPeriod.ANNUAL -> context.getString(AppResourceIds.Gm, price)
    BillingPeriod.MONTHLY -> context.getString(AppResourceIds.ln, price)
    null -> price
}

/**
 * Builds the header at the top of the plan list in one of two shapes: a GenericHeader with a title
 * and an optional subtitle, or a HeaderSubscribeFromDocumentUpsell with a thumbnail from
 * fromDocument(thumbnailData, FIXED_WIDTH, true). In the document upsells, audiobook variants use
 * Q0 or fn as the title and book variants use R0 or gn. Premium variants set tagline bn, Unlimited
 * variants set the UNLIMITED badge, and UnknownTier variants set neither. With a trial, the
 * Premium subtitle comes from formatCountText, while Unlimited and UnknownTier use an.
 */
internal fun mapPlanBenefit(
    planBenefit: SubscriptionScreenState.PlanListHeader,
    context: Context,
): HeaderItem {
    // The when has no else branch, so every PlanListHeader subtype must be handled here.
    return when (planBenefit) {
        is SubscriptionScreenState.PlanListHeader.HeaderSubscribeWithTrial ->
            HeaderItem.GenericHeader(
                context.resources.getQuantityString(
                    PluralsRes.S0,
                    planBenefit.trialDaysCount,
                    planBenefit.trialDaysCount,
                ),
                context.resources.getString(AppResourceIds.an),
            )

        is SubscriptionScreenState.PlanListHeader.HeaderPlaceholderThree ->
            HeaderItem.GenericHeader(context.getString(AppResourceIds.hn))

        is SubscriptionScreenState.PlanListHeader.HeaderPlaceholderOne ->
            HeaderItem.GenericHeader(
                context.getString(AppResourceIds.en),
                context.getString(AppResourceIds.on),
            )

        is SubscriptionScreenState.PlanListHeader.HeaderPlaceholderTwo ->
            HeaderItem.GenericHeader(context.getString(AppResourceIds.dn))

        is SubscriptionScreenState.PlanListHeader.HeaderSubscribeFromPremiumDocumentAudiobookWithoutTrial ->
            HeaderItem.HeaderSubscribeFromDocumentUpsell(
                documentThumbnailModel = fromDocument(
                    planBenefit.thumbnailData,
                    SizingMode.FIXED_WIDTH,
                    true,
                ),
                title = context.getString(AppResourceIds.fn),
                badge = null,
                tagline = context.getString(AppResourceIds.bn),
                subtitle = null,
            )

        is SubscriptionScreenState.PlanListHeader.HeaderSubscribeFromPremiumDocumentBookWithoutTrial ->
            HeaderItem.HeaderSubscribeFromDocumentUpsell(
                documentThumbnailModel = fromDocument(
                    planBenefit.thumbnailData,
                    SizingMode.FIXED_WIDTH,
                    true,
                ),
                title = context.getString(AppResourceIds.gn),
                badge = null,
                tagline = context.getString(AppResourceIds.bn),
                subtitle = null,
            )

        is SubscriptionScreenState.PlanListHeader.HeaderSubscribeFromPremiumDocumentAudiobookWithTrial ->
            HeaderItem.HeaderSubscribeFromDocumentUpsell(
                documentThumbnailModel = fromDocument(
                    planBenefit.thumbnailData,
                    SizingMode.FIXED_WIDTH,
                    true,
                ),
                title = context.resources.getQuantityString(
                    PluralsRes.Q0,
                    planBenefit.trialDaysCount,
                    planBenefit.trialDaysCount,
                ),
                badge = null,
                tagline = context.getString(AppResourceIds.bn),
                subtitle = formatCountText(context, planBenefit.trialType),
            )

        is SubscriptionScreenState.PlanListHeader.HeaderSubscribeFromPremiumDocumentBookWithTrial ->
            HeaderItem.HeaderSubscribeFromDocumentUpsell(
                documentThumbnailModel = fromDocument(
                    planBenefit.thumbnailData,
                    SizingMode.FIXED_WIDTH,
                    true,
                ),
                title = context.resources.getQuantityString(
                    PluralsRes.R0,
                    planBenefit.trialDaysCount,
                    planBenefit.trialDaysCount,
                ),
                badge = null,
                tagline = context.getString(AppResourceIds.bn),
                subtitle = formatCountText(context, planBenefit.trialType),
            )

        is SubscriptionScreenState.PlanListHeader.HeaderSubscribeFromUnlimitedDocumentBookWithTrial ->
            HeaderItem.HeaderSubscribeFromDocumentUpsell(
                documentThumbnailModel = fromDocument(
                    planBenefit.thumbnailData,
                    SizingMode.FIXED_WIDTH,
                    true,
                ),
                title = context.resources.getQuantityString(
                    PluralsRes.R0,
                    planBenefit.trialDaysCount,
                    planBenefit.trialDaysCount,
                ),
                badge = LabelType(CatalogLabel.UNLIMITED),
                tagline = null,
                subtitle = context.getString(AppResourceIds.an),
            )

        is SubscriptionScreenState.PlanListHeader.HeaderSubscribeFromUnlimitedDocumentAudiobookWithTrial ->
            HeaderItem.HeaderSubscribeFromDocumentUpsell(
                documentThumbnailModel = fromDocument(
                    planBenefit.thumbnailData,
                    SizingMode.FIXED_WIDTH,
                    true,
                ),
                title = context.resources.getQuantityString(
                    PluralsRes.Q0,
                    planBenefit.trialDaysCount,
                    planBenefit.trialDaysCount,
                ),
                badge = LabelType(CatalogLabel.UNLIMITED),
                tagline = null,
                subtitle = context.getString(AppResourceIds.an),
            )

        is SubscriptionScreenState.PlanListHeader.HeaderSubscribeFromUnlimitedDocumentAudiobookWithoutTrial ->
            HeaderItem.HeaderSubscribeFromDocumentUpsell(
                documentThumbnailModel = fromDocument(
                    planBenefit.thumbnailData,
                    SizingMode.FIXED_WIDTH,
                    true,
                ),
                title = context.getString(AppResourceIds.fn),
                badge = LabelType(CatalogLabel.UNLIMITED),
                tagline = null,
                subtitle = null,
            )

        is SubscriptionScreenState.PlanListHeader.HeaderSubscribeFromUnlimitedDocumentBookWithoutTrial ->
            HeaderItem.HeaderSubscribeFromDocumentUpsell(
                documentThumbnailModel = fromDocument(
                    planBenefit.thumbnailData,
                    SizingMode.FIXED_WIDTH,
                    true,
                ),
                title = context.getString(AppResourceIds.gn),
                badge = LabelType(CatalogLabel.UNLIMITED),
                tagline = null,
                subtitle = null,
            )

        is SubscriptionScreenState.PlanListHeader.HeaderSubscribeFromUnknownTierDocumentAudiobookWithTrial ->
            HeaderItem.HeaderSubscribeFromDocumentUpsell(
                documentThumbnailModel = fromDocument(
                    planBenefit.thumbnailData,
                    SizingMode.FIXED_WIDTH,
                    true,
                ),
                title = context.resources.getQuantityString(
                    PluralsRes.Q0,
                    planBenefit.trialDaysCount,
                    planBenefit.trialDaysCount,
                ),
                badge = null,
                tagline = null,
                subtitle = context.getString(AppResourceIds.an),
            )

        is SubscriptionScreenState.PlanListHeader.HeaderSubscribeFromUnknownTierDocumentBookWithTrial ->
            HeaderItem.HeaderSubscribeFromDocumentUpsell(
                documentThumbnailModel = fromDocument(
                    planBenefit.thumbnailData,
                    SizingMode.FIXED_WIDTH,
                    true,
                ),
                title = context.resources.getQuantityString(
                    PluralsRes.R0,
                    planBenefit.trialDaysCount,
                    planBenefit.trialDaysCount,
                ),
                badge = null,
                tagline = null,
                subtitle = context.getString(AppResourceIds.an),
            )

        is SubscriptionScreenState.PlanListHeader.HeaderSubscribeFromUnknownTierDocumentAudiobookWithoutTrial ->
            HeaderItem.HeaderSubscribeFromDocumentUpsell(
                documentThumbnailModel = fromDocument(
                    planBenefit.thumbnailData,
                    SizingMode.FIXED_WIDTH,
                    true,
                ),
                title = context.getString(AppResourceIds.fn),
                badge = null,
                tagline = null,
                subtitle = null,
            )

        is SubscriptionScreenState.PlanListHeader.HeaderSubscribeFromUnknownTierDocumentBookWithoutTrial ->
            HeaderItem.HeaderSubscribeFromDocumentUpsell(
                documentThumbnailModel = fromDocument(
                    planBenefit.thumbnailData,
                    SizingMode.FIXED_WIDTH,
                    true,
                ),
                title = context.getString(AppResourceIds.gn),
                badge = null,
                tagline = null,
                subtitle = null,
            )

        is SubscriptionScreenState.PlanListHeader.HeaderUpgradePlan ->
            HeaderItem.GenericHeader(
                context.getString(AppResourceIds.dn),
                if (planBenefit.newUnlocks > 0) {
                    // This branch is reached only when newUnlocks > 0. A null trialType gives no
                    // subtitle. Days gives plural P0 of nextRenewalUnlocks rather than newUnlocks.
                    // Unspecified gives U0 of newUnlocks. For example, newUnlocks 2 with an
                    // Unspecified trial selects and prints the U0 form for 2.
                    when (planBenefit.trialType) {
                        // A null trialType leaves GenericHeader with only its title.
                        null -> null
                        is TrialType.Days -> context.resources.getQuantityString(
                            PluralsRes.P0,
                            planBenefit.nextRenewalUnlocks,
                            planBenefit.nextRenewalUnlocks,
                        )
                        is TrialType.Unspecified -> context.resources.getQuantityString(
                            PluralsRes.U0,
                            planBenefit.newUnlocks,
                            planBenefit.newUnlocks,
                        )
                    }
                } else {
                    // Zero or negative newUnlocks hides the subtitle whatever the trial type.
                    null
                },
            )

        is SubscriptionScreenState.PlanListHeader.HeaderDowngradePlan ->
            HeaderItem.GenericHeader(
                context.getString(
                    AppResourceIds.dn,
                ),
                planBenefit.unlockExpireDate?.let {
                    // The subtitle is cn formatted with the expiry date only when unlockExpireDate
                    // is non-null; otherwise the subtitle is null.
                    context.getString(AppResourceIds.cn, planBenefit.unlockExpireDate)
                },
            )

        is SubscriptionScreenState.PlanListHeader.HeaderDowngradeTrial ->
            HeaderItem.GenericHeader(
                context.resources.getString(AppResourceIds.dn),
                context.resources.getQuantityString(
                    PluralsRes.T0,
                    planBenefit.trialDaysLeft,
                    planBenefit.trialDaysLeft,
                ),
            )

        is SubscriptionScreenState.PlanListHeader.HeaderUpgradeToUnlockBook ->
            HeaderItem.HeaderSubscribeFromDocumentUpsell(
                documentThumbnailModel = fromDocument(
                    planBenefit.thumbnailData,
                    SizingMode.FIXED_WIDTH,
                    true,
                ),
                tagline = context.getString(AppResourceIds.bn),
                title = context.resources.getString(AppResourceIds.jn, planBenefit.planName),
                subtitle = if (planBenefit.newUnlocks > 0) {
                    // This applies only when newUnlocks > 0. During a trial, an Unspecified
                    // trialType gives plural V0 of newUnlocks, while a Days trialType gives the
                    // fixed string Zm with no count. Outside a trial, the subtitle is U0 of
                    // newUnlocks. For example, newUnlocks 3 with isTrial false selects and prints
                    // the U0 form for 3.
                    when {
                        // isTrial and trialType are separate fields, and trialType is checked only
                        // when isTrial is true.
                        planBenefit.isTrial -> {
                            // This when has no null branch, unlike the one in HeaderUpgradePlan,
                            // so trialType here is a non-null type.
                            when (planBenefit.trialType) {
                                is TrialType.Unspecified -> {
                                    context.resources.getQuantityString(
                                        PluralsRes.V0,
                                        planBenefit.newUnlocks,
                                        planBenefit.newUnlocks,
                                    )
                                }

                                is TrialType.Days -> context.getString(
                                    AppResourceIds.Zm,
                                )
                            }
                        }

                        else -> context.resources.getQuantityString(
                            PluralsRes.U0,
                            planBenefit.newUnlocks,
                            planBenefit.newUnlocks,
                        )
                    }
                } else {
                    null
                },
            )

        is SubscriptionScreenState.PlanListHeader.HeaderUpgradeToUnlockAudioBook ->
            HeaderItem.HeaderSubscribeFromDocumentUpsell(
                documentThumbnailModel = fromDocument(
                    planBenefit.thumbnailData,
                    SizingMode.FIXED_WIDTH,
                    true,
                ),
                tagline = context.getString(AppResourceIds.bn),
                title = context.resources.getString(AppResourceIds.in_, planBenefit.planName),
                subtitle = if (planBenefit.newUnlocks > 0) {
                    // This follows the same rules as the book variant above; only the title
                    // resource differs (in_ instead of jn).
                    when {
                        planBenefit.isTrial -> {
                            when (planBenefit.trialType) {
                                is TrialType.Unspecified -> {
                                    context.resources.getQuantityString(
                                        PluralsRes.V0,
                                        planBenefit.newUnlocks,
                                        planBenefit.newUnlocks,
                                    )
                                }

                                is TrialType.Days -> context.getString(
                                    AppResourceIds.Zm,
                                )
                            }
                        }

                        else -> context.resources.getQuantityString(
                            PluralsRes.U0,
                            planBenefit.newUnlocks,
                            planBenefit.newUnlocks,
                        )
                    }
                } else {
                    null
                },
            )

        is SubscriptionScreenState.PlanListHeader.HeaderCantManageDocument ->
            HeaderItem.HeaderSubscribeFromDocumentUpsell(
                documentThumbnailModel = fromDocument(
                    planBenefit.thumbnailData,
                    SizingMode.FIXED_WIDTH,
                    true,
                ),
                tagline = context.getString(AppResourceIds.bn),
                title = context.resources.getString(AppResourceIds.jn, planBenefit.planName),
                subtitle = null,
            )

        is SubscriptionScreenState.PlanListHeader.HeaderCantManageAudiobook ->
            HeaderItem.HeaderSubscribeFromDocumentUpsell(
                documentThumbnailModel = fromDocument(
                    planBenefit.thumbnailData,
                    SizingMode.FIXED_WIDTH,
                    true,
                ),
                tagline = context.getString(AppResourceIds.bn),
                title = context.resources.getString(AppResourceIds.in_, planBenefit.planName),
                subtitle = null,
            )

        is SubscriptionScreenState.PlanListHeader.HeaderEmpty ->
            HeaderItem.GenericHeader(context.getString(AppResourceIds.dn))

        is SubscriptionScreenState.PlanListHeader.HeaderSubscribeFromGarleRoTitleUpsell ->
            HeaderItem.HeaderSubscribeFromDocumentUpsell(
                documentThumbnailModel = fromDocument(
                    planBenefit.thumbnailData,
                    SizingMode.FIXED_WIDTH,
                    true,
                ),
                title = context.resources.getString(AppResourceIds.Kd),
                subtitle = context.resources.getString(AppResourceIds.Ld),
                badge = null,
                tagline = null,
            )

        is SubscriptionScreenState.PlanListHeader.GarleRoPlanListHeader ->
            HeaderItem.GenericHeader(
                title = context.resources.getString(AppResourceIds.Id),
            )
    }
}

/**
 * Maps one trial event to one timeline row. TrialEnds shows zn with daysSinceTrialStarts and An
 * with the event date, and it is the only event drawn with a dotted timeline and without extra
 * spacing. TrialEmailReminderSent shows zn with the day count and the fixed text xn. TrialStarts
 * shows Cn and Bn formatted with amountDueString.
 */
internal fun mapMessage(
    trialEvent: TrialEvent,
    context: Context,
): SubscriptionTrialTimelineEvent {
    // The when has no else branch, so a new TrialEvent subtype needs a row mapping here.
    return when (trialEvent) {
        is TrialEvent.TrialEnds -> SubscriptionTrialTimelineEvent(
            title = context.getString(
                AppResourceIds.zn,
                trialEvent.daysSinceTrialStarts,
            ),
            subtitle = context.getString(AppResourceIds.An, trialEvent.eventDateString),
            shouldUseDottedTimeline = true,
            shouldShowExtraSpacing = false,
        )

        is TrialEvent.TrialEmailReminderSent -> SubscriptionTrialTimelineEvent(
            title = context.getString(
                AppResourceIds.zn,
                trialEvent.daysSinceTrialStarts,
            ),
            subtitle = context.getString(AppResourceIds.xn),
            shouldUseDottedTimeline = false,
            shouldShowExtraSpacing = true,
        )

        is TrialEvent.TrialStarts -> SubscriptionTrialTimelineEvent(
            title = context.getString(AppResourceIds.Cn),
            subtitle = context.getString(
                AppResourceIds.Bn,
                trialEvent.amountDueString,
            ),
            shouldUseDottedTimeline = false,
            shouldShowExtraSpacing = true,
        )
    }
}

/**
 * Maps the events in order into one SubscriptionTrialTimeline. An empty event list still gives a
 * timeline, holding an empty list. mapItems adds the result as a single item.
 */
internal fun mapMessageList(
    timeline: SubscriptionScreenState.SubscriptionTrialTimeline,
    context: Context,
): SubscriptionTrialTimeline {
    // The events are collected into a mutable list, and let then wraps the finished list in the
    // timeline model.
    return timeline.timelineEvents.fold(mutableListOf<SubscriptionTrialTimelineEvent>()) { acc, trialEvent ->
        acc.apply { add(mapMessage(trialEvent, context)) }
    }.let { SubscriptionTrialTimeline(it) }
}

/**
 * Builds the plan header, made of a button label and a disclaimer, for one PlanState. It is built
 * separately from the list items and exposed through PaywallMappers. The label is formatted with
 * planName, and its resource mostly matches formatTypeLabel, with some differences. Here only
 * SwitchToPlusPlanNotTrial gets Dm. Every Show… state, including the current, disabled and
 * upcoming ones, gets zm. The upcoming plan gets its name, not its date.
 */
internal fun buildHeader(
    planState: PlanState,
    context: Context,
): PlanListHeader {
    // The when has no else branch, so a new PlanState subtype must be given a button resource here
    // as well as in formatTypeLabel.
    val title = context.getString(
        when (planState) {
            is PlanState.SubscribeToPlusPlanWithTrial,
            is PlanState.SubscribeToStandardPlanWithTrial,
            -> AppResourceIds.ym

            is PlanState.SubscribeToPlusPlanWithoutTrial,
            is PlanState.SubscribeToStandardPlanWithoutTrial,
            -> AppResourceIds.zm

            is PlanState.SwitchToStandardPlanTrial -> AppResourceIds.Cm
            is PlanState.SwitchToPlusPlanTrial -> AppResourceIds.Em
            is PlanState.SwitchToPlusPlanNotTrial -> AppResourceIds.Dm

            is PlanState.SubscribeToPlusPlanWithTrialFromLegacy,
            is PlanState.SubscribeToPlusPlanWithoutTrialFromLegacy,
            is PlanState.SubscribeToStandardPlanWithTrialFromLegacy,
            is PlanState.SubscribeToStandardPlanWithoutTrialFromLegacy,
            is PlanState.SwitchToStandardPlanNotTrial,
            -> AppResourceIds.Bm

            is PlanState.SwitchBackToPlusPlan -> AppResourceIds.Am

            is PlanState.ShowCurrentPlusPlanDisabled,
            is PlanState.ShowCurrentPlusPlanNotTrial,
            is PlanState.ShowCurrentPlusPlanTrial,
            is PlanState.ShowCurrentStandardPlanDisabled,
            is PlanState.ShowCurrentStandardPlanNotTrial,
            is PlanState.ShowCurrentStandardPlanTrial,
            is PlanState.ShowPlusPlanDisabled,
            is PlanState.ShowPlusPlanDisabledFromLegacy,
            is PlanState.ShowStandardPlanDisabled,
            is PlanState.ShowUpcomingStandardPlan,
            -> AppResourceIds.zm
        },
        planState.planName,
    )
    // The disclaimer formats Ym with the terms-of-use URL first and the privacy-policy URL second,
    // the same order that mapPriceNote uses. productHandle is copied unchanged.
    return PlanListHeader(
        buttonText = title,
        disclaimer = context.getString(
            AppResourceIds.Ym,
            planState.termsOfUseUrl,
            planState.privacyPolicyUrl,
        ),
        productHandle = planState.productHandle,
    )
}

/**
 * The nested manual-transition states are mapped by calling mapItems again. All of their items end
 * up inside one GarleRoPlansList entry, not spread into the outer list.
 */
private fun mapGroupItem(
    manualPlanList: SubscriptionScreenState.GarleRoPlanList,
    context: Context,
) = GarleRoPlansList(
    mapItems(
        manualPlanList.items,
        context,
    ),
)

/**
 * Chooses the section header. The GarleRo header uses Vm. Both feature headers use Xm, and only
 * the with-trial one also sets subtitle Wm; the others leave subtitle to the constructor default.
 * The trial timeline header uses its own SectionHeader subtype with title yn.
 */
internal fun mapBannerItem(
    featuresHeader: SubscriptionScreenState.FeaturesSectionHeader,
    context: Context,
): SectionHeader {
    return when (featuresHeader) {
        is SubscriptionScreenState.FeaturesSectionHeader.FeaturesForGarleRo ->
            SectionHeader.PlanFeaturesSectionHeader(
                title = context.getString(AppResourceIds.Vm),
            )
        is SubscriptionScreenState.FeaturesSectionHeader.FeaturesWithoutTrialSectionHeader ->
            SectionHeader.PlanFeaturesSectionHeader(
                title = context.getString(AppResourceIds.Xm),
            )

        is SubscriptionScreenState.FeaturesSectionHeader.FeaturesWithTrialSectionHeader ->
            SectionHeader.PlanFeaturesSectionHeader(
                title = context.getString(AppResourceIds.Xm),
                subtitle = context.getString(AppResourceIds.Wm),
            )

        is SubscriptionScreenState.FeaturesSectionHeader.SubscriptionTrialTimelineSectionHeader ->
            SectionHeader.SubscriptionTrialTimelineSectionHeader(
                title = context.getString(AppResourceIds.yn),
            )
    }
}

/**
 * Builds the disclaimer entry for the GarleRo list, formatting Ym with the same argument order as
 * buildHeader: terms of use, then privacy policy.
 */
private fun mapPriceNote(
    disclaimer: SubscriptionScreenState.GarleRoDisclaimer,
    context: Context,
) = GarleRoDisclaimer(
    disclaimerText = context.getString(
        AppResourceIds.Ym,
        disclaimer.termsOfUseUrl,
        disclaimer.privacyPolicyUrl,
    ),
)

/**
 * Maps the plan features into FeatureLine rows after capping their number with integer resource u,
 * so the cap can differ by device configuration.
 */
internal fun buildSectionItems(
    featureList: SubscriptionScreenState.PlanFeatureList,
    context: Context,
): MutableList<FeatureLine> {
    // take keeps at most the first u features. With u = 3 and five features, only the first three
    // are kept; with two features, both are kept. A negative u makes take throw
    // IllegalArgumentException.
    val shrunkList = featureList.featureList.take(
        context.resources.getInteger(IntegerIds.u),
    )
    // Each feature becomes one FeatureLine holding its one FeatureItem, in the original order.
    return shrunkList.fold(mutableListOf()) { acc, list ->
        val tierItems = listOf(list).fold(mutableListOf<FeatureItem>()) { acc, state ->
            acc.apply { add(buildTierItem(state, context)) }
        }
        // apply returns the accumulator, which fold carries into the next feature.
        acc.apply {
            add(
                FeatureLine(
                    tierItems,
                ),
            )
        }
    }
}

/**
 * Chooses a fixed title, subtitle and icon for each feature type. The when has no else branch, so
 * every SubscriptionFeature value needs a branch. Icons are shared between some types:
 * PREMIUM_TITLES and MANUAL_TRANSITION_ACCESS_TITLES_WITH_UNLOCKS both use f1, and
 * UNLIMITED_ACCESS and MANUAL_TRANSITION_UNLIMITED_TITLES both use h1.
 */
private fun buildTierItem(
    planFeature: SubscriptionPlanFeature,
    context: Context,
) = when (planFeature.featureType) {
    // Title Qm and subtitle Pm, with icon f1.
    SubscriptionFeature.PREMIUM_TITLES -> FeatureItem(
        title = context.resources.getString(AppResourceIds.Qm),
        subtitle = context.resources.getString(AppResourceIds.Pm),
        icon = DrawableRes.f1,
    )

    // Title Sm and subtitle Rm, with icon h1.
    SubscriptionFeature.UNLIMITED_ACCESS -> FeatureItem(
        title = context.resources.getString(AppResourceIds.Sm),
        subtitle = context.resources.getString(AppResourceIds.Rm),
        icon = DrawableRes.h1,
    )

    // Title Km and subtitle Jm, with icon e1.
    SubscriptionFeature.EBOOKS_AND_AUDIOBOOKS -> FeatureItem(
        title = context.resources.getString(AppResourceIds.Km),
        subtitle = context.resources.getString(AppResourceIds.Jm),
        icon = DrawableRes.e1,
    )

    // Title Om and subtitle Nm, with icon g1.
    SubscriptionFeature.PERSONALIZED_RECS -> FeatureItem(
        title = context.resources.getString(AppResourceIds.Om),
        subtitle = context.resources.getString(AppResourceIds.Nm),
        icon = DrawableRes.g1,
    )

    // Title Mm and subtitle Lm, with icon d1.
    SubscriptionFeature.COMPLIMENTARY_ACCESS -> FeatureItem(
        title = context.resources.getString(AppResourceIds.Mm),
        subtitle = context.resources.getString(AppResourceIds.Lm),
        icon = DrawableRes.d1,
    )

    // Uses the same icon as PREMIUM_TITLES but its own texts, Im and Hm.
    SubscriptionFeature.MANUAL_TRANSITION_ACCESS_TITLES_WITH_UNLOCKS -> {
        FeatureItem(
            title = context.resources.getString(AppResourceIds.Im),
            subtitle = context.resources.getString(AppResourceIds.Hm),
            icon = DrawableRes.f1,
        )
    }

    // Uses the same icon as UNLIMITED_ACCESS but its own texts, Um and Tm.
    SubscriptionFeature.MANUAL_TRANSITION_UNLIMITED_TITLES -> {
        FeatureItem(
            title = context.resources.getString(AppResourceIds.Um),
            subtitle = context.resources.getString(AppResourceIds.Tm),
            icon = DrawableRes.h1,
        )
    }
}

// manual transition faq list

private fun buildFeatureItem(
    title: String,
    subtitle: String,
    indexCount: Int,
): SubscriptionPlanListFaqItem {
    // Each FAQ entry starts collapsed, with isSelected false. Its position is its index in the FAQ
    // list, and every entry except the first gets a top divider. For example, indexes 0, 1 and 2
    // give dividers false, true and true.
    return SubscriptionPlanListFaqItem(
        title = title,
        description = subtitle,
        isSelected = false,
        position = indexCount,
        shouldShowTopDivider = indexCount != 0,
    )
}

/**
 * Maps each FAQ transition, in order, to one entry. The index from foldIndexed sets both the
 * position and the divider. SwitchToNewPlanCharge is the only transition whose subtitle takes
 * arguments: od formatted with currentPlanPriceString first and plusPlanV2PriceString second. An
 * empty faqList gives an empty list.
 */
private fun buildFeatureItems(
    manualFaqs: SubscriptionScreenState.GarleRoFaqList,
    context: Context,
): MutableList<SubscriptionPlanListFaqItem> {
    // The when on PlanTransition2 has no else branch, so a new transition needs its own pair of
    // texts here.
    return manualFaqs.faqList.foldIndexed(mutableListOf()) { index, acc, transition ->
        acc.apply {
            add(
                when (transition) {
                    is PlanTransition2.AccessSolvirelAndSlideshare -> buildFeatureItem(
                        title = context.resources.getString(AppResourceIds.zd),
                        subtitle = context.resources.getString(AppResourceIds.yd),
                        indexCount = index,
                    )

                    is PlanTransition2.AccessTitleWithUnlock -> buildFeatureItem(
                        title = context.resources.getString(AppResourceIds.nd),
                        subtitle = context.resources.getString(AppResourceIds.md),
                        indexCount = index,
                    )

                    is PlanTransition2.KeepExistingPlan -> buildFeatureItem(
                        title = context.resources.getString(AppResourceIds.xd),
                        subtitle = context.resources.getString(AppResourceIds.wd),
                        indexCount = index,
                    )

                    is PlanTransition2.KeepUnlockedTitlesAfterSubscriptionExpires -> buildFeatureItem(
                        title = context.resources.getString(AppResourceIds.Hd),
                        subtitle = context.resources.getString(AppResourceIds.Gd),
                        indexCount = index,
                    )

                    is PlanTransition2.CurrentlyReadingTitle -> buildFeatureItem(
                        title = context.resources.getString(AppResourceIds.rd),
                        subtitle = context.resources.getString(AppResourceIds.qd),
                        indexCount = index,
                    )

                    is PlanTransition2.SwitchBackToOldPlan -> buildFeatureItem(
                        title = context.resources.getString(AppResourceIds.Bd),
                        subtitle = context.resources.getString(AppResourceIds.Ad),
                        indexCount = index,
                    )

                    is PlanTransition2.DifferenceCurrentAndNewPlan -> buildFeatureItem(
                        title = context.resources.getString(AppResourceIds.td),
                        subtitle = context.resources.getString(AppResourceIds.sd),
                        indexCount = index,
                    )

                    is PlanTransition2.UnlockRollOver -> buildFeatureItem(
                        title = context.resources.getString(AppResourceIds.Fd),
                        subtitle = context.resources.getString(AppResourceIds.Ed),
                        indexCount = index,
                    )

                    is PlanTransition2.SwitchToNewPlanCharge -> buildFeatureItem(
                        title = context.resources.getString(AppResourceIds.pd),
                        subtitle = context.resources.getString(
                            AppResourceIds.od,
                            transition.currentPlanPriceString,
                            transition.plusPlanV2PriceString,
                        ),
                        indexCount = index,
                    )

                    is PlanTransition2.TitlesRequireUnlock -> buildFeatureItem(
                        title = context.resources.getString(AppResourceIds.Dd),
                        subtitle = context.resources.getString(AppResourceIds.Cd),
                        indexCount = index,
                    )

                    is PlanTransition2.DifferencePremiumUnlimitedTitles -> buildFeatureItem(
                        title = context.resources.getString(AppResourceIds.vd),
                        subtitle = context.resources.getString(AppResourceIds.ud),
                        indexCount = index,
                    )
                },
            )
        }
    }
}

/**
 * Builds the error banner for the plan list. The title depends on errorType, while the icon and
 * tint depend only on errorType.severity, so errors of the same severity always share an icon and
 * color. Three error types build their title from a template that embeds a link phrase, and then
 * underline that phrase.
 */
fun buildErrorItem(
    bannerState: SubscriptionScreenState.PlansListErrorBanner,
    context: Context,
): PlanListItem.PlansListErrorBanner {
    // Title is typed CharSequence so that the branches can return either a plain String or a
    // SpannableString.
    val title: CharSequence = when (bannerState.errorType) {
        // Resolves to the same resource, Jc, as the next branch.
        ErrorType.MANUAL_TRANSITION_APPLE_CROSS_PAYMENT_ERROR -> {
            context.getString(AppResourceIds.Jc)
        }
        ErrorType.CHANGE_PLANS_APPLE_CROSS_PAYMENT_ERROR -> {
            context.getString(AppResourceIds.Jc)
        }
        // Both web cross-payment errors share resource Lc.
        ErrorType.MANUAL_TRANSITION_WEB_CROSS_PAYMENT_ERROR,
        ErrorType.CHANGE_PLANS_WEB_CROSS_PAYMENT_ERROR,
        -> {
            context.getString(AppResourceIds.Lc)
        }
        // This error type is the only one that uses resource Kc.
        ErrorType.CHANGE_PLANS_NO_PLAY_STORE_ERROR -> {
            context.getString(AppResourceIds.Kc)
        }
        // The link phrase ld is inserted into template jd, then found again in the result so that
        // it can be underlined.
        ErrorType.MANUAL_TRANSITION_GIFT_CARD_ERROR -> {
            val linktext = context.getString(AppResourceIds.ld)
            val text = context.getString(AppResourceIds.jd, linktext)
            // indexOf finds the first occurrence. For example, if the phrase is 8 characters long
            // and starts at index 30, the underline covers [30, 38).
            val linkStart = text.indexOf(linktext)
            // When the formatted template does not contain the phrase, linkStart is -1, and the
            // title becomes the link phrase alone without an underline.
            if (linkStart >= 0) {
                SpannableString(text).apply {
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps the underline from spreading to text inserted
                    // at either edge.
                    setSpan(
                        UnderlineSpan(),
                        linkStart,
                        linkStart + linktext.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                    )
                }
            } else {
                linktext
            }
        }
        // Uses the same link phrase, ld, as the gift-card error, but a different template, kd.
        ErrorType.MANUAL_TRANSITION_SOLVIREL_SUBSCRIPTION_ERROR -> {
            val linktext = context.getString(AppResourceIds.ld)
            val text = context.getString(AppResourceIds.kd, linktext)
            val linkStart = text.indexOf(linktext)
            if (linkStart >= 0) {
                SpannableString(text).apply {
                    setSpan(
                        UnderlineSpan(),
                        linkStart,
                        linkStart + linktext.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                    )
                }
            } else {
                linktext
            }
        }
        // Uses its own link phrase, id, inside template hd, and underlines it the same way.
        ErrorType.MANUAL_TRANSITION_DUNNING_ERROR -> {
            val linktext = context.getString(AppResourceIds.id)
            val text = context.getString(AppResourceIds.hd, linktext)
            val linkStart = text.indexOf(linktext)
            if (linkStart >= 0) {
                SpannableString(text).apply {
                    setSpan(
                        UnderlineSpan(),
                        linkStart,
                        linkStart + linktext.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                    )
                }
            } else {
                linktext
            }
        }
    }
    // The icon depends only on severity: ERROR gives f and WARNING gives h0. The when has no else
    // branch, so a new MessageSeverity value needs an icon.
    val icon = when (bannerState.errorType.severity) {
        MessageSeverity.ERROR -> DrawableIds.f
        MessageSeverity.WARNING -> DrawableIds.h0
    }
    // ContextCompat.getColor resolves the color resource to an ARGB int: q0 for errors and z0 for
    // warnings.
    val iconTint = when (bannerState.errorType.severity) {
        MessageSeverity.ERROR -> ContextCompat.getColor(
            context,
            ColorRes.q0,
        )
        MessageSeverity.WARNING -> ContextCompat.getColor(
            context,
            ColorRes.z0,
        )
    }
    // The arguments are passed by position in the order title, icon, tint.
    return PlansListErrorBanner(title, icon, iconTint)
}

/**
 * The plan list mappings above, called through one name.
 */
object PaywallMappers {
    /**
     * The fully qualified name is needed because, inside the object, a bare mapItems resolves to
     * this member and would call itself.
     */
    fun mapItems(screenStates: List<SubscriptionScreenState>, context: Context): List<PlanListItem> =
        app.plans.mapItems(screenStates, context)

    /**
     * Qualified for the same reason as mapItems above, so the call reaches the top-level
     * buildHeader.
     */
    fun buildHeader(planState: PlanState, context: Context): PlanListHeader = app.plans.buildHeader(planState, context)
}
