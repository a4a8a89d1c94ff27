/*
 * Converts server API models, stored user rows and Play Billing pricing and purchase data into the
 * app's model entities, with no shared state and no required call order. Most string codes become
 * enums by matching each constant's value field and falling back to a default constant. The
 * account, membership and plan conversions nest: toAccountInfo calls toMembershipState and
 * toPlanInfo, toPlanInfo calls toPriceInfo, and toPriceInfo calls findCurrency. Fields read with
 * non-null assertions, and currency codes that no available Currency has, make a conversion throw
 * instead of returning an entity.
 */
package app.mapping

import app.contributions.mapping.toContributionCountsEntity
import app.model.AccountInfoEntity
import app.model.AccountSessionEntity
import app.model.AccountSubscriptionPromoInfo
import app.model.AuthMode
import app.model.BillingPeriod
import app.model.ContributorRole
import app.model.ContributorUser
import app.model.GooglePlayBillingPurchaseEntity
import app.model.MembershipInfoEntity
import app.model.PaymentOrderEntity
import app.model.PaymentPlanEntity
import app.model.PaymentPlatform
import app.model.PaymentProfileEntity
import app.model.PaymentProvider
import app.model.PaywallType
import app.model.PlanVersion
import app.model.Price2
import app.model.SubscriberStatus
import app.model.SubscriptionPlan
import app.model.SubscriptionStatus
import app.model.SubscriptionStatus4
import app.model.TrialPlan
import app.subscription.CurrencyFormatter
import auth.thirdparty.ThirdPartyAuthRepository
import billing.BillingRepository
import com.android.billingclient.api.ProductDetails
import com.solvirel.api.models.MembershipInfo
import com.solvirel.api.models.PaymentOrder
import com.solvirel.api.models.PaymentPlan
import com.solvirel.api.models.PaymentProfile
import com.solvirel.api.models.Price
import com.solvirel.api.models.Session
import com.solvirel.api.models.UserAccountInfo
import com.solvirel.dataia.room.model.User
import java.util.Currency
import java.util.Locale

fun Session.toSessionData(): AccountSessionEntity =
    AccountSessionEntity(userId = solvirelUserId, email = email, username = username, fullName = name, isNewUser = isNewUser)

/**
 * The trial is the TrialPlan whose trialDays equals ccTrialDays, otherwise PLAN_NO_TRIAL. Price is
 * null when there is no cheapest plan or it has no total price. planType matches the literal
 * strings plus and standard, and sends any other value, including null, to LEGACY. It does not use
 * parsePlanType's lookup on enum values. Every entry in plans and convertiblePlans must be
 * non-null.
 */
fun UserAccountInfo.toAccountState(subscriptionPlan: String?): AccountSubscriptionPromoInfo =
    AccountSubscriptionPromoInfo(
        promoState = subscriptionPromoState.toPromoState(),
        subscriberState = subscriptionPromoState.toSubscriberStatus(),
        freeTrial = TrialPlan.values().find { (it.trialDays == ccTrialDays) } ?: TrialPlan.PLAN_NO_TRIAL,
        price = cheapestPlan?.totalPrice?.toPriceInfo(),
        eligiblePlans = plans.map { it!!.toPlanInfo() },
        convertiblePlans = convertiblePlans.map { it!!.toPlanInfo() },
        resubscribeReason = resubscribeReason,
        readFreePromoExpirationDate = readFreePromoExpirationDate,
        planType = when (subscriptionPlan) {
            "plus" -> SubscriptionPlan.PLUS
            "standard" -> SubscriptionPlan.STANDARD
            else -> SubscriptionPlan.LEGACY
        }
    )

/**
 * The match against each role's value is exact, so null or an unlisted string gives UNKNOWN.
 */
internal fun parseContributionType(contributionType: String?) =
    ContributorRole.values().find { typeFromEnum -> typeFromEnum.value == contributionType } ?: ContributorRole.UNKNOWN

/**
 * serverId must be non-null. A missing editorial blurb or contribution counts stays null in the
 * result.
 */
fun User.toUserProfile(): ContributorUser {
    return ContributorUser(
        userId = serverId!!,
        name = name,
        username = username,
        primaryContributionType = parseContributionType(primaryContributionType),
        hasProfileImage = hasProfileImage,
        profileImageText = profileImageText,
        editorialBlurb = editorialBlurb?.toEditorialBlurb(),
        contributionCounts = contributionCounts?.toContributionCountsEntity()
    )
}

