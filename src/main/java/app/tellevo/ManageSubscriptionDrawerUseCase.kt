/*
 * Shows the manage-subscription drawer for the current subscription record and reports which
 * variant was shown. execute reads the record and a flag from the repository, and
 * resolveDrawerState picks a DrawerType from the order state and provider through
 * trialerDrawerType or billingDrawerType. buildDrawerContent then turns that type into the strings
 * and buttons of a ManageSubscriptionViewState. The view state is passed to the navigator, and
 * trackDrawerView logs an analytics event only after navigation succeeds. Every failure, including
 * the exceptions thrown here for missing data, ends as ManageSubscriptionDismiss, except coroutine
 * cancellation, which propagates.
 */
package app.tellevo

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.data.NavigationController
import app.discovery.events.ManageSubscriptionState
import app.discovery.events.ManageSubscriptionState.ManageSubscriptionAction
import app.discovery.events.ManageSubscriptionState.ManageSubscriptionAction.ManageSubscriptionDismiss
import app.discovery.events.ManageSubscriptionState.ManageSubscriptionAction.ManageSubscriptionRetry
import app.discovery.events.ManageSubscriptionState.ManageSubscriptionViewState
import app.logging.Logger2
import app.model.Brand
import app.model.DrawerEventKey
import app.model.PaymentOrderEntity
import app.model.PaymentProvider
import app.model.PaymentProvider.*
import app.model.SubscriptionStatus
import app.model.SubscriptionStatus.*
import app.reader.errors.DataException
import app.util4.DateFormatter
import com.solvirel.domain.entities.NavigationDestinations
import java.util.concurrent.CancellationException

/**
 * Shows the Manage Subscription Drawer.
 */
