/*
 * Runs the sign-up, login and subscribe flow in one activity. The nested builder turns the
 * caller's choices into intent extras, passing enums as ordinals and adding a fresh flow id. It
 * logs a create-account tap when the flow lands on signup. onCreate reads those extras back, sets
 * up AuthViewModel and watches its events, then either restores saved flow state or sends the user
 * to a landing page. Subscribe pages are fragments swapped into fragment_container, while login
 * and signup go to the view model. A companion counter, raised in onResume and lowered in onPause,
 * stops the builder from starting a second instance while one is in the foreground.
 */
package com.solvirel.app.account

import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.analytics.SolvirelAnalytics.SubscribeFlowAnalytics
import app.analytics.SolvirelAnalytics.SubscribeFlowAnalytics.SubscribeFlowParams
import app.data.AppRepository
import app.di3.ServiceLocator
import app.featureflag.AccountInfoFragment
import app.injection2.Log
import app.injection2.UserManager
import app.mapping.toPriceInfo
import app.managesubscription.PaymentWebFragment
import app.managesubscription.ValuePropFragment
import app.model.AccountFlowAnalyticsData
import app.model.AuthFlow
import app.model.BillingPeriod
import app.model.PaymentPlanEntity
import app.model.PaymentPlatform
import app.model.PaywallReason
import app.model.PaywallTrigger
import app.model.SubscriptionPlan as PlanType
import app.model.PlanVersion
import app.model.ScreenName
import app.model.SubscriptionAction
import app.navigation.Navigation
import app.navigation.destinations.HomeNavConfig
import app.resources.R
import app.util2.NavigationGraph
import app.util2.NavigationGraphHost
import account.settings.AuthViewModel
import com.solvirel.api.models.Document
import com.solvirel.app.build.BuildConfig
import com.solvirel.app.ui.GlobalNavActivity
import com.solvirel.app.ui.Toaster
import com.solvirel.app.ui.dialogs.DefaultFormDialog
import com.solvirel.presentation.account.subscription_plans.SubscriptionPlanListFragment
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AccountFlowActivity : GlobalNavActivity(), NavigationGraphHost {
    /**
     * Holds optional settings and only writes the ones that are non-null as extras, so the
     * activity uses its own defaults for the rest: landing page from defaultPage, doc_id -1,
     * offer_subscription true, flow_action STANDARD_ACTION. flow_source is always written.
     */
    class AccountFlowBuilder(
        private val context: Context,
        private val flowSource: ScreenName
    ) {
        private var page: AuthFlow? = null
        private var flowAction: PaywallTrigger? = null
        private var offerSubscription: Boolean? = null
        private var docId: Int? = null
        private var blockId: Int? = null
        private var referringDocument: Document? = null
        private var backgroundImage: Int? = null

        fun setLandingPage(page: AuthFlow?) =
            apply { this.page = page }

        fun setFlowAction(flowAction: PaywallTrigger?) =
            apply { this.flowAction = flowAction }

        fun setOfferSubscription(offerSubscription: Boolean) =
            apply { this.offerSubscription = offerSubscription }

        fun setDocId(docId: Int) =
            apply { this.docId = docId }

        fun setReferringDocument(referringDocument: Document?) =
            apply { this.referringDocument = referringDocument }

        fun setBlockId(blockId: Int) =
            apply { this.blockId = blockId }

        /**
         * Creates one random UUID per build and writes it both to the "flow_id" extra and to the
         * analytics params. onCreate parses that extra back, so the later events in the activity
         * share this id. The action is set only when a flow action was given, mapped through
         * PaywallReasonMapper.
         */
        private fun addFlowDataToIntent(intent: Intent): SubscribeFlowParams {
            val params = SubscribeFlowParams()
            val flowId = UUID.randomUUID()
            intent.putExtra("flow_id", flowId.toString())
            params.flowId = flowId.toString()
            params.page = flowSource.value
            flowAction?.let { params.action = PaywallReasonMapper.mapReason(it).value }
            docId?.let { params.documentId = it }
            return params
        }

        /**
         * Enums go into the intent as ordinals, and onCreate decodes them by indexing values(), so
         * both sides must use the same enum order. Each call makes a new flow id and may log a new
         * tap event.
         */
        fun build(): Intent {
            val intent = Intent(context, AccountFlowActivity::class.java)
            intent.putExtra("flow_source", flowSource.ordinal)
            page?.let { intent.putExtra("landing_page", it.ordinal)}
            offerSubscription?.let { intent.putExtra("offer_subscription", it)}
            docId?.let { intent.putExtra("doc_id", it)}
            blockId?.let { intent.putExtra("block_id", it)}
            referringDocument?.let { intent.putExtra("referring_document", it)}
            backgroundImage?.let { intent.putExtra("background_image", it)}
            flowAction?.let { intent.putExtra("flow_action", it.ordinal)}

            val flowData = addFlowDataToIntent(intent)
            // SIGNUP always counts as a create-account tap. A null page counts only when there is
            // no session, which is the case where defaultPage later picks SIGNUP. Any other
            // landing page logs nothing here.
            when (page) {
                AuthFlow.SIGNUP,  null -> {
                    // when the intended flow is signup, or when no intended flow is provided but there is
                    // no current session, a create account entry point has been clicked
                    if (page == AuthFlow.SIGNUP || !UserManager.getInstance().hasSession()) {
                        SubscribeFlowAnalytics.CREATE_ACCOUNT_TAPPED.logEvent(
                            UserManager.getInstance(),
                            flowData
                        )
                    }
                }
                else -> {}
            }

            return intent
        }

        /**
         * When another instance is counted as active, build() is never called, so neither the
         * intent nor the tap event is produced, and only an error is logged.
         */
        fun start() {
            if (isNoActiveInstance()) {
                context.startActivity(build())
            } else {
                Log.errorWithTag(
                    TAG,
                    "Can't start activity : another instance is already visible"
                )
            }
        }

        /**
         * startActivityForResult needs an Activity context; an application or service context gets
         * a fatal log and nothing is launched.
         */
        fun startForResult(requestCode: Int) {
            if (isNoActiveInstance()) {
                if (context is Activity) {
                    context.startActivityForResult(build(), requestCode)
                } else {
                    Log.fatalWithTag(
                        TAG,
                        "Can't start activity for result : provided context is not an Activity"
                    )
                }
            } else {
                Log.errorWithTag(
                    TAG,
                    "Can't start activity for result : another instance is already visible"
                )
            }
        }

        /**
         * Launches through the fragment, so the result is delivered to that fragment rather than
         * to its host activity.
         */
        fun startForResultFrom(fragment: Fragment, requestCode: Int) {
            if (isNoActiveInstance()) {
                fragment.startActivityForResult(build(), requestCode)
            } else {
                Log.errorWithTag(
                    TAG,
                    "Can't start activity for result : another instance is already visible"
                )
            }
        }
    }

    companion object AccountFlowCompanion {
        private const val TAG = "AccountFlowActivity"

        /**
         * Shared by every instance in the process. It goes up in onResume and down in onPause, so
         * it stays above zero while an instance is in the foreground. The builder reads it before
         * launching.
         */
        private var activeInstanceCount = 0

        private fun isNoActiveInstance() = activeInstanceCount == 0
    }

    lateinit var viewModel: AuthViewModel
    private lateinit var mfaRedirectSharedPrefs: SharedPreferences
    /**
     * Placeholder until onCreate decodes the "flow_source" extra.
     */
    private var flowSource: ScreenName? = ScreenName.UNKNOWN
    private var flowAction = PaywallTrigger.STANDARD_ACTION
    private var flowId: UUID? = null
    /**
     * Stays 0 only until onCreate reads "doc_id", whose default there is -1. showPage and the
     * follow check treat -1 as "no document".
     */
    private var docId = 0
    private var currentPage: AuthFlow? = null
    private var referringDocument: Document? = null
    private var offerSubscription = false
    private var analyticsAction: PaywallReason? = null
    /**
     * Set to true when login or signup is handed to the view model. It is saved in
     * onSaveInstanceState, and onCreate finishes a recreated activity when it finds it set.
     */
    private var auth0Flow = false

    @Inject
    lateinit var dataGateway: AppRepository

    @Inject
    internal lateinit var navGraph: HomeNavConfig

    override fun getNavigationGraph(): NavigationGraph = navGraph

    override fun getPendingNavigation(): Navigation? = null

    /**
     * Reuses the flow id from the intent or saved state. If there is none, it generates one and
     * stores it, so every later call in this activity reports the same id. documentId is always
     * filled, even with the -1 default.
     */
    private fun createFlowData(): SubscribeFlowParams {
        val params = SubscribeFlowParams()

        flowId?.let {
            params.flowId = it.toString()
        } ?: run {
            flowId = UUID.randomUUID()
            params.flowId = flowId.toString()
        }
        flowSource?.let { params.page = it.value }
        analyticsAction?.let { params.action = it.value }
        params.documentId = docId
        return params
    }

    /**
     * Turns the string page and action back into enums by matching ScreenName.value and
     * PaywallTrigger.name, and leaves each one null when nothing matches.
     */
    private fun SubscribeFlowParams.toFlowDataEntity(): AccountFlowAnalyticsData {
        val screenName = ScreenName.values().firstOrNull { page == it.value }
        val paywallTrigger = PaywallTrigger.values().firstOrNull { action == it.name }
        // A null plan list becomes an empty list. Each plan's store string falls back to
        // PaymentPlatform.UNKNOWN when it matches no platform. Annual is checked before monthly,
        // and the billing period is null when the plan is neither. The four !! values throw
        // NullPointerException when a plan lacks a handle, title, price string or price display.
        val planEntities = availablePlans?.map { plan ->
            val productHandle = plan.productHandle
            val title = plan.title
            val totalPriceString = plan.totalPriceString
            val priceDisplay = plan.mobileDisplayMetadata.priceDisplay
            val platform = PaymentPlatform.values().firstOrNull { it.value == plan.checkoutStore }
                ?: PaymentPlatform.UNKNOWN
            val freeTrialDays = plan.subscriptionFreeTrialDays
            val planType = PlanType.LEGACY
            val billingPeriod = if (plan.isAnnual) {
                BillingPeriod.ANNUAL
            } else if (plan.isMonthly) {
                BillingPeriod.MONTHLY
            } else {
                null
            }
            val priceInfo = plan.totalPrice.toPriceInfo()
            PaymentPlanEntity(
                productHandle!!,
                title!!,
                priceInfo,
                totalPriceString!!,
                priceDisplay!!,
                platform,
                freeTrialDays,
                planType,
                0,
                billingPeriod
            )
        } ?: emptyList()
        // Builds the selected plan the same way as each available plan; the result is null when no
        // plan is selected.
        val selectedPlanEntity = selectedPlan?.let { plan ->
            val productHandle = plan.productHandle
            val title = plan.title
            val totalPriceString = plan.totalPriceString
            val priceDisplay = plan.mobileDisplayMetadata.priceDisplay
            val platform = PaymentPlatform.values().firstOrNull { it.value == plan.checkoutStore }
                ?: PaymentPlatform.UNKNOWN
            val freeTrialDays = plan.subscriptionFreeTrialDays
            val planType = PlanType.LEGACY
            val billingPeriod = if (plan.isAnnual) {
                BillingPeriod.ANNUAL
            } else if (plan.isMonthly) {
                BillingPeriod.MONTHLY
            } else {
                null
            }
            val priceInfo = plan.totalPrice.toPriceInfo()
            PaymentPlanEntity(
                productHandle!!,
                title!!,
                priceInfo,
                totalPriceString!!,
                priceDisplay!!,
                platform,
                freeTrialDays,
                planType,
                0,
                billingPeriod
            )
        }
        return AccountFlowAnalyticsData(
            flowId,
            screenName,
            paywallTrigger,
            planEntities,
            selectedPlanEntity,
            documentId,
            1
        )
    }

    /**
     * Picks the abort event from the page being left: subscribe pages log a back tap, LOGIN and
     * SIGNUP log their own aborts, and a null or other page logs nothing. It must run while
     * currentPage still names the page being left.
     */
    private fun trackBackAbortEvent() {
        when (currentPage) {
            AuthFlow.SUBSCRIBE_MODAL, AuthFlow.SUBSCRIBE_CC -> {
                SubscribeFlowAnalytics.SUBSCRIBE_FLOW_BACK_TAPPED.logEvent(
                    UserManager.getInstance(),
                    createFlowData()
                )
            }
            AuthFlow.LOGIN -> {
                SubscribeFlowAnalytics.LOGIN_ABORTED.logEvent(
                    UserManager.getInstance(),
                    createFlowData()
                )
            }
            AuthFlow.SIGNUP -> {
                SubscribeFlowAnalytics.CREATE_ACCOUNT_ABORTED.logEvent(
                    UserManager.getInstance(),
                    createFlowData()
                )
            }
            else -> {}
        }
    }

    /**
     * Does nothing when the page is already shown. LOGIN and SIGNUP return before the fragment
     * code and do not update currentPage here; navigateToPage sets it itself afterwards.
     */
    private fun showPage(page: AuthFlow) {
        if (page != currentPage) {
            val fragment = when (page) {
                AuthFlow.SUBSCRIBE_MODAL -> {
                    // Example: the PREMIUM flavor, PLANS_V2 eligibility and Google Play billing
                    // give the plan list, after recording a subscribe-from-document action when
                    // docId is not -1. Without Play billing the result is the payment web page.
                    // Other eligibility, or the DOCUMENTS flavor, gives the value prop page.
                    when (BuildConfig.brandFlavor) {
                        BuildConfig.BrandFlavor.PREMIUM -> {
                            if (UserManager.getInstance().accountInfo?.plansEligibility == PlanVersion.PLANS_V2.value) {
                                if (BuildConfig.canUseGooglePlayBilling()) {
                                    if (docId != -1) {
                                        dataGateway.setReaderSettings(SubscriptionAction.SubscribeFromDocument(docId))
                                    }
                                    SubscriptionPlanListFragment()
                                } else {
                                    PaymentWebFragment()
                                }

                            } else {
                                ValuePropFragment()
                            }
                        }
                        BuildConfig.BrandFlavor.DOCUMENTS -> ValuePropFragment()
                    }
                }
                AuthFlow.SUBSCRIBE_CC -> PaymentWebFragment()
                AuthFlow.LOGIN -> {
                    auth0Flow = true
                    viewModel.handleLoginOption(
                        flowAction,
                        analyticsData = createFlowData().toFlowDataEntity()
                    )
                    return
                }
                AuthFlow.SIGNUP -> {
                    auth0Flow = true
                    viewModel.handleSignUpOption(
                        flowAction,
                        analyticsData = createFlowData().toFlowDataEntity()
                    )
                    return
                }
            }

            // The intent extras are copied first, so the values written after them, including
            // "doc_id" and "referring_document", replace any extras with the same key. The two
            // createFlowData calls carry the same flow id because the first call stores it.
            fragment.arguments = Bundle().apply {
                putAll(intent.extras)
                putParcelable("flow_data", createFlowData())
                putParcelable("referring_document", referringDocument)
                putInt("doc_id", docId)
                putSerializable("flow_data_entity", createFlowData().toFlowDataEntity())
                analyticsAction?.let { putInt("flow_analytics_action", it.ordinal) }
            }

            // replace keeps a single page fragment in the container. onActivityResult relies on
            // this, because it looks the fragment up by the container id.
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment)
                .commit()

            currentPage = page
        }
    }

    /**
     * A paused or renewing user is sent to UpdateSubscriptionActivity, and this activity finishes
     * with RESULT_OK without showing any page. Otherwise the landing page is the extra if present,
     * or else the default.
     */
    private fun routeToLandingPage() {
        if (UserManager.getInstance().isPaused()) {
            UpdateSubscriptionActivity.start(
                this,
                UpdateSubscriptionActivity.SubscriptionAction.UNPAUSE
            )
            setResult(Activity.RESULT_OK)
            finish()
        } else if (UserManager.getInstance().isRenewing()) {
            UpdateSubscriptionActivity.start(
                this,
                UpdateSubscriptionActivity.SubscriptionAction.RENEW
            )
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            val defaultPage = defaultPage()
            val page = intent.getIntExtra("landing_page", defaultPage.ordinal)
            val landingPage = AuthFlow.values()[page]
            // The analytics action is only set when the subscription is offered, which the extra
            // defaults to. Example: no extras and no session give SIGNUP, so showPage hands signup
            // to the view model, and openLandingPage is then called as well.
            if (offerSubscription) {
                analyticsAction = PaywallReasonMapper.mapReason(flowAction)
            }
            showPage(landingPage)
            viewModel.openLandingPage(
                landingPage = landingPage,
                action = flowAction,
                analyticsData = createFlowData().toFlowDataEntity()
            )
        }
    }

    /**
     * Logs the abort event for the current page before finishing with RESULT_CANCELED.
     */
    fun closeFlow() {
        trackBackAbortEvent()
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * A signed-in user starts on the subscribe modal and anyone else on signup; it is used both
     * for routing and for the builder's tap check.
     */
    fun defaultPage(): AuthFlow = if (UserManager.getInstance().hasSession()) {
        AuthFlow.SUBSCRIBE_MODAL
    } else {
        AuthFlow.SIGNUP
    }

    /**
     * Unlike showPage, this also records LOGIN or SIGNUP as currentPage once it has handed them to
     * the view model. A later back press can then log the matching abort event.
     */
    fun navigateToPage(page: AuthFlow) {
        if (page != currentPage) {
            when (page) {
                AuthFlow.LOGIN -> {
                    viewModel.handleLoginOption(
                        action = flowAction,
                        analyticsData = createFlowData().toFlowDataEntity()
                    )
                }
                AuthFlow.SIGNUP -> viewModel.handleSignUpOption(
                    action = flowAction,
                    analyticsData = createFlowData().toFlowDataEntity()
                )
                else -> {
                    showPage(page)
                }
            }
            currentPage = page
        }
    }

    /**
     * Called after a successful auth0 login. This will launch the post login update details dialog.
     */
    fun showPostLoginUpdate() {
        // The login itself has succeeded, so the result of the activity is RESULT_OK.
        setResult(Activity.RESULT_OK)
        // The second argument is 0, as in the other Toaster calls here.
        Toaster.show(R.string.signed_in_toast, 0)
        val postLoginUpdateFragment = AccountInfoFragment()

        // Added with a tag and no container id, so it does not replace the page fragment in
        // fragment_container.
        supportFragmentManager.beginTransaction()
            .add(postLoginUpdateFragment, "PostLoginUpdateAccountInfoFragment")
            .commit()
    }

    /**
     * Called from post login details update fragment.
     */
    fun handleFragmentDismissed(postLoginUpdateAccountInfoFragment: AccountInfoFragment?) {
        val userManager = UserManager.getInstance()
        if (!offerSubscription || userManager.isPmp()) {
            finish()
        } else {
            if (userManager.isPaused()) {
                UpdateSubscriptionActivity.start(
                    this,
                    UpdateSubscriptionActivity.SubscriptionAction.UNPAUSE
                )
                finish()
            } else {
                navigateToPage(AuthFlow.SUBSCRIBE_MODAL)
            }
        }

        postLoginUpdateAccountInfoFragment?.let {
            supportFragmentManager.beginTransaction().remove(it).commit()
        }

        viewModel.addToLibraryIfValid(docId)
        when (flowAction) {
            PaywallTrigger.FOLLOW_ITEM -> {
                // Following happens only from the issue hero screen and only with a document id
                // that is neither zero nor the -1 default.
                if (flowSource == ScreenName.ISSUE_HERO && docId != 0 && docId != -1) {
                    viewModel.followItem(docId)
                }
            }
            PaywallTrigger.BLOCK_USER -> {
                // A missing extra reads as -1, which the check below reports through a fatal log.
                val blockId = intent.getIntExtra("block_id", -1)
                if (blockId == -1) {
                    Log.fatalWithTag(
                        TAG,
                        "UserId to block missing from intent in Account Flow"
                    )
                }
                viewModel.blockUser(blockId)
            }
            else -> {}
        }
    }

    /**
     * Passes every result that reaches the activity on to whichever page fragment is in the
     * container, if there is one.
     */
    @Suppress("Deprecation")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
        fragment?.onActivityResult(requestCode, resultCode, data)

        getPendingNavigation()
    }

    /**
     * Back on a subscribe page closes the whole flow as cancelled. On any other page it logs the
     * abort and then runs the default back behaviour.
     */
    @Suppress("Deprecation")
    override fun onBackPressed() {
        when (currentPage) {
            AuthFlow.SUBSCRIBE_MODAL, AuthFlow.SUBSCRIBE_CC -> closeFlow()
            else -> {
                trackBackAbortEvent()
                super.onBackPressed()
            }
        }
    }

    /**
     * The view model is created before it is observed. Injection happens before routeToLandingPage
     * because showPage may use dataGateway. The preferences are read before onResume looks at the
     * redirect flag.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProvider(this, viewModelFactory {
            initializer { AuthViewModel() }
        }).get(AuthViewModel::class.java)
        setContentView(R.layout.activity_base)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        findViewById<FrameLayout>(R.id.fragment_container).setBackgroundColor(Color.TRANSPARENT)

        ServiceLocator.get().inject(this)

        // A saved auth0_flow means login or signup was already handed off before recreation, so
        // this instance finishes. The rest of onCreate still runs.
        if (savedInstanceState?.getBoolean("auth0_flow", false) == true) {
            finish()
        }

        mfaRedirectSharedPrefs = getSharedPreferences(
            "email_verification_redirect_prefs_file",
            Context.MODE_PRIVATE
        )

        viewModel.state.observe(this) { event ->
            when (event) {
                AuthViewModel.AuthEvent.NONE -> {
                    // stay in this flow
                }
                AuthViewModel.AuthEvent.AUTH0_LOGIN_SUCCESS -> {
                    showPostLoginUpdate()
                    viewModel.resetState()
                }
                // Waits 1000 ms on the main dispatcher before finishing.
                AuthViewModel.AuthEvent.EXIT -> {
                    CoroutineScope(Dispatchers.Main).launch {
                        delay(1000L)
                        finish()
                    }
                }
                // Any response from this dialog reaches AccountFlowDialogListener, which treats it
                // as a back press.
                AuthViewModel.AuthEvent.ERROR -> {
                    DefaultFormDialog.Builder()
                        .setTitleRes(R.string.there_was_a_problem)
                        .setMessageRes(R.string.failed_to_connect)
                        .setReceiverClass(AccountFlowDialogListener::class.java)
                        .show(supportFragmentManager, TAG)
                }
                else -> {}
            }
        }

        // Decodes the builder's ordinals by index, so a value outside the enum's range would throw
        // here. docId defaults to -1 when the extra is missing.
        val flowSourceInt = intent.getIntExtra("flow_source", ScreenName.UNKNOWN.ordinal)
        flowSource = ScreenName.values()[flowSourceInt]
        val flowActionInt = intent.getIntExtra("flow_action", PaywallTrigger.STANDARD_ACTION.ordinal)
        flowAction = PaywallTrigger.values()[flowActionInt]
        docId = intent.getIntExtra("doc_id", -1)
        offerSubscription = intent.getBooleanExtra("offer_subscription", true)
        referringDocument = intent.getParcelableExtra("referring_document")
        flowId = intent.getStringExtra("flow_id")?.let { UUID.fromString(it) }

        // An account-authenticator response in the intent plus an existing session means the login
        // is already done, so the flow only confirms it and finishes.
        if (intent.hasExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE) &&
            UserManager.getInstance().hasSession()
        ) {
            Toaster.show(R.string.login_success, 0)
            finish()
        }

        // On recreation the fragment is restored by the fragment manager, so only the flow id,
        // page and analytics action are read back, using the keys written in onSaveInstanceState.
        // Routing is skipped so the page is not shown twice.
        if (savedInstanceState != null) {
            flowId = savedInstanceState.getSerializable("FLOW_ID") as UUID?
            currentPage = savedInstanceState.getSerializable("CURRENT_PAGE") as AuthFlow?
            analyticsAction = savedInstanceState.getSerializable("ANALYTICS_ACTION") as PaywallReason?
        } else {
            routeToLandingPage()
        }

        lockToPortrait()
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the increment in onResume, so an instance only counts as active while it is
        // resumed.
        activeInstanceCount--
    }

    override fun onResume() {
        super.onResume()

        // a pending redirect flag from the email verification flow closes this flow
        if (mfaRedirectSharedPrefs.contains("prefs_key_redirect_account_flow_activity")) {
            mfaRedirectSharedPrefs
                .edit()
                .remove("prefs_key_redirect_account_flow_activity")
                .apply()

            // The counter is still raised below, and the onPause that follows finish() lowers it
            // again.
            finish()
        }

        activeInstanceCount++
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("FLOW_ID", flowId)
        outState.putSerializable("CURRENT_PAGE", currentPage)
        outState.putSerializable("ANALYTICS_ACTION", analyticsAction)
        // Stored as a boxed Boolean and read back with getBoolean in onCreate.
        outState.putSerializable("auth0_flow", auth0Flow)
    }

    /**
     * The dialog creates this class from its class reference, so it holds no activity and receives
     * it as a parameter instead. Every response code is routed to onBackPressed, which logs the
     * abort or closes the flow depending on the current page.
     */
    class AccountFlowDialogListener : DefaultFormDialog.ActivityResultListener {
        override fun onResultWithActivity(
            responseCode: Int,
            data: Bundle?,
            activity: FragmentActivity?,
        ) {
            (activity as? AccountFlowActivity)?.onBackPressed()
        }
    }
}