/**
 * Divides the price in micros by 1,000,000, so 4990000 micros becomes 4.99f. The currency
 * lookup throws on an unrecognised code.
 */
fun ProductDetails.PricingPhase.toLocalPrice(): Price2 {
    return Price2(priceAmountMicros.toFloat() / 1000000, priceCurrencyCode.findCurrency(), formattedPrice)
}

/**
 * An exact match of stringRepresentation against each PaywallType value; anything unmatched gives
 * NONE.
 */
fun UserAccountInfo.SubscriptionPromoState.toPromoState(): PaywallType =
    PaywallType.values().find { type -> type.value == stringRepresentation } ?: PaywallType.NONE

/**
 * Only the upsell and resubscribe states are known to mean a non-subscriber; every other promo
 * state yields UNKNOWN.
 */
fun UserAccountInfo.SubscriptionPromoState.toSubscriberStatus(): SubscriberStatus {
    return when (this) {
        UserAccountInfo.SubscriptionPromoState.GENERIC_UPSELL,
        UserAccountInfo.SubscriptionPromoState.RESUBSCRIBE -> SubscriberStatus.NON_SUBSCRIBER
        else -> SubscriberStatus.UNKNOWN
    }
}

/**
 * creditNextAccrualDate of zero or below becomes null, so 0 maps to null and any positive value
 * passes through unchanged. Unknown plan eligibility falls back to LEGACY.
 */
fun UserAccountInfo.toAccountInfo(): AccountInfoEntity =
    AccountInfoEntity(
        userId = id,
        email = email,
        isPaused = isPaused,
        subscriptionPromoState = subscriptionPromoState.toPromoState(),
        membershipInfo = membershipInfo.toMembershipState(),
        eligiblePlans = plans.map { it!!.toPlanInfo() },
        readingSpeedWpm = readingSpeedWpm,
        creditNextAccrualDate = if (creditNextAccrualDate > 0) creditNextAccrualDate else null,
        unlockBalance = unlockBalance,
        convertiblePlans = convertiblePlans.map { it!!.toPlanInfo() },
        planEligibility = parsePlansEligibility(plansEligibility)
    )

/**
 * Substring checks: a string containing year gives ANNUAL and one containing month gives MONTHLY.
 * Year is tested first, so a string containing both words yields ANNUAL. Null or neither word
 * gives null.
 */
private fun parseBillingPeriod(bp: String?): BillingPeriod? {
    return when {
        bp?.contains("year") == true -> BillingPeriod.ANNUAL
        bp?.contains("month") == true -> BillingPeriod.MONTHLY
        else -> null
    }
}

private fun parsePlansEligibility(planVersion: String?): PlanVersion =
    PlanVersion.values().firstOrNull { version -> version.value == planVersion } ?: PlanVersion.LEGACY

/**
 * Unlike parseNullablePlanType, an unmatched or null plan becomes LEGACY rather than null.
 */
private fun parsePlanType(plan: String?): SubscriptionPlan {
    return SubscriptionPlan.values().firstOrNull { it.value == plan } ?: SubscriptionPlan.LEGACY
}

/**
 * productHandle, title, totalPriceString and the mobile price display must all be non-null. An
 * unknown checkout store becomes UNKNOWN. Recurrence uses the substring parser, so 1.year and 12
 * months both parse, whereas order durations need an exact match.
 */
fun PaymentPlan.toPlanInfo() = PaymentPlanEntity(
    productHandle = productHandle!!,
    title = title!!,
    totalPrice = totalPrice.toPriceInfo(),
    totalPriceString = totalPriceString!!,
    formattedPriceString = mobileDisplayMetadata.priceDisplay!!,
    checkoutStore = PaymentPlatform.values().find { it.value == checkoutStore } ?: PaymentPlatform.UNKNOWN,
    trialDaysCount = subscriptionFreeTrialDays,
    planType = parsePlanType(planType),
    unlocksAmountAtNextRenewal = unlocksAmountAtNextRenewal,
    recurrence = subscriptionDuration?.let { parseBillingPeriod(it) }
)

/**
 * The display string is built by CurrencyFormatter from the raw value and the resolved Currency.
 * The raw value is kept alongside it in the entity.
 */
fun Price.toPriceInfo(): Price2 {
    val currency = currencyCode.findCurrency()
    return Price2(value, currency, CurrencyFormatter.formatPrice(value, currency))
}

