/*
 * Builds the view state for a subscription modal, or shows an error dialog and returns an empty
 * result. It first loads config, then fetches localized legal and pricing strings, then takes the
 * first eligible plan from the promo info. It logs a flow-initiated event before deriving the
 * button, header, subtitle and membership texts from promo state, trial days and paywall trigger.
 * Visibility flags depend on trial days and the navigation brand. Cancellation is rethrown, and
 * every other exception goes through one catch that logs it, navigates to an alert and returns
 * Empty.
 */
package app.cases

import app.base.BaseUseCase
import app.data.AppRepository
import app.data.NavigationController
import app.analytics.events.FlowTracking
import app.logging.Logger
import app.model.AccountSubscriptionPromoInfo
import app.model.Brand
import app.model.PaywallTrigger
import app.model.PaywallType
import app.model.UnlockExperiment
import app.reader.errors.DataException
import app.reader.errors.SubscriptionError
import app.subscription.PlanUtils
import billing.purchase.SubscribeModalContract
import com.solvirel.domain.entities.NavigationDestinations
import java.util.concurrent.CancellationException

class ViewSubscribeCase constructor(
    private val dataGateway: AppRepository,
    private val navigator: NavigationController,
    logger: Logger,
    private val caseToLogFlowEvent: FlowTracking
) : BaseUseCase<SubscribeModalContract.Input, SubscribeModalContract.Result>(logger), SubscribeModalContract {

    /**
     * Returned both as the fallback and after any handled failure, so callers see Empty rather
     * than an exception.
     */
    private val idleState = SubscribeModalContract.Result.Empty
    private val tag = "IxveTraSubscribe"

    /**
     * Also used as the logger tag in the error path.
     */
    override val name get() = tag

    override val fallback get() = idleState

    override suspend fun execute(input: SubscribeModalContract.Input): SubscribeModalContract.Result {
        return try {
            // Awaited before any string, promo or brand lookup below.
            dataGateway.fetchConfig()
            // When isTablet() returns false, this throws NotLoggedInError into the generic catch,
            // which leads to a general error dialog and Empty.
            if (!dataGateway.isTablet()) throw SubscriptionError.NotLoggedInError
            val termsAndConditionsText = dataGateway.formatString("SUB_MODAL_TERMS_AND_CONDITIONS")
            val privacyStatementText = dataGateway.formatString("SUB_MODAL_PRIVACY_STATEMENT")
            // Takes the two texts formatted above as arguments, so those lookups must come first.
            val legalDetailsText = dataGateway.formatString(
                "SUB_MODAL_LEGAL_DETAILS",
                termsAndConditionsText, privacyStatementText
            )
            val freeTrialPriceText = dataGateway.formatString("SUB_MODAL_FREE_TRIAL")


            // A null promo info becomes a plain Exception, which maps to the general error header
            // and body.
            val promoInfo = dataGateway.getTokenStore() ?: throw Exception("Promo info was null")

            // Only the first eligible plan drives pricing and the product handle, and an empty
            // plan list fails the whole modal.
            val bestPlan = promoInfo.eligiblePlans.getOrNull(0) ?: throw Exception("No eligible plans")
            // When not expired, the plan's own formatted price is used. When expired, the price
            // fetched by language for the same handle is wrapped in the cost-per-month template.
            val nonExpiredCost =
                if (!dataGateway.isExpired()) bestPlan.formattedPriceString
                else {
                    dataGateway.formatString("SUB_MODAL_COST_PER_MONTH", dataGateway.fetchByLanguage(bestPlan.productHandle).formattedPriceString)
                }

            // Same expiry split as above, but the expired price is used as-is without the
            // per-month template.
            val nonExpiredTotalMemberCost =
                if (!dataGateway.isExpired()) bestPlan.totalPriceString
                else dataGateway.fetchByLanguage(bestPlan.productHandle).formattedPriceString


            // Carries the paywall trigger read later as paywallArgs.action to override the header.
            val paywallArgs = PlanUtils.withPaymentPlans(input.flowData, promoInfo.eligiblePlans)
            caseToLogFlowEvent.launch(FlowTracking.FlowEvent("PMP_FLOW_INITIATED", paywallArgs))
            val freeTrialDays = promoInfo.freeTrial.trialDays
            val promoState = promoInfo.promoState
            // Suspends because it also checks fetchFeatured().
            val hasGiftPromo = hasGiftsPromoPlan(promoInfo)
            val ctaText = buttonText(promoState, freeTrialDays, hasGiftPromo)
            // The header starts from the button text, so the two match unless promo state or
            // trigger replaces it.
            val headerText = headerText(ctaText, promoState, freeTrialDays, paywallArgs.action)
            val cancelAnytimeSubtitle = cancelAnytimeSubtitle(promoInfo.freeTrial.trialDays, nonExpiredCost)
            val membershipDetailsText = membershipDetailsText(promoInfo.freeTrial.trialDays, nonExpiredTotalMemberCost)

            val startFreeTrialTextResult = startFreeTrialText()

            // With 7 trial days and brand PREMIUM, the highlighted title shows and the underlined
            // title hides; with 0 days, shouldShowTitle is the only trial-dependent flag set. The
            // mention flag is false only when the brand is DOCUMENTS and the experiment group is
            // not CONTROL.
            SubscribeModalContract.Result.Success(
                SubscribeModalContract.SubscribeModalViewState(
                    titleText = headerText,
                    subtitleText = cancelAnytimeSubtitle,
                    shouldShowTitle = freeTrialDays <= 0,
                    shouldShowUnderlinedTextViewTitle = freeTrialDays > 0 && dataGateway.getNavigationTarget() != Brand.PREMIUM,
                    shouldShowHighlightedTitle = freeTrialDays > 0 && dataGateway.getNavigationTarget() == Brand.PREMIUM,
                    shouldShowDivider = freeTrialDays > 0,
                    shouldShowEmailIcon = freeTrialDays > 0,
                    shouldShowReminderPropText = freeTrialDays > 0,
                    shouldShowMembershipDetails = freeTrialDays > 0,
                    buttonCtaText = ctaText,
                    membershipDetailsText = membershipDetailsText,
                    termsAndConditionsText = termsAndConditionsText,
                    privacyStatementText = privacyStatementText,
                    footerDetailsText = legalDetailsText,
                    highlightedText = freeTrialPriceText,
                    highlightedTitleText = startFreeTrialTextResult,
                    productHandle = bestPlan.productHandle,
                    shouldShowMentionOfEverandAndSlideshare = dataGateway.getNavigationTarget() != Brand.DOCUMENTS
                            || dataGateway.createRequest(UnlockExperiment.UgcOnlyMvp) == UnlockExperiment.UgcOnlyMvp.UgcOnlyGroup.CONTROL
                )
            )
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation is not turned into an error dialog by the catch
            // below.
            throw e
        } catch (exception: Exception) {
            // Coded errors add their error code and detail to the logged message.
            val errorMessage = when (exception) {
                is SubscriptionError.CodedError -> "GPB error: Failed to show subscribe modal info - ${exception.message} - ${exception.errorCode} - ${exception.detail}"
                else -> "Failed to show subscribe modal info - ${exception.message}"
            }
            // Data errors flagged as unreachable server are not logged
            if ((exception as? DataException)?.failureInformation?.unableToReachServer != true) {
                logger.error(name, errorMessage, exception)
            }

            // The dialog is shown whether or not the error was logged.
            showErrorDialog(exception)
            idleState
        }
    }

    /**
     * GENERIC_UPSELL with 7 days and a gift plan gives BUTTON_READ_FREE formatted with 7 twice,
     * without a gift plan START_FREE_TRIAL, and with 0 days BECOME_A_MEMBER. Every other state,
     * null included, ignores the day count for START_FREE_TRIAL; with a gift plan it gives
     * BUTTON_UNPAUSE only for SUBSCRIPTION_PAUSED.
     */
    private fun buttonText(promoState: PaywallType?, freeTrialDays: Int, hasGiftPromo: Boolean): String = when (promoState) {
        PaywallType.RESUBSCRIBE -> dataGateway.formatString("BUTTON_RESUBSCRIBE")
        PaywallType.CONVERT_FREE -> dataGateway.formatString("SUB_MODAL_READ_FREE_BUTTON_TEXT")
        PaywallType.GENERIC_UPSELL -> if (freeTrialDays > 0) if (hasGiftPromo) dataGateway.formatMessage("BUTTON_READ_FREE", freeTrialDays, freeTrialDays) else dataGateway.formatString("START_FREE_TRIAL") else dataGateway.formatString("BECOME_A_MEMBER")
        else -> if (hasGiftPromo) if (promoState == PaywallType.SUBSCRIPTION_PAUSED) dataGateway.formatString("BUTTON_UNPAUSE") else dataGateway.formatMessage("BUTTON_READ_FREE", freeTrialDays, freeTrialDays) else dataGateway.formatString("START_FREE_TRIAL")
    }

    /**
     * Feeds highlightedTitleText whatever the promo state.
     */
    private fun startFreeTrialText() = dataGateway.formatString("START_FREE_TRIAL")

    /**
     * An empty result with no trial matches shouldShowMembershipDetails being false.
     */
    private fun membershipDetailsText(freeTrialDays: Int, nonExpiredTotalMemberCost: String): String {
        return if (freeTrialDays > 0) dataGateway.formatMessage("SUB_MODAL_MEMBERSHIP_DETAILS", freeTrialDays, freeTrialDays, nonExpiredTotalMemberCost) else ""
    }

    /**
     * Both branches include the price, but only the trial branch includes the day count.
     */
    private fun cancelAnytimeSubtitle(freeTrialDays: Int, nonExpiredCost: String): String {
        return if (freeTrialDays > 0) dataGateway.formatMessage("SUB_MODAL_CANCEL_ANYTIME_SUBTITLE_WITH_TRIAL_AND_PRICE", freeTrialDays, freeTrialDays, nonExpiredCost)
        else dataGateway.formatString("SUB_MODAL_TAGLINE_NO_TRIAL", nonExpiredCost)
    }

    /**
     * Precedence is trigger override first, then the CONVERT_FREE header, then the button text.
     */
    private fun headerText(ctaText: String, promoState: PaywallType?, freeTrialDays: Int, triggerAction: PaywallTrigger?): String {
        var text = ctaText
        if (promoState == PaywallType.CONVERT_FREE) text = dataGateway.formatString("READ_FREE_HEADER")
        // The paywall trigger overrides the header when it is one of these actions
        when (triggerAction) {
            // Only this trigger's header includes the trial day count.
            PaywallTrigger.GET_UNLIMITED_UGC -> text = dataGateway.formatMessage("SUB_MODAL_UNLIMITED_DOCS", freeTrialDays, freeTrialDays)
            PaywallTrigger.REDEEM_BOOK -> text = dataGateway.formatString("SUB_MODAL_REDEEM_BOOK")
            PaywallTrigger.LISTEN_TO_AUDIOBOOK -> text = dataGateway.formatString("SUB_MODAL_REDEEM_AUDIOBOOK")
            PaywallTrigger.STORE_OFFLINE -> text = dataGateway.formatString("SUB_MODAL_DOWNLOAD")
            else -> {}
        }
        return text
    }

    /**
     * A no-internet error picks both dialog texts. ApiErrorDetails changes only the body, and
     * anything else gets the general header and body.
     */
    private suspend fun showErrorDialog(exception: Exception) {
        val isNoInternet = exception is SubscriptionError.NoInternetError
        val errorHeader = if (isNoInternet) {
            dataGateway.formatString("NO_INTERNET_DIALOG_TITLE")
        } else {
            dataGateway.formatString("GENERAL_ERROR_HEADER")
        }

        val errorBody = if (isNoInternet) {
            dataGateway.formatString("NO_INTERNET_DIALOG_BODY")
        } else if (exception is SubscriptionError.ApiErrorDetails) {
            dataGateway.formatString("NO_GOOGLE_ACCOUNT_DIALOG_BODY")
        } else {
            dataGateway.formatString("GENERAL_ERROR_BODY")
        }

        // Navigates the same alert with the BACK_UP_SITE_MAP button for every error kind.
        navigator.navigateTo(
            NavigationDestinations.AlertDialog(
                errorHeader,
                errorBody,
                buttonType = NavigationDestinations.AlertDialog.ButtonType.BACK_UP_SITE_MAP
            )
        )
    }

    /**
     * Always false while fetchFeatured() returns true; otherwise true when any eligible plan has
     * exactly this product handle.
     */
    private suspend fun hasGiftsPromoPlan(promoInfo: AccountSubscriptionPromoInfo): Boolean {
        return !dataGateway.fetchFeatured() && promoInfo.eligiblePlans.any {
            it.productHandle == "solvirel-galaxy-gifts-promo-monthly-subscription"
        }
    }
}
