/*
 * Builds the account settings screen state and forwards the screen's taps to injected handlers.
 * loadSettings asks the injected account screen source for a result and, on success, maps its
 * optional plan transition, its rows and its footer banners through the private build functions
 * and extension mappers into one SettingsViewState, published through a de-duplicated LiveData. A
 * loading result only sets the separate loading flag. Each launch method starts a coroutine that
 * calls one injected handler with a fixed argument. Every displayed string is resolved through the
 * injected Resources, so injection in init must complete before any load or mapping runs.
 */
package account.settings

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.checkout.AccountScreenState
import app.checkout.DeleteView
import app.checkout.Destination
import app.di3.ServiceLocator
import app.discovery.events.AccountKeys
import app.discovery.events.ManageSubscriptionState
import app.discovery.events.MethodEvents
import app.model.BillingPeriod
import app.model.EntryPoint
import app.model.PlanTransition
import app.model.PromoFormat
import app.model.SubscriptionAction
import app.resources.AppResourceIds
import errors.severityIconRes
import errors.severityMessageRes
import errors.severityTitleRes
import billing.purchase.CancelPayment
import billing.purchase.PageEvents
import billing.purchase.PaymentMethodEvents
import billing.purchase.PaymentMethodView
import billing.purchase.PlansNavigation
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AccountSettingsViewModel : ViewModel() {

    /**
     * Every injected field is lateinit, so reading one before init has run throws
     * UninitializedPropertyAccessException; property initializers in this class must not use them.
     */
    @Inject
    lateinit var caseToLogout: Destination
    @Inject
    lateinit var ixveTraAccount: AccountScreenState
    @Inject
    lateinit var caseToNavigateUpdateUpdatePayment: MethodEvents
    @Inject
    lateinit var caseToNavigateCancelPayment: CancelPayment
    @Inject
    lateinit var ixveTraManageSubscriptionDrawer: ManageSubscriptionState
    @Inject
    lateinit var caseToRenewSubscription: PaymentMethodEvents
    @Inject
    lateinit var caseToUnpauseSubscription: PaymentMethodView
    @Inject
    lateinit var caseToNavigateSubscribeModal: PageEvents
    @Inject
    lateinit var caseToHandleSettingsDeleteAccountClicked: DeleteView
    @Inject
    lateinit var caseToNavigateAuthenticatedUrl: AccountKeys
    @Inject
    lateinit var caseToHandleViewPlansTap: PlansNavigation

    @Inject
    lateinit var res: Resources

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so this runs before
     * the LiveData fields below are created; neither of those initializers reads an injected
     * field.
     */
    init {
        ServiceLocator.get().inject(this)
    }

    private val viewStateSource = MutableLiveData<SettingsViewState>()
    /**
     * distinctUntilChanged compares with equals, and SettingsViewState and its nested types are
     * data classes, so a reload that produces identical content emits nothing to observers.
     */
    val viewState: LiveData<SettingsViewState> = viewStateSource.distinctUntilChanged()

    /**
     * Holds no value until the first loading or success result arrives; a result that is neither
     * leaves it at its last value, so it can stay true after a loading result.
     */
    private val loadingSource = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = loadingSource

    /**
     * reload and refresh start the same load; each call launches a new coroutine without
     * cancelling an earlier one, so overlapping loads write their results in completion order.
     */
    fun reload(): Job = loadSettings()

    fun refresh(): Job = loadSettings()

    private fun loadSettings(): Job =
        viewModelScope.launch {
            val state = ixveTraAccount.launch(Unit)
            // setValue must run on the main thread, which holds because viewModelScope uses the
            // main dispatcher; the flag is cleared before the new state is posted.
            if (state is AccountScreenState.ScreenResult.ScreenSuccess) {
                loadingSource.value = false
                viewStateSource.value =
                    SettingsViewState(
                        messageViewState = state.message?.let { buildMessageViewState(it) },
                        rowViewStates = state.screenRows.map { buildRowViewState(it) },
                        footerButtonStates = state.footerButtons.map { buildFooterButtonState(it) }
                    )
            } else if (state == AccountScreenState.ScreenResult.ScreenLoading) {
                loadingSource.value = true
            }
        }

    /**
     * Unlike the other launch methods this returns Unit, so callers cannot join or cancel the
     * started coroutine.
     */
    fun launchViewAllPlans() {
        viewModelScope.launch {
            caseToHandleViewPlansTap.launch(
                PlansNavigation.PlanSourceInput(PlansNavigation.PlanListMode.VIEW_ALL_PLANS_FOR_SUBSCRIBER)
            )
        }
    }

    /**
     * Runs in a new scope on Dispatchers.IO instead of viewModelScope, so clearing the ViewModel
     * does not cancel it.
     */
    fun launchAuthenticatedUrl(): Job =
        CoroutineScope(Dispatchers.IO).launch {
            caseToNavigateAuthenticatedUrl.launch(AccountKeys.Section.TransactionHistory)
        }

    fun launchCancelPayment(): Job =
        viewModelScope.launch {
            caseToNavigateCancelPayment.launch(CancelPayment.Request.ACCOUNT_SETTINGS)
        }

    fun launchDeleteAccount(): Job =
        viewModelScope.launch {
            caseToHandleSettingsDeleteAccountClicked.launch(Unit)
        }

    fun launchLogout(): Job =
        viewModelScope.launch {
            caseToLogout.launch(Destination.Mode.Compact)
        }

    fun launchManageSubscription(): Job =
        viewModelScope.launch {
            ixveTraManageSubscriptionDrawer.launch(Unit)
        }

    /**
     * The renew, subscribe and unpause launches all pass EntryPoint.ACCOUNT_PAGE and
     * PromoFormat.TEXT; only the subscribe input adds a SubscriptionAction.
     */
    fun launchRenewSubscription(): Job =
        viewModelScope.launch {
            caseToRenewSubscription.launch(
                PaymentMethodEvents.KindDisplayInput(
                    EntryPoint.ACCOUNT_PAGE,
                    PromoFormat.TEXT
                )
            )
        }

    fun launchSubscribeModal(): Job =
        viewModelScope.launch {
            caseToNavigateSubscribeModal.launch(
                PageEvents.PageInput(
                    EntryPoint.ACCOUNT_PAGE,
                    PromoFormat.TEXT,
                    SubscriptionAction.Dismiss
                )
            )
        }

    fun launchUnpauseSubscription(): Job =
        viewModelScope.launch {
            caseToUnpauseSubscription.launch(
                PaymentMethodView.ViewInput(EntryPoint.ACCOUNT_PAGE, PromoFormat.TEXT)
            )
        }

    fun launchUpdatePayment(): Job =
        viewModelScope.launch {
            caseToNavigateUpdateUpdatePayment.launch(true)
        }

    /**
     * A null messageViewState means the result carried no plan transition; both lists keep the
     * source order with one entry per source item and may be empty.
     */
    data class SettingsViewState(
        val messageViewState: MessageViewState?,
        val rowViewStates: List<RowViewState>,
        val footerButtonStates: List<FooterButtonState>
    )

    /**
     * As a when expression this must cover every PlanTransition subtype to compile, so a new
     * subtype needs its own branch here.
     */
    private fun buildMessageViewState(planTransition: PlanTransition): MessageViewState =
        when (planTransition) {
            is PlanTransition.UpcomingPlanTransition -> {
                // With no recurrence the formatted price is used unchanged; ANNUAL or MONTHLY
                // wraps it as the sole argument of the matching renewal string. The result becomes
                // the third argument of SUBSCRIPTION_MESSAGE, after the new plan name and the
                // transition date.
                val priceWithCadence = when (planTransition.newPlanRecurrence) {
                    null -> planTransition.newPlanFormattedPrice
                    BillingPeriod.ANNUAL -> res.getString(
                        AppResourceIds.RENEWAL_ANNUAL,
                        planTransition.newPlanFormattedPrice
                    )
                    BillingPeriod.MONTHLY -> res.getString(
                        AppResourceIds.RENEWAL_MONTHLY,
                        planTransition.newPlanFormattedPrice
                    )
                }

                // icon and backgroundColor stay as resource ids for the view to resolve, while
                // iconDescription is resolved to text here.
                MessageViewState(
                    icon = planTransition.severity.severityMessageRes(),
                    iconDescription = res.getString(planTransition.severity.severityIconRes()),
                    backgroundColor = planTransition.severity.severityTitleRes(),
                    text = res.getString(
                        AppResourceIds.SUBSCRIPTION_MESSAGE,
                        planTransition.newPlanName,
                        planTransition.transitionDate,
                        priceWithCadence
                    )
                )
            }
        }

    /**
     * Text and action come from the same Banner value, so they stay paired; for example Visible
     * yields the DELETE_ACCOUNT string with CtaAction.DeleteAccount.
     */
    private fun buildFooterButtonState(message: AccountScreenState.Banner): FooterButtonState =
        FooterButtonState(
            text = message.footerButtonText(),
            ctaAction = message.toFooterAction()
        )

    /**
     * ctaAction is nullable for the type, but buildFooterButtonState always sets a non-null
     * action.
     */
    data class FooterButtonState(val text: String, val ctaAction: CtaAction?)

    data class MessageViewState(
        val icon: Int,
        val iconDescription: String,
        val backgroundColor: Int,
        val text: String
    )

    /**
     * caption is always null here, and ctaText and ctaAction are either both set or both null.
     */
    data class RowViewState(
        val headerText: String,
        val bodyText: String,
        val caption: String?,
        val ctaText: String?,
        val ctaAction: CtaAction?
    )

    /**
     * A row without a cta gets null text and null action; otherwise both are derived from the same
     * Action2 value.
     */
    private fun buildRowViewState(row: AccountScreenState.AccountScreenRow): RowViewState =
        RowViewState(
            headerText = row.header.headerText(),
            bodyText = row.body.rowBodyText(),
            caption = row.body.captionFor(),
            ctaText = row.cta?.let { it.ctaText() },
            ctaAction = row.cta?.let { it.toCtaAction() }
        )

    /**
     * Action2.None still yields a string rather than null, so a row whose cta is None shows the
     * NONE text and maps to CtaAction.ViewAllPlans.
     */
    private fun AccountScreenState.Action2.ctaText(): String =
        when (this) {
            AccountScreenState.Action2.Button2.Back -> res.getString(AppResourceIds.BACK)
            AccountScreenState.Action2.Button2.Close -> res.getString(AppResourceIds.CLOSE)
            AccountScreenState.Action2.Button2.Confirm -> res.getString(AppResourceIds.CONFIRM)
            AccountScreenState.Action2.Button2.Dismiss -> res.getString(AppResourceIds.DISMISS)
            AccountScreenState.Action2.Button2.Done -> res.getString(AppResourceIds.DONE)
            AccountScreenState.Action2.Button2.Retry -> res.getString(AppResourceIds.RETRY)
            AccountScreenState.Action2.Button2.Skip -> res.getString(AppResourceIds.SKIP)
            AccountScreenState.Action2.Link.Contact -> res.getString(AppResourceIds.CONTACT)
            AccountScreenState.Action2.Link.Help -> res.getString(AppResourceIds.HELP)
            AccountScreenState.Action2.None -> res.getString(AppResourceIds.NONE)
        }

    /**
     * Covers the three Banner values; toFooterAction below must cover the same values for footer
     * text and action to stay in step.
     */
    private fun AccountScreenState.Banner.footerButtonText(): String =
        when (this) {
            AccountScreenState.Banner.Hidden -> res.getString(AppResourceIds.CONFIRM)
            AccountScreenState.Banner.Loading -> res.getString(AppResourceIds.TRANSACTION_HISTORY)
            AccountScreenState.Banner.Visible -> res.getString(AppResourceIds.DELETE_ACCOUNT)
        }

    /**
     * Each header kind maps to one fixed resource string; no header carries data of its own.
     */
    private fun AccountScreenState.Header.headerText(): String =
        when (this) {
            AccountScreenState.Header.Avatar -> res.getString(AppResourceIds.AVATAR)
            AccountScreenState.Header.Badge -> res.getString(AppResourceIds.BADGE)
            AccountScreenState.Header.Divider -> res.getString(AppResourceIds.DIVIDER)
            AccountScreenState.Header.Icon -> res.getString(AppResourceIds.ICON)
            AccountScreenState.Header.Logo -> res.getString(AppResourceIds.LOGO)
            AccountScreenState.Header.Spacer -> res.getString(AppResourceIds.SPACER)
            AccountScreenState.Header.Title -> res.getString(AppResourceIds.TITLE)
        }

    /**
     * Some branches pass model text through unchanged (dateString, email, id, summary,
     * description), while others format it into a resource string. For example Billing.Tax fills
     * BILLING_WITH_TAX with billDate then formattedPrice, and NoTax uses BILLING_NO_TAX with the
     * same two arguments.
     */
    private fun AccountScreenState.Body.rowBodyText(): String =
        when (this) {
            is AccountScreenState.Body.ActiveUntil -> dateString
            is AccountScreenState.Body.Billing.NoTax -> res.getString(
                AppResourceIds.BILLING_NO_TAX,
                billDate,
                formattedPrice
            )
            is AccountScreenState.Body.Billing.Tax -> res.getString(
                AppResourceIds.BILLING_WITH_TAX,
                billDate,
                formattedPrice
            )
            is AccountScreenState.Body.Email -> email
            is AccountScreenState.Body.Id -> id
            is AccountScreenState.Body.Overview.Summary -> summary
            AccountScreenState.Body.Overview.Empty -> res.getString(AppResourceIds.OVERVIEW_EMPTY)
            is AccountScreenState.Body.Renewal.Expiring -> res.getString(
                AppResourceIds.EXPIRES_ON,
                dateString
            )
            AccountScreenState.Body.Renewal.Ended -> res.getString(AppResourceIds.ENDED)
            AccountScreenState.Body.Renewal.Paused -> res.getString(AppResourceIds.PAUSED)
            is AccountScreenState.Body.Renewal.Cancel -> description
            is AccountScreenState.Body.Renewal.Renew -> res.getString(
                AppResourceIds.RENEWS_ON,
                dateString
            )
            is AccountScreenState.Body.Renewal.Unpause -> res.getString(
                AppResourceIds.UNPAUSES_ON,
                dateString
            )
            is AccountScreenState.Body.Plan -> formatText()
            // bodyText is non-null, so an unsubscribed row shows an empty body rather than
            // omitting it.
            AccountScreenState.Body.Unsubscribed -> ""
        }

    // Rows never show a caption.
    private fun AccountScreenState.Body.captionFor(): String? = null

    /**
     * Four outcomes, depending on trial or not and on whether renewalFrequency is null. A
     * non-trial plan with no frequency shows planType unchanged; a trial plan with no frequency
     * wraps planType in TRIAL_PLAN_TYPE; with a frequency, each kind passes planType and the
     * frequency to its own two-argument string.
     */
    private fun AccountScreenState.Body.Plan.formatText(): String =
        when (this) {
            is AccountScreenState.Body.Plan.NonTrialCanManagePlan -> {
                if (renewalFrequency == null) {
                    planType
                } else {
                    res.getString(
                        AppResourceIds.PLAN_TYPE_WITH_RENEWAL_FREQUENCY,
                        planType,
                        renewalFrequency
                    )
                }
            }
            is AccountScreenState.Body.Plan.TrialCanManagePlan -> {
                if (renewalFrequency == null) {
                    res.getString(AppResourceIds.TRIAL_PLAN_TYPE, planType)
                } else {
                    res.getString(
                        AppResourceIds.TRIAL_PLAN_TYPE_WITH_RENEWAL_FREQUENCY,
                        planType,
                        renewalFrequency
                    )
                }
            }
        }

    private fun AccountScreenState.Banner.toFooterAction(): CtaAction =
        when (this) {
            AccountScreenState.Banner.Hidden -> CtaAction.ShowDrawer
            AccountScreenState.Banner.Loading -> CtaAction.TransactionHistory
            AccountScreenState.Banner.Visible -> CtaAction.DeleteAccount
        }

    /**
     * Several buttons share an action: Dismiss and Retry both open the drawer, and Back and Skip
     * both lead to Subscribe.
     */
    private fun AccountScreenState.Action2.Button2.toCtaAction(): CtaAction {
        return when (this) {
            AccountScreenState.Action2.Button2.Close -> CtaAction.Renew
            AccountScreenState.Action2.Button2.Confirm -> CtaAction.Cancel
            AccountScreenState.Action2.Button2.Dismiss -> CtaAction.ShowDrawer
            AccountScreenState.Action2.Button2.Done -> CtaAction.Unpause
            AccountScreenState.Action2.Button2.Back -> CtaAction.Subscribe
            AccountScreenState.Action2.Button2.Retry -> CtaAction.ShowDrawer
            AccountScreenState.Action2.Button2.Skip -> CtaAction.Subscribe
        }
    }

    /**
     * Both link kinds map to the same UpdatePayment action.
     */
    private fun AccountScreenState.Action2.Link.toCtaAction(): CtaAction {
        return when (this) {
            AccountScreenState.Action2.Link.Contact -> CtaAction.UpdatePayment
            AccountScreenState.Action2.Link.Help -> CtaAction.UpdatePayment
        }
    }

    /**
     * Smart casts make the inner calls resolve to the more specific Button2 and Link extensions,
     * not to this function; without the is checks the call would recurse on itself.
     */
    private fun AccountScreenState.Action2.toCtaAction(): CtaAction {
            return when (this) {
                is AccountScreenState.Action2.Button2 -> this.toCtaAction()
                is AccountScreenState.Action2.Link -> this.toCtaAction()
                AccountScreenState.Action2.None -> CtaAction.ViewAllPlans
            }
        }

    /**
     * Each constant here is produced by at least one of the footer or row mappings above.
     */
    enum class CtaAction {
        ShowDrawer,
        Subscribe,
        Unpause,
        Cancel,
        Renew,
        UpdatePayment,
        ViewAllPlans,
        DeleteAccount,
        TransactionHistory
    }

}