/**
 * A linear scan over every available currency, comparing codes exactly and case-sensitively
 * against ISO codes such as USD. It throws IllegalStateException instead of returning null, so any
 * caller fails with it.
 */
fun String.findCurrency(): Currency {
    return Currency.getAvailableCurrencies().find { it.currencyCode == this }
        ?: throw IllegalStateException("Can't find currency for currency code $this")
}

fun BillingRepository.GooglePlayPurchase.toPaymentInfo(): GooglePlayBillingPurchaseEntity {
    return GooglePlayBillingPurchaseEntity(
        orderId = orderId,
        packageName = packageName,
        sku = productId,
        purchaseToken = purchaseToken,
        purchaseTime = purchaseTime,
        signature = signature
    )
}

/**
 * An unknown status gives NONE and an unknown bill method gives UNKNOWN. An unknown plan type
 * gives null rather than LEGACY. nextBillPriceString and creditCacheBust must be non-null, and the
 * current and next plans are converted only when present.
 */
fun MembershipInfo.toMembershipState(): MembershipInfoEntity {
    return MembershipInfoEntity(
        status = status.parseMembershipStatus(),
        billingDateSec = billDateSeconds,
        endDateSec = endDateSeconds,
        billingMethod = parseBillMethod(billMethod),
        nextBillingPrice = nextBillPrice?.toPriceInfo(),
        nextBillingPriceFormatted = nextBillPriceString!!,
        creditWalletCache = creditCacheBust!!,
        isSubscriber = isSubscriber,
        paysAdditionalTax = paysAdditionalTax(),
        planType = parseNullablePlanType(planType),
        currentPlan = currentPlan?.toPlanInfo(),
        nextPlan = nextPlan?.toPlanInfo(),
        unlocksUsedSinceLastAccrual= unlocksUsedSinceLastAccrual
    )
}

/**
 * valueOf throws IllegalArgumentException when the uppercased state matches no SubscriptionStatus
 * constant name. Locale.US keeps the uppercasing independent of the device locale. An unknown
 * order type defaults to CREDIT_CARD, not UNKNOWN.
 */
fun PaymentOrder.toOrderInfo(): PaymentOrderEntity {
    return PaymentOrderEntity(
        orderId = id,
        description = description,
        expirationDateSec = purchaseValidTo,
        canBeRenewed = isCanBeRenewed,
        canBeCanceled = isCanBeCanceled,
        orderState = SubscriptionStatus.valueOf(state.uppercase(Locale.US)),
        orderType = PaymentProvider.values().find { it.value == type } ?: PaymentProvider.CREDIT_CARD,
        nextPaymentDue = nextPaymentDue,
        productHandle = product_handle,
        subscriptionDuration = parseSubscriptionDuration(subscriptionDuration)
    )
}

fun String.parseMembershipStatus() =
    SubscriptionStatus4.values().find { section -> section.value == this } ?: SubscriptionStatus4.NONE

/**
 * Returns null for null or an unmatched string, letting membership data tell an absent plan apart
 * from a legacy one.
 */
fun parseNullablePlanType(plan: String?): SubscriptionPlan? {
    return SubscriptionPlan.values().find { it.value == plan }
}

/**
 * Only the exact strings 1.month and 1.year are recognised; anything else, including null, gives
 * null.
 */
private fun parseSubscriptionDuration(durationString: String?): BillingPeriod? {
    return when (durationString) {
        "1.month" -> BillingPeriod.MONTHLY
        "1.year" -> BillingPeriod.ANNUAL
        else -> null
    }
}

fun PaymentProfile.toPaymentProfileInfo(): PaymentProfileEntity = PaymentProfileEntity(summary, hasPaymentOnFile)

/**
 * An exact match on each provider value; null or an unmatched method gives UNKNOWN.
 */
internal fun parseBillMethod(billMethod: String?) =
    PaymentProvider.values().find { it.value == billMethod } ?: PaymentProvider.UNKNOWN

/**
 * This when has no else branch, so adding an AuthMode constant stops compilation here until it is
 * mapped.
 */
fun AuthMode.toAnalyticsAuthAction() = when (this) {
    AuthMode.LOGIN -> ThirdPartyAuthRepository.AuthMode.LOGIN
    AuthMode.SIGNUP -> ThirdPartyAuthRepository.AuthMode.SIGNUP
    AuthMode.UNKNOWN -> ThirdPartyAuthRepository.AuthMode.UNKNOWN
}