class ManageSubscriptionDrawerUseCase(
    private val dataGateway: AppRepository,
    private val siteNavigator: NavigationController,
    private val analytics: AnalyticsTracker,
    logger: Logger2
) : BaseUseCase<Unit, ManageSubscriptionAction>(logger),
    ManageSubscriptionState {

    /**
     * Returned by fallback; it is the same dismiss action that every failure path in execute
     * returns.
     */
    private val defaultResult = ManageSubscriptionDismiss
    /**
     * Exposed as name and used as the tag for both log calls in execute.
     */
    private val tag = "caseToShowManageSubscriptionDrawerImpl"
    override val name: String
        get() = tag

    /**
     * Unit -> ManageSubscriptionAction
     */
    override suspend fun execute(input: Unit): ManageSubscriptionAction {
        // Repository reads, drawer resolution and navigation all run inside this try, so none of
        // their exceptions reach the caller except cancellation.
        try {
            // A null record throws a plain Exception, which falls through to the last catch: it is
            // logged as an error and the result is ManageSubscriptionDismiss.
            val currentSub = dataGateway.fetchExperiments()
                ?: throw Exception("User attempting to manage subscription without having one")

            // Selects the Google build variants of the Adyen billing drawers
            val inTestGroup = dataGateway.isExpired()

            // Determine the view state and the drawer type
            val (viewState, drawerType) = resolveDrawerState(currentSub, inTestGroup)

            // navigate to the drawer. if navigation failed, dismiss
            val navigated = siteNavigator.navigateTo(
                navigationDestinations = NavigationDestinations.ShowManageSubscription(viewState)
            )

            // ManageSubscriptionRetry is returned only when navigation reports success. Analytics
            // is logged only on this path, so a failed navigation records no view.
            return if (navigated) {
                trackDrawerView(drawerType)
                ManageSubscriptionRetry
            } else {
                ManageSubscriptionDismiss
            }
        } catch (dataError: DataException) {
            // This catch sits before the generic Exception catch, so data errors are logged as
            // warnings, without the exception, and the result is still a dismiss.
            logger.warn(name, "Error retrieving current payment plan order state")
            return ManageSubscriptionDismiss
        } catch (ce: CancellationException) {
            // Rethrown so cancellation keeps propagating instead of being turned into a dismiss.
            // This catch must stay above the generic Exception catch.
            throw ce
        } catch (e: Exception) {
            logger.error(name, "Unable to show manage subscription drawer", e)
            return ManageSubscriptionDismiss
        }
    }

    /**
     * Returns the same dismiss action that the error paths in execute produce.
     */
    override val fallback get(): ManageSubscriptionDismiss {
        return defaultResult
    }

    /**
     * Determine which drawer + viewstate to render based on the [SubscriptionStatus]
     */
    private fun resolveDrawerState(
        sub: PaymentOrderEntity,
        isExpiredTestEnabled: Boolean
    ): Pair<ManageSubscriptionViewState, DrawerType> {
        // This when has no else branch, so a new SubscriptionStatus value needs a branch here
        // before the code compiles.
        return when (sub.orderState) {
            TRIALING -> {
                // A trialing record without nextPaymentDue throws, and execute turns that into a
                // logged error and a dismiss.
                val nExtBillingDate = sub.nextPaymentDue
                    ?: throw Exception("nextPaymentDue is null for OrderState ${sub.orderState}")

                val drawerType = trialerDrawerType(sub, isExpiredTestEnabled)
                // Only the trialing branch passes the due date and provider. The trialer title
                // formats that date, and the reminder drawer uses the provider to pick its text.
                val viewState = buildDrawerContent(
                    trialerDrawerType(sub, isExpiredTestEnabled),
                    nExtBillingDate,
                    sub.orderType
                )
                viewState to drawerType
            }

            // Paying and dunning states depend only on the provider and flag. nextDate keeps its
            // default of 0 and orderProvider stays null, and the paying drawer types read neither.
            ACTIVE,
            DUNNING_0,
            DUNNING_1,
            DUNNING_2,
            DUNNING_3,
            DUNNING_4 -> {
                val drawerType = billingDrawerType(sub.orderType, isExpiredTestEnabled)
                val viewState = buildDrawerContent(
                    drawerType = drawerType
                )
                viewState to drawerType
            }

            // Canceled and paused states always get NO_CANCELLATION. That gives empty texts, no
            // buttons, isTrialer false, and no analytics event.
            CANCELED,
            CANCELED_TRIALING,
            PAUSED,
            PAUSED_TRIALING -> {
                val drawerType = DrawerType.NO_CANCELLATION
                val viewState = buildDrawerContent(
                    drawerType = drawerType
                )
                viewState to drawerType
            }
        }
    }

    // Used in ACTIVE and DUNNING cases
    private fun billingDrawerType(provider: PaymentProvider, isExpiredTestEnabled: Boolean): DrawerType {
        return when (provider) {
            CREDIT_CARD,
            PAYPAL,
            CREDIT,
            FORTUMO,
            UNKNOWN -> {
                // For example, a PAYPAL order with the flag true gives
                // PAYING_SUB_ADYEN_BILLING_GOOGLE_APK, and with the flag false it gives
                // PAYING_SUB_ADYEN_BILLING.
                if (isExpiredTestEnabled) {
                    DrawerType.PAYING_SUB_ADYEN_BILLING_GOOGLE_APK
                } else {
                    DrawerType.PAYING_SUB_ADYEN_BILLING
                }
            }
            // ADMIN and FREE orders get the empty drawer even while active or dunning.
            ADMIN,
            FREE -> {
                DrawerType.NO_CANCELLATION
            }
            GOOGLE_PLAY -> DrawerType.PAYING_SUB_GOOGLE_PLAY_BILLING
            APPLE -> DrawerType.PAYING_SUB_ITUNES_BILLING
        }
    }

    // Used in the TRIALING case
    private fun trialerDrawerType(
        sub: PaymentOrderEntity,
        isExpiredTestEnabled: Boolean
    ): DrawerType {
        // The same null check is repeated here, so this method does not rely on resolveDrawerState
        // having checked first.
        val nextPayment = sub.nextPaymentDue
            ?: throw Exception("nextPaymentDue is null for OrderState ${sub.orderState}")

        // Within 16 days (in seconds) of the next payment, the reminder drawer is shown
        val showPostEmailReminder =
            dataGateway.getLastSyncTimestamp() / 1000 > (nextPayment - 16 * 24 * 60 * 60)
        // The timestamp is divided by 1000 and compared with nextPaymentDue minus 1,382,400
        // seconds (16 days). With nextPaymentDue 2,000,000,000, the threshold is 1,998,617,600, so
        // a timestamp of 1,999,000,000,000 gives 1,999,000,000 and selects the reminder. The
        // comparison is strict, so a value equal to the threshold does not. This check runs before
        // the provider switch, so it also applies to ADMIN and FREE trialers.
        if (showPostEmailReminder) return DrawerType.TRIALER_POST_EMAIL_REMINDER

        // Otherwise the drawer type depends on the payment provider
        return when (sub.orderType) {
            GOOGLE_PLAY -> DrawerType.TRIALER_GOOGLE_PLAY_BILLING
            APPLE -> DrawerType.TRIALER_ITUNES_BILLING
            // Outside the reminder window, ADMIN and FREE trialers get the empty drawer.
            ADMIN, FREE -> DrawerType.NO_CANCELLATION
            CREDIT_CARD,
            PAYPAL,
            CREDIT,
            FORTUMO,
            UNKNOWN -> {
                if (isExpiredTestEnabled) {
                    DrawerType.TRIALER_ADYEN_BILLING_GOOGLE_APK
                } else {
                    DrawerType.TRIALER_ADYEN_BILLING
                }
            }
        }
    }

    /**
     * The local texts start empty and the nested helpers below mutate them, so any field a branch
     * does not set stays empty in the returned view state.
     */
    private fun buildDrawerContent(
        drawerType: DrawerType,
        nextDate: Long = 0L,
        orderProvider: PaymentProvider? = null
    ): ManageSubscriptionViewState {
        var title = ""
        var subtitle = ""

        var content: String = ""

        var isTrialer: Boolean = false

        // Buttons is an ordered list
        val buttonsList: MutableList<String> = mutableListOf()

        // Shared title setup for trialer and paying subscriber drawers
        fun setTrialerTexts() {
            // nextDate is formatted only here, and only trialer drawer types call this helper.
            // Those types come only from the trialing path, which passes the real due date.
            title = dataGateway.formatString("TRIALER_TITLE", DateFormatter().formatLongDate(nextDate))
            subtitle = dataGateway.formatString("TRIALER_SUBTITLE")
            isTrialer = true
        }
        fun setPayingSubTitle() {
            title = dataGateway.formatString("PAYING_SUB_TITLE")
            isTrialer = false
        }

        // showGraphic depends only on the brand, not on the drawer type. The when has no else, so
        // a new Brand value must be handled here.
        val isDocuments = when (dataGateway.getNavigationTarget()) {
            Brand.PREMIUM -> false
            Brand.DOCUMENTS -> true
        }

        // Button order follows the order of the add calls. For example, Google Play paying
        // subscribers get the Google Play button then FAQ, while Adyen paying subscribers get FAQ
        // then the account page.
        when (drawerType) {
            DrawerType.TRIALER_GOOGLE_PLAY_BILLING -> {
                setTrialerTexts()
                content = dataGateway.formatString("TRIALER_GOOGLE_PLAY_BILLING_CTA")
                buttonsList.add(dataGateway.formatString("GOOGLE_PLAY_TEXT_BUTTON"))
            }
            DrawerType.TRIALER_ADYEN_BILLING -> {
                setTrialerTexts()
                content = dataGateway.formatString("TRIALER_ADYEN_BILLING_CTA")
                buttonsList.add(dataGateway.formatString("ACCOUNT_PAGE_BUTTON"))
            }
            DrawerType.TRIALER_ADYEN_BILLING_GOOGLE_APK -> {
                setTrialerTexts()
                content = dataGateway.formatString("TRIALER_ADYEN_BILLING_GOOGLE_BUILD_CTA")
                buttonsList.add(dataGateway.formatString("ACCOUNT_PAGE_BUTTON"))
            }
            // The iTunes trialer drawer has content text but no button.
            DrawerType.TRIALER_ITUNES_BILLING -> {
                setTrialerTexts()
                content = dataGateway.formatString("TRIALER_ITUNES_BILLING_CTA")
            }
            DrawerType.TRIALER_POST_EMAIL_REMINDER -> {
                setTrialerTexts()
                // This runs after setTrialerTexts so the reminder subtitle replaces the generic
                // trialer subtitle. Reversing the two calls would lose it.
                subtitle = dataGateway.formatString("TRIALER_POST_EMAIL_REMINDER_SUBTITLE")
                // Only GOOGLE_PLAY adds a button. ADMIN, FREE and a null provider reach the else
                // branch and leave content empty.
                when (orderProvider) {
                    APPLE -> {
                        content = dataGateway.formatString("TRIALER_ITUNES_BILLING_CTA")
                    }
                    GOOGLE_PLAY -> {
                        buttonsList.add(dataGateway.formatString("GOOGLE_PLAY_TEXT_BUTTON"))
                        content = dataGateway.formatString("TRIALER_GOOGLE_PLAY_BILLING_CTA")
                    }
                    CREDIT_CARD,
                    PAYPAL,
                    CREDIT,
                    FORTUMO,
                    UNKNOWN -> {
                        content = dataGateway.formatString("TRIALER_ADYEN_BILLING_CTA")
                    }
                    else -> {}
                }
            }
            DrawerType.PAYING_SUB_GOOGLE_PLAY_BILLING -> {
                setPayingSubTitle()
                subtitle = dataGateway.formatString("PAYING_SUB_GOOGLE_PLAY_BILLING_SUBTITLE")
                buttonsList.add(dataGateway.formatString("GOOGLE_PLAY_TEXT_BUTTON"))
                buttonsList.add(dataGateway.formatString("FAQ_TEXT_BUTTON"))
            }
            DrawerType.PAYING_SUB_ADYEN_BILLING -> {
                setPayingSubTitle()
                subtitle = dataGateway.formatString("PAYING_SUB_ADYEN_BILLING_SUBTITLE")
                buttonsList.add(dataGateway.formatString("FAQ_TEXT_BUTTON"))
                buttonsList.add(dataGateway.formatString("ACCOUNT_PAGE_BUTTON"))
            }
            DrawerType.PAYING_SUB_ADYEN_BILLING_GOOGLE_APK -> {
                setPayingSubTitle()
                subtitle = dataGateway.formatString("PAYING_SUB_ADYEN_BILLING_GOOGLE_BUILD_SUBTITLE")
                buttonsList.add(dataGateway.formatString("FAQ_TEXT_BUTTON"))
                buttonsList.add(dataGateway.formatString("ACCOUNT_PAGE_BUTTON"))
            }
            DrawerType.PAYING_SUB_ITUNES_BILLING -> {
                setPayingSubTitle()
                subtitle = dataGateway.formatString("PAYING_SUB_ITUNES_BILLING_SUBTITLE")
                buttonsList.add(dataGateway.formatString("FAQ_TEXT_BUTTON"))
            }
            // Leaves every default in place: empty strings, no buttons, isTrialer false.
            DrawerType.NO_CANCELLATION -> {
            }
        }

        return ManageSubscriptionViewState(
            isTrialer = isTrialer,
            title = title,
            subtitle = subtitle,
            additionalText = content,
            clickableLinks = buttonsList,
            showGraphic = isDocuments
        )
    }

    /**
     * Each constant's name is sent as the drawer-type analytics parameter, so renaming a constant
     * changes the logged value.
     */
    private enum class DrawerType {
        TRIALER_GOOGLE_PLAY_BILLING,
        TRIALER_ADYEN_BILLING,
        TRIALER_ADYEN_BILLING_GOOGLE_APK,
        TRIALER_ITUNES_BILLING,
        TRIALER_POST_EMAIL_REMINDER,
        PAYING_SUB_GOOGLE_PLAY_BILLING,
        PAYING_SUB_ADYEN_BILLING,
        PAYING_SUB_ADYEN_BILLING_GOOGLE_APK,
        PAYING_SUB_ITUNES_BILLING,
        NO_CANCELLATION
    }

    private fun trackDrawerView(drawerType: DrawerType) {
        // The five trialer types log the trialer event and the four paying types log the RGU
        // event. NO_CANCELLATION reaches else and logs nothing.
        when (drawerType) {
            DrawerType.TRIALER_GOOGLE_PLAY_BILLING,
            DrawerType.TRIALER_ADYEN_BILLING,
            DrawerType.TRIALER_ADYEN_BILLING_GOOGLE_APK,
            DrawerType.TRIALER_ITUNES_BILLING,
            DrawerType.TRIALER_POST_EMAIL_REMINDER -> {
                analytics.logEvent(
                    eventName = "MANAGE_SUBSCRIPTION_DRAWER_TRIALER_VIEW",
                    params = mapOf(DrawerEventKey.PARAM_DRAWER_TYPE.value to drawerType.name)
                )
            }
            DrawerType.PAYING_SUB_GOOGLE_PLAY_BILLING,
            DrawerType.PAYING_SUB_ADYEN_BILLING,
            DrawerType.PAYING_SUB_ADYEN_BILLING_GOOGLE_APK,
            DrawerType.PAYING_SUB_ITUNES_BILLING -> {
                analytics.logEvent(
                    eventName = "MANAGE_SUBSCRIPTION_DRAWER_RGU_VIEW",
                    params = mapOf(DrawerEventKey.PARAM_DRAWER_TYPE.value to drawerType.name)
                )
            }
            else -> {}
        }
    }
}
