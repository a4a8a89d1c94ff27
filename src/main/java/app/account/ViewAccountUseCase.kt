/*
 * Builds the account screen's state. execute checks a gateway flag and fetches three values from
 * AppRepository at the same time. It then turns the session's AccountInfoEntity, the fetched order
 * and the payment profile into an ordered list of rows, a footer list and an optional
 * plan-transition message. Each private extension builder returns one row or null, and a null row
 * is left out. getAccountAction maps an order's state to an AccountAction, which
 * buildSubscriptionItem and buildRenewItem branch on. Any failure other than cancellation opens a
 * back-in-history alert, is logged unless the server was unreachable, and yields ScreenLoading.
 */
package app.account

import app.base.BaseUseCase
import app.checkout.AccountScreenState
import app.checkout.AccountScreenState.AccountScreenRow
import app.checkout.AccountScreenState.Action2
import app.checkout.AccountScreenState.Banner
import app.checkout.AccountScreenState.Body
import app.checkout.AccountScreenState.Header
import app.checkout.AccountScreenState.ScreenResult
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.data.NavigationController
import app.model.AccountInfoEntity
import app.model.Brand
import app.model.BillingPeriod
import app.model.EntryPoint
import app.model.PaymentOrderEntity
import app.model.PaymentProfileEntity
import app.model.PaymentProvider
import app.model.PaywallType
import app.model.PlanTransition
import app.model.PromoFormat
import app.model.SubscriptionPlan
import app.model.SubscriptionStatus
import app.model.SubscriptionStatus4
import app.reader.errors.DataException
import app.subscription.DateUtils
import app.subscription.LocaleUtils
import app.subscription.PromoAnalytics
import app.subscription.SubscriptionFlow
import ch.Logger2
import com.solvirel.domain.entities.NavigationDestinations
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Use case that takes no input. It reads everything through dataGateway, sends navigation and
 * analytics side effects through navigator and analytics, and produces a ScreenResult.
 */
