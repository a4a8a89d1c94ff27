/*
 * Decides how a purchase is handled and classifies payment plans by type. getPurchaseRoute reads
 * the last seen payment provider and the expiry state from the repository to pick a PurchaseRoute.
 * executePurchaseRoute then turns that route into navigation or the caller's dialog, and maps the
 * resulting Boolean to an Outcome. The plan-type checks compare planType with SubscriptionPlan
 * values and build on one another, and PlanUtils forwards to these top-level functions.
 */
package app.subscription

import app.data.AppRepository
import app.data.NavigationController
import app.model.AccountFlowAnalyticsData
import app.model.PaymentPlanEntity
import app.model.PaymentProvider
import app.model.PlanVersion
import app.model.SubscriptionPlan
import com.solvirel.domain.entities.NavigationDestinations

/**
 * Copies flowId, page, action and documentId from the receiver, using null for each when the
 * receiver is null, and passes the first plan as a separate argument. The list must not be empty,
 * because paymentPlans[0] throws on an empty list; the last argument is always 2.
 */
fun AccountFlowAnalyticsData?.withPaymentPlans(paymentPlans: List<PaymentPlanEntity>) =
    AccountFlowAnalyticsData(this?.flowId, this?.page, this?.action, paymentPlans, paymentPlans[0], this?.documentId, 2)

/**
 * The when is used as an expression, so it must cover every PlanVersion, and a new value will not
 * compile until it is placed here.
 */
fun PlanVersion.supportsPlansV2() = when (this) {
    PlanVersion.PLANS_V2, PlanVersion.LEGACY -> true
    PlanVersion.PLANS_V0 -> false
}

/**
 * Picks the purchase route from the payment provider and the account state.
 */
suspend fun getPurchaseRoute(appRepository: AppRepository): PurchaseRoute {
    val isAccountExpired = appRepository.isExpired()
    // GOOGLE_PLAY picks one of the two prompt routes by expiry. UNKNOWN always gives UnknownRoute.
    // Every other provider picks a Google Play route, so an expired account on another provider
    // gets GooglePlayRoute.
    return when (appRepository.fetchLastSeen()) {
        PaymentProvider.GOOGLE_PLAY ->
            if (isAccountExpired) PurchaseRoute.PromptCustomRoute else PurchaseRoute.PromptFaqRoute

        PaymentProvider.UNKNOWN -> PurchaseRoute.UnknownRoute

        else -> if (isAccountExpired) PurchaseRoute.GooglePlayRoute else PurchaseRoute.GooglePlayTrialRoute
    }
}

/**
 * Helper function isPlus() needed for plan_type checks.
 */
fun PaymentPlanEntity.isPlus(): Boolean = this.planType == SubscriptionPlan.PLUS

/**
 * Helper function isPlusV2() needed for plan_type checks.
 */
fun PaymentPlanEntity.isPlusV2(): Boolean = this.planType == SubscriptionPlan.PLUS_V2

/**
 * Helper function isStandard() needed for plan_type checks.
 */
fun PaymentPlanEntity.isStandard(): Boolean = this.planType == SubscriptionPlan.STANDARD

/**
 * Helper function isStandardV2() needed for plan_type checks.
 */
fun PaymentPlanEntity.isStandardV2(): Boolean = this.planType == SubscriptionPlan.STANDARD_V2

/**
 * Helper function isLegacy() needed for plan_type checks.
 */
fun PaymentPlanEntity.isLegacy(): Boolean = this.planType == SubscriptionPlan.LEGACY

/**
 * Helper function isAnyPlanTier() needed for plan_type checks.
 */
fun PaymentPlanEntity.isAnyPlanTier(): Boolean = this.isStandardOrPlus() || this.isStandardV2OrPlusV2()

fun PaymentPlanEntity.isStandardOrPlus(): Boolean = this.isStandard() || this.isPlus()

fun PaymentPlanEntity.isStandardV2OrPlusV2(): Boolean = this.isStandardV2() || this.isPlusV2()

/**
 * Helper function isPaidPlusTier() needed for plan_type checks.
 */
fun PaymentPlanEntity.isPaidPlusTier(): Boolean = this.isPlus() || this.isStandardV2OrPlusV2()

/**
 * True only for a PLUS_V2 user who selects a STANDARD_V2 plan with trial days and fewer
 * next-renewal unlocks than unlocksAmount. For example, 5 against 3 gives 2 and passes, while
 * equal counts give 0 and fail. A null currentPlan always fails.
 */
fun isUpgradeEligible(
    currentPlan: SubscriptionPlan?,
    selectedPlan: PaymentPlanEntity,
    unlocksAmount: Int,
): Boolean =
    (currentPlan == SubscriptionPlan.PLUS_V2) &&
        (selectedPlan.planType == SubscriptionPlan.STANDARD_V2) &&
        selectedPlan.trialDaysCount > 0 &&
        (unlocksAmount - selectedPlan.unlocksAmountAtNextRenewal) > 0

/**
 * Executes the appropriate purchase route based on the determined action.
 */
suspend fun NavigationController.executePurchaseRoute(
    appRepository: AppRepository,
    route: PurchaseRoute,
    showDialog: suspend () -> Boolean
): Outcome {
    // Each branch yields whether the flow succeeded. PromptFaqRoute and GooglePlayRoute open the
    // same FAQ article, PromptCustomRoute opens a web page from appRepository.fetchStreak(), and
    // GooglePlayTrialRoute uses the caller's dialog result.
    val purchaseFlowSuccessful = when (route) {
        PurchaseRoute.PromptFaqRoute -> {
            this.navigateTo(NavigationDestinations.FAQArticle(360024139752L, true))
        }

        // Returns at once, so an unknown provider never reaches the SUCCESS/FAILURE mapping below.
        PurchaseRoute.UnknownRoute -> return Outcome.UNKNOWN

        PurchaseRoute.GooglePlayTrialRoute -> {
            showDialog()
        }

        PurchaseRoute.PromptCustomRoute ->
            this.navigateTo(NavigationDestinations.WebPage(appRepository.fetchStreak()))

        PurchaseRoute.GooglePlayRoute -> {
            this.navigateTo(NavigationDestinations.FAQArticle(360024139752L, true))
        }
    }
    return if (purchaseFlowSuccessful) Outcome.SUCCESS else Outcome.FAILURE
}

/**
 * The plan checks and purchase routing above, called through one name.
 */
object PlanUtils {
    suspend fun resolveRoute(appRepository: AppRepository): PurchaseRoute = getPurchaseRoute(appRepository)

    /**
     * unavailableAction is passed on as showDialog, so it runs only for GooglePlayTrialRoute.
     */
    suspend fun executePurchaseRoute(
        navigator: NavigationController,
        dataGateway: AppRepository,
        route: PurchaseRoute,
        unavailableAction: suspend () -> Boolean,
    ): Outcome = navigator.executePurchaseRoute(dataGateway, route, unavailableAction)

    fun isUpgradeEligible(currentPlan: SubscriptionPlan?, selectedPlan: PaymentPlanEntity, unlocksAmount: Int): Boolean =
        app.subscription.isUpgradeEligible(currentPlan, selectedPlan, unlocksAmount)

    /** A PLUS_V2 user choosing STANDARD_V2: the same test as [isUpgradeEligible]. */
    fun isDowngrade(currentPlan: SubscriptionPlan?, selectedPlan: PaymentPlanEntity, unlocksAmount: Int): Boolean =
        isUpgradeEligible(currentPlan, selectedPlan, unlocksAmount)

    fun withPaymentPlans(data: AccountFlowAnalyticsData?, paymentPlans: List<PaymentPlanEntity>) = data.withPaymentPlans(paymentPlans)

    fun isAnyPlanTier(plan: PaymentPlanEntity): Boolean = plan.isAnyPlanTier()

    fun isLegacy(plan: PaymentPlanEntity): Boolean = plan.isLegacy()

    fun isPlusV2(plan: PaymentPlanEntity): Boolean = plan.isPlusV2()

    fun isStandardV2(plan: PaymentPlanEntity): Boolean = plan.isStandardV2()

    fun isStandardV2OrPlusV2(plan: PaymentPlanEntity): Boolean = plan.isStandardV2OrPlusV2()
}

typealias PurchaseOutcome = Outcome