class ViewAccountUseCase(
    private val dataGateway: AppRepository,
    private val navigator: NavigationController,
    private val analytics: AnalyticsTracker,
    private val mainDispatcher: CoroutineContext,
    logger: Logger2,
) : BaseUseCase<Unit, AccountScreenState.ScreenResult>(logger),
    AccountScreenState {
    /**
     * Tag passed to logger.error in the failure path.
     */
    override val name = "IxveTraAccount"
    /**
     * Same ScreenResult.ScreenLoading value that execute returns from its catch block.
     */
    override val fallback = ScreenResult.ScreenLoading

    override suspend fun execute(logInState: Unit): ScreenResult {
        return try {
            // Precondition: when dataGateway.isTablet() returns false, this throw is handled by
            // the catch below, so the user sees the alert dialog and the result is ScreenLoading.
            if (dataGateway.isTablet().not()) throw Exception("Not logged In")
            val accountData =
                coroutineScope {
                    // The three calls run at the same time inside coroutineScope; if one throws,
                    // the scope cancels the others and rethrows into the catch below. The
                    // refreshToken result becomes paymentProfile and the fetchExperiments result
                    // becomes currentSubscription.
                    val paymentProfileDeferred = async { dataGateway.refreshToken() }
                    val tokenDeferred = async { dataGateway.fetchConfig() }
                    val currentSubscriptionDeferred = async { dataGateway.fetchExperiments() }
                    // The fetchConfig result is awaited only so that its completion, or its
                    // failure, happens before the screen is built; its value is discarded.
                    tokenDeferred.await()
                    AccountScreenData(
                        paymentProfile = paymentProfileDeferred.await(),
                        currentSubscription = currentSubscriptionDeferred.await(),
                    )
                }
            // The launch runs on a new scope built from mainDispatcher and nothing waits for it,
            // so execute keeps building the screen while the modal opens, and cancelling the
            // caller does not cancel this job.
            if (dataGateway.isLoggedIn()) {
                CoroutineScope(mainDispatcher).launch {
                    navigator.navigateTo(
                        NavigationDestinations.UpdatePaymentModal(SubscriptionFlow.isGooglePlayMismatch(dataGateway)),
                    )
                }
            }
            // Null session info aborts the whole screen through the catch block rather than
            // showing partial rows.
            val accountInfo = dataGateway.getSessionManager() ?: throw Exception("Account info null when trying to view account")
            val tierChange = accountInfo.buildTierChange()
            val detailsList =
                buildList {
                    add(accountInfo.buildAccountNumberItem())
                    accountInfo.buildBillingItem()?.let(::add)
                    accountInfo.buildCatalogTierItem(accountData.currentSubscription)?.let(::add)
                    accountInfo.buildSubscriptionItem(
                        orderEntity = accountData.currentSubscription,
                        subscriptionPromoState = accountInfo.subscriptionPromoState,
                    )?.let(
                        ::add,
                    )
                    accountInfo.buildEndDateItem()?.let(::add)
                    accountInfo.buildRenewItem(accountData.currentSubscription)?.let(::add)
                    accountInfo.buildPaymentProfileItem(paymentProfile = accountData.paymentProfile)?.let(::add)
                }
            val footers =
                buildList<Banner> {
                    val banners = dataGateway.fetchExperiments()
                    if (banners != null) {
                        add(Banner.Loading)
                        add(Banner.Hidden)
                    }
                    add(Banner.Visible)
                }
            // A null tierChange still produces a successful screen, just without the transition
            // message.
            ScreenResult.ScreenSuccess(
                message = tierChange,
                screenRows = detailsList,
                footerButtons = footers,
            )
        } catch (ce: CancellationException) {
            // Cancellation is rethrown so the coroutine stops, instead of being turned into an
            // alert and a ScreenLoading result.
            throw ce
        } catch (e: Exception) {
            // Every other failure, including the explicit throws above and the one in
            // buildSubscriptionItem, navigates to an alert whose button goes back in history.
            navigator.navigateTo(
                NavigationDestinations.AlertDialog(
                    buttonType = NavigationDestinations.AlertDialog.ButtonType.BACK_IN_HISTORY,
                ),
            )
            // Failures caused by an unreachable server are not logged
            if ((e as? DataException)?.getFailureInformation()?.unableToReachServer != true) {
                logger.error(name, "Failed to view Account Screen - ${e.message}", e)
            }
            ScreenResult.ScreenLoading
        }
    }

    /**
     * Produces the active-until row only when the order's action is RENEW and expirationDateSec is
     * not 0; a null order or any other action gives null. For example, a canceled, renewable order
     * with expirationDateSec 1700000000 yields ActiveUntil with that value formatted as a
     * date-time.
     */
    private fun AccountInfoEntity.buildRenewItem(orderEntity: PaymentOrderEntity?): AccountScreenRow? {
        return if (orderEntity != null) {
            when (orderEntity.getAccountAction()) {
                AccountAction.RENEW -> {
                    if (orderEntity.expirationDateSec != 0L) {
                        AccountScreenRow(
                            header = Header.Title,
                            body =
                                Body.ActiveUntil(
                                    DateUtils.formatDateTimeWithDefaults(orderEntity.expirationDateSec),
                                ),
                        )
                    } else {
                        null
                    }
                }

                else -> null
            }
        } else {
            null
        }
    }

    /**
     * The row is omitted when the account has no email.
     */
    private fun AccountInfoEntity.buildBillingItem(): AccountScreenRow? {
        val email = email ?: return null
        return AccountScreenRow(
            header = Header.Logo,
            body = Body.Email(email),
        )
    }

    /**
     * The only builder that never returns null, so the detail list always has at least this row.
     */
    private fun AccountInfoEntity.buildAccountNumberItem(): AccountScreenRow =
        AccountScreenRow(
            header = Header.Avatar,
            body = Body.Id(userId.toString()),
        )

    /**
     * Builds the main subscription row from the order's AccountAction. The matching branch
     * overwrites the defaults below, and returning null from inside a branch drops the row
     * entirely.
     */
    private fun AccountInfoEntity.buildSubscriptionItem(
        orderEntity: PaymentOrderEntity?,
        subscriptionPromoState: PaywallType,
    ): AccountScreenRow? {
        // header is never reassigned, so every row from this builder uses Header.Badge.
        var header: Header = Header.Badge
        var body: Body = Body.Unsubscribed
        var action2: Action2? = null
        when (orderEntity.getAccountAction()) {
            // Reached only for a null order. The promo-displayed analytics event fires each time
            // this row is built. A RESUBSCRIBE paywall state gives the Back button; any other
            // state gives Skip.
            AccountAction.SUBSCRIBE -> {
                trackPromoDisplayed()
                body = Body.Unsubscribed
                action2 =
                    if (subscriptionPromoState == PaywallType.RESUBSCRIBE) {
                        Action2.Button2.Back
                    } else {
                        Action2.Button2.Skip
                    }
            }

            AccountAction.UNPAUSE -> {
                // A paused order without nextPaymentDue throws, which execute turns into the alert
                // and ScreenLoading rather than a screen missing this row.
                val endDate =
                    orderEntity?.nextPaymentDue ?: throw Exception("No end date for paused user")
                body = Body.Renewal.Unpause(DateUtils.formatDateTimeWithDefaults(endDate))
                action2 = Action2.Button2.Done
            }

            AccountAction.CANCEL -> {
                // getAccountAction yields CANCEL only for a non-null order whose isCanBeCanceled
                // is true.
                if (orderEntity != null) {
                    val supportsCancelRetry = LocaleUtils.supportsCancelRetry(Locale.getDefault())
                    body =
                        Body.Renewal.Cancel(
                            description = orderEntity.description,
                        )
                    // Orders from ADMIN or FREE providers get Confirm. Every other provider gets
                    // Retry when the default locale supports cancel retry, and Dismiss otherwise.
                    action2 =
                        when (orderEntity.orderType) {
                            PaymentProvider.ADMIN, PaymentProvider.FREE -> {
                                if (orderEntity.isCanBeCanceled) {
                                    Action2.Button2.Confirm
                                } else {
                                    return null
                                }
                            }

                            else -> {
                                if (supportsCancelRetry) {
                                    Action2.Button2.Retry
                                } else {
                                    Action2.Button2.Dismiss
                                }
                            }
                        }
                }
            }

            AccountAction.RENEW -> {
                if (orderEntity != null) {
                    // Also fires the promo-displayed event. A positive expiration gives Renew with
                    // that date; 0 or a negative value gives Ended. Both use the Close button.
                    trackPromoDisplayed()
                    body =
                        if (orderEntity.expirationDateSec > 0) {
                            Body.Renewal.Renew(DateUtils.formatDateTimeWithDefaults(orderEntity.expirationDateSec))
                        } else {
                            Body.Renewal.Ended
                        }
                    action2 = Action2.Button2.Close
                }
            }

            AccountAction.NONE -> {
                // When no action is available, a positive expiration shows an Expiring row with no
                // button; otherwise the row is dropped.
                if (orderEntity != null) {
                    if (orderEntity.expirationDateSec > 0) {
                        body = Body.Renewal.Expiring(DateUtils.formatDateTimeWithDefaults(orderEntity.expirationDateSec))
                    } else {
                        return null
                    }
                }
            }
        }
        return AccountScreenRow(
            header = header,
            body = body,
            cta = action2,
        )
    }

    /**
     * Shown only to subscribers billed by CREDIT_CARD or PAYPAL. The body is Empty when nothing is
     * on file, Summary when the summary is not blank, and Unsubscribed otherwise. The link is Help
     * when a payment method is on file and Contact when it is not.
     */
    private fun AccountInfoEntity.buildPaymentProfileItem(paymentProfile: PaymentProfileEntity): AccountScreenRow? {
        val showPaymentInfo =
            membershipInfo.isSubscriber &&
                (membershipInfo.billingMethod == PaymentProvider.CREDIT_CARD || membershipInfo.billingMethod == PaymentProvider.PAYPAL)
        return if (showPaymentInfo) {
            AccountScreenRow(
                header = Header.Icon,
                body =
                    when {
                        paymentProfile.hasPaymentOnFile.not() -> Body.Overview.Empty
                        paymentProfile.summary.isNullOrBlank().not() -> Body.Overview.Summary(paymentProfile.summary)
                        else -> Body.Unsubscribed
                    },
                cta =
                    when (paymentProfile.hasPaymentOnFile) {
                        true -> Action2.Link.Help
                        false -> Action2.Link.Contact
                    },
            )
        } else {
            null
        }
    }

    /**
     * Returns a row only when dataGateway.isOfflineAvailable() is true and the plan is not LEGACY.
     * PLUS and PLUS_V2 map to the CATALOG_TIER_PLUS string key and every other plan to
     * CATALOG_TIER_STANDARD. TRIAL status selects the trial body type; both body types get the
     * same label and renewal frequency.
     */
    private fun AccountInfoEntity.buildCatalogTierItem(orderEntity: PaymentOrderEntity?): AccountScreenRow? {
        val planType = membershipInfo.planType
        if (dataGateway.isOfflineAvailable() && planType != SubscriptionPlan.LEGACY) {
            return AccountScreenRow(
                header = Header.Spacer,
                body =
                    if (membershipInfo.status == SubscriptionStatus4.TRIAL) {
                        Body.Plan.TrialCanManagePlan(
                            planType =
                                dataGateway.formatString(
                                    when (planType) {
                                        SubscriptionPlan.PLUS_V2, SubscriptionPlan.PLUS -> "CATALOG_TIER_PLUS"
                                        else -> "CATALOG_TIER_STANDARD"
                                    },
                                ),
                            renewalFrequency = getSubscriptionDuration(orderEntity),
                        )
                    } else {
                        Body.Plan.NonTrialCanManagePlan(
                            planType =
                                dataGateway.formatString(
                                    when (planType) {
                                        SubscriptionPlan.PLUS_V2, SubscriptionPlan.PLUS -> "CATALOG_TIER_PLUS"
                                        else -> "CATALOG_TIER_STANDARD"
                                    },
                                ),
                            renewalFrequency = getSubscriptionDuration(orderEntity),
                        )
                    },
                cta =
                    if (dataGateway.getNavigationTarget() == Brand.PREMIUM && dataGateway.isLoggedIn().not()) {
                        Action2.None
                    } else {
                        null
                    },
            )
        } else {
            return null
        }
    }

    /**
     * Returns a transition only when a next plan exists, its planType differs from the current
     * plan's (a missing current plan compares as null), and billingDateSec is set. The date uses
     * formatDateWithDefaults, not the date-time format the rows use.
     */
    private fun AccountInfoEntity.buildTierChange(): PlanTransition? {
        val nextPlanEntity = membershipInfo.nextPlan ?: return null
        val currentPlanEntity = membershipInfo.currentPlan
        val tierChangeDate = membershipInfo.billingDateSec
        return if (nextPlanEntity.planType != currentPlanEntity?.planType && tierChangeDate != null) {
            PlanTransition.UpcomingPlanTransition(
                newPlanName = nextPlanEntity.title,
                newPlanFormattedPrice = membershipInfo.nextBillingPriceFormatted,
                newPlanRecurrence = nextPlanEntity.recurrence,
                transitionDate = DateUtils.formatDateWithDefaults(tierChangeDate),
            )
        } else {
            null
        }
    }

    /**
     * Requires a positive billingDateSec; 0, a negative value or null drops the row.
     * paysAdditionalTax only chooses between the Tax and NoTax bodies, which carry the same date
     * and nextBillingPriceFormatted.
     */
    private fun AccountInfoEntity.buildEndDateItem(): AccountScreenRow? {
        val billingDate = membershipInfo.billingDateSec
        return if (billingDate != null && billingDate > 0) {
            val date =
                DateUtils.formatDateTimeWithDefaults(
                    seconds = billingDate,
                )
            AccountScreenRow(
                header = Header.Divider,
                body =
                    if (membershipInfo.paysAdditionalTax) {
                        Body.Billing.Tax(
                            billDate = date,
                            formattedPrice = membershipInfo.nextBillingPriceFormatted,
                        )
                    } else {
                        Body.Billing.NoTax(
                            billDate = date,
                            formattedPrice = membershipInfo.nextBillingPriceFormatted,
                        )
                    },
            )
        } else {
            null
        }
    }

    /**
     * Decision value shared by buildSubscriptionItem and buildRenewItem.
     */
    private enum class AccountAction { SUBSCRIBE, UNPAUSE, RENEW, CANCEL, NONE }

    /**
     * A null order means SUBSCRIBE. Active, trialing and dunning states give CANCEL when the order
     * can be canceled, and canceled states give RENEW when it can be renewed; otherwise both fall
     * back to NONE. Paused states always give UNPAUSE. The when has no else branch, so every
     * SubscriptionStatus value is listed and any new status must get a branch here.
     */
    private fun PaymentOrderEntity?.getAccountAction(): AccountAction {
        return if (this == null) {
            AccountAction.SUBSCRIBE
        } else {
            when (orderState) {
                SubscriptionStatus.ACTIVE,
                SubscriptionStatus.TRIALING,
                SubscriptionStatus.DUNNING_0,
                SubscriptionStatus.DUNNING_1,
                SubscriptionStatus.DUNNING_2,
                SubscriptionStatus.DUNNING_3,
                SubscriptionStatus.DUNNING_4,
                -> {
                    if (this.isCanBeCanceled) {
                        AccountAction.CANCEL
                    } else {
                        AccountAction.NONE
                    }
                }

                SubscriptionStatus.CANCELED,
                SubscriptionStatus.CANCELED_TRIALING,
                -> {
                    if (this.isCanBeRenewed) {
                        AccountAction.RENEW
                    } else {
                        AccountAction.NONE
                    }
                }

                SubscriptionStatus.PAUSED, SubscriptionStatus.PAUSED_TRIALING -> {
                    AccountAction.UNPAUSE
                }
            }
        }
    }

    /**
     * Holds the results gathered at the same time in execute; only currentSubscription may be
     * null.
     */
    data class AccountScreenData(
        val paymentProfile: PaymentProfileEntity,
        val currentSubscription: PaymentOrderEntity?,
    )

    /**
     * A missing token store or paywall type falls back to "none" and PaywallType.NONE, so the
     * event is logged with every parameter filled.
     */
    private fun trackPromoDisplayed() {
        val params =
            PromoAnalytics.buildParams(
                isTablet = dataGateway.isTablet(),
                resubscribeReason = dataGateway.getTokenStore()?.resubscribeReason ?: "none",
                paywallType = dataGateway.getPaywallType() ?: PaywallType.NONE,
                kind = EntryPoint.ACCOUNT_PAGE,
                display = PromoFormat.TEXT,
            )

        analytics.logEvent("PROMO_DISPLAYED", params)
    }

    /**
     * Only MONTHLY and ANNUAL map to localized strings. A null order, a null duration or any other
     * period gives null, which becomes the row's renewalFrequency.
     */
    private fun getSubscriptionDuration(orderEntity: PaymentOrderEntity?): String? =
        when (orderEntity?.subscriptionDuration) {
            BillingPeriod.MONTHLY -> dataGateway.formatString("SUBSCRIPTION_DURATION_MONTHLY")
            BillingPeriod.ANNUAL -> dataGateway.formatString("SUBSCRIPTION_DURATION_ANNUAL")
            else -> null
        }
}
