/*
 * Shows a full-screen promo that offers to switch the user's membership to an annual plan, and
 * holds the logic that decides when to fetch and launch it. The companion runs first:
 * showUpsellIfEligible checks canShowUpsell, fetchUpsell requests the promo, and PromoCallback
 * stores the next allowed display time and calls launchUpsell when the user is on the home tab.
 * launchUpsell starts the fragment with the promo and plan as arguments. Tapping the switch button
 * opens a confirmation dialog whose result comes back through onActivityResult, which runs
 * purchaseAnnualPlan; the no-thanks and close buttons only log and finish the activity.
 */
package upsell

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.analytics.SolvirelAnalytics.PlanUpsellAnalytics
import app.analytics.SolvirelAnalytics.PlanUpsellAnalytics.PlanUpsellAction
import app.analytics.SolvirelAnalytics.PlanUpsellAnalytics.PlanUpsellEvent
import app.analytics.SolvirelAnalytics.SubscribeFlowAnalytics
import events.ContentRefreshEvent
import app.injection2.Log
import app.injection2.UserManager
import app.layout2.ColoredClickableSpan
import app.resid.ColorIds
import app.resources.AppResourceIds
import app.resources.ResTypeD
import app.resources.ResourceIds
import app.util3.DateFormatUtils
import app.util3.IntentUtils
import app.util3.PreferencesUtil
import app.util3.UiUtils
import com.solvirel.api.ApiCallback
import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest
import com.solvirel.api.FailureInformation
import com.solvirel.api.models.PaymentPlan
import com.solvirel.api.models.PlanUpsell
import com.solvirel.api.models.Promo
import com.solvirel.app.ActivityLifecycleMonitor
import com.solvirel.app.MainMenuActivity
import com.solvirel.app.features.DevSettings
import com.solvirel.app.globalnav.GlobalNavViewModel
import com.solvirel.app.reader0.BuildConfig
import com.solvirel.app.ui.SolvirelActionBarActivity
import com.solvirel.app.ui.dialogs.DefaultFormDialog
import com.solvirel.app.util.SingleFragmentActivity
import component.Button
import component.SolvirelImageView
import component.TextView
import reader.notes.BackPressListener
import org.greenrobot.eventbus.EventBus

class AnnualPlanUpsellPromoFragment : Fragment(), BackPressListener {

    /**
     * View references below are bound in onViewCreated and must not be read before it runs.
     */
    lateinit var membershipRenewalNote: TextView

    lateinit var membershipMonthlyPrice: TextView

    lateinit var membershipBillingPriceNote: TextView

    lateinit var noThanks: Button

    lateinit var closeButton: SolvirelImageView

    lateinit var switchToAnnualButton: Button

    /**
     * Both are read from the fragment arguments in onCreate, which runs before onViewCreated reads
     * plan to build the price texts and the dialog message.
     */
    private lateinit var promo: Promo
    private lateinit var plan: PaymentPlan

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Hiding the app bar and global nav needs the host to be a SolvirelActionBarActivity; any
        // other host only gets a fatal-tagged log and keeps its bars.
        if (activity is SolvirelActionBarActivity) {
            (activity as SolvirelActionBarActivity).hideAppBarAndGlobalNav()
        } else {
            Log.fatalWithTag(TAG, "could not hide app bar and global nav, are you sure the current activity is an instance of SolvirelActionBarActivity?")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 801 is the result the upsell dialog sends back on confirmation
        if (requestCode == UPSELL_DIALOG_REQUEST_CODE && resultCode == 801) {
            purchaseAnnualPlan()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A retained instance keeps promo and plan across configuration changes.
        retainInstance = true
        val arguments = requireArguments()
        // Both arguments are required; launchUpsell only builds the bundle when neither is null,
        // and a missing one throws here.
        promo = arguments.getParcelable("promo")!!
        plan = arguments.getParcelable("plan")!!
        // Checking for no saved state keeps the view event and the close request to the first
        // creation, not a restore.
        if (savedInstanceState == null) {
            PlanUpsellAnalytics.logUpsellEvent(PlanUpsellEvent.PLAN_UPSELL_VIEW)
            // When the dev setting forces the promo, no close request is sent, so the mocked promo
            // can keep showing.
            if (!DevSettings.Features.forceShowAnnualPlanPromo.isOn) {
                ApiClient.post(ApiRequest.PromoCloseRequest.create(promo.id))
                        .enqueue()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(ResTypeD.annualPlanUpsellPromo, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        membershipRenewalNote = view.findViewById(ResourceIds.membershipRenewalNote)
        membershipMonthlyPrice = view.findViewById(ResourceIds.membershipMonthlyPrice)
        membershipBillingPriceNote = view.findViewById(ResourceIds.membershipBillingPriceNote)
        noThanks = view.findViewById(ResourceIds.noThanks)
        closeButton = view.findViewById(ResourceIds.closeButton)
        switchToAnnualButton = view.findViewById(ResourceIds.switchToAnnualButton)

        val membershipRenewalNote = getString(AppResourceIds.membershipRenewalNoteFormat, getString(AppResourceIds.membershipRenewalNoteLink))
        val spannedNoteRenewal = SpannableString(membershipRenewalNote).also {
            // Only the substring equal to the link text inside the formatted note becomes
            // clickable, so the link string must appear in the note format's output.
            ColoredClickableSpan.apply(
                    it,
                    requireContext(),
                    View.OnClickListener {
                        // opens the membership help article
                        activity?.let { fragmentActivity ->
                            IntentUtils.startViewIntent(
                                    fragmentActivity,
                                    Uri.parse("https://support.example/hc/articles/210134106-Membership#Will-my-subscription"),
                                    fragmentActivity.supportFragmentManager)
                        }
                    },
                    getString(AppResourceIds.membershipRenewalNoteLink),
                    object : ColoredClickableSpan.DrawStateListener {
                        override fun applyStyle(textPaint: TextPaint) {
                            textPaint.isUnderlineText = true
                            textPaint.isFakeBoldText = true
                            // Setting color to the link color makes the clickable part draw in the
                            // upsell color.
                            textPaint.linkColor = ContextCompat.getColor(activity!!, ColorIds.upsellLink)
                            textPaint.color = textPaint.linkColor
                        }
                    })
        }
        this.membershipRenewalNote.text = spannedNoteRenewal
        // Without LinkMovementMethod the span draws but does not respond to taps.
        this.membershipRenewalNote.movementMethod = LinkMovementMethod.getInstance()

        noThanks.setOnClickListener(DismissClickListener(PlanUpsellAction.no_thanks))
        closeButton.setOnClickListener(DismissClickListener(PlanUpsellAction.close))

        // -1 marks that account info, membership info or its bill date is missing, which picks the
        // message format without a bill date.
        val longValue: Long = UserManager.getInstance().getAccountInfo()?.membershipInfo?.billDateSeconds
                ?: -1L
        val message = if (longValue != -1L) {
            // For example a bill date of 1700000000 seconds is formatted by DateFormatUtils and
            // placed between the total price and the switch label.
            val nextThumbnailsDate = DateFormatUtils.formatEpochSeconds(longValue)
            getString(AppResourceIds.annualUpsellConfirmWithBillDate, plan.totalPriceString, nextThumbnailsDate, getString(AppResourceIds.switchToAnnual))
        } else {
            getString(AppResourceIds.annualUpsellConfirm, plan.totalPriceString, getString(AppResourceIds.switchToAnnual))
        }

        // The message is built once here, so the dialog shows the bill date as it was when the
        // view was created.
        switchToAnnualButton.setOnClickListener { showUpsellDialog(message) }

        membershipBillingPriceNote.text = getString(AppResourceIds.billingPriceNoteFormat, plan.totalPriceString)
        membershipMonthlyPrice.text = plan.monthlyString
    }

    /**
     * A back press is logged as a dismissal with the same close action as the close button, and
     * false is returned.
     */
    override fun onBackPressed(): Boolean {
        PlanUpsellAnalytics.logUpsellEventWithAction(PlanUpsellEvent.PLAN_UPSELL_DISMISS_TAPPED, PlanUpsellAction.close)
        return false
    }

    /**
     * Shows a progress fragment, asks the api to convert to the plan's product, then either closes
     * the screen and refreshes content, or shows an error dialog.
     */
    private fun purchaseAnnualPlan() {
        activity?.supportFragmentManager?.let { UiUtils.showProgressFragment(it, AppResourceIds.processingPlanChange) }
        val convertPlanRequest = ApiRequest.ConvertPlanRequest.create(plan.productHandle)
        ApiClient.post(convertPlanRequest)
                .withResultHandler(object : ApiCallback<Boolean>() {

                    override fun onSuccess(convertedPlanSuccessfully: Boolean) {
                        // The callback can arrive after the fragment left its activity; returning
                        // early avoids the activity!! calls below on a null activity.
                        if (!isAdded) {
                            return
                        }
                        UiUtils.dismissProgressFragment(activity!!.supportFragmentManager)
                        // Finishing the activity before posting the refresh event lets listeners
                        // reload content for the new plan.
                        activity?.finish()
                        SubscribeFlowAnalytics.PMP_FLOW_COMPLETE.logAnnualPlanUpsell(UserManager.getInstance(), plan)
                        EventBus.getDefault().post(ContentRefreshEvent())
                    }

                    override fun onFailure(failureInformation: FailureInformation?) {
                        if (!isAdded) {
                            return
                        }
                        UiUtils.dismissProgressFragment(activity!!.supportFragmentManager)
                        // the api's own message if present, else a connection or generic error
                        var errorMessage: String? = getString(AppResourceIds.genericError)
                        // Precedence is the api's message, then the connection error, then the
                        // generic error; for example a connection failure with an empty message
                        // shows the connection error text.
                        if (!TextUtils.isEmpty(failureInformation?.getData()?.getMessage())) {
                            errorMessage = failureInformation?.getData()?.getMessage()
                        } else if (failureInformation?.isConnectionError == true) {
                            errorMessage = getString(AppResourceIds.connectionError)
                        }
                        val dialogBuilder = DefaultFormDialog.Builder().setMessage(errorMessage)
                        dialogBuilder.show(activity!!.supportFragmentManager, TAG)
                    }
                })
    }

    /**
     * Logs the call-to-action tap and shows the confirm dialog; nothing is purchased until the
     * dialog reports its positive result.
     */
    private fun showUpsellDialog(message: String) {
        PlanUpsellAnalytics.logUpsellEvent(PlanUpsellEvent.PLAN_UPSELL_CTA_TAPPED)
        activity?.let { fragmentActivity ->
            DefaultFormDialog.Builder()
                    .setTitleRes(AppResourceIds.annualUpsellDialogTitle)
                    .setMessage(message)
                    .setPositiveRes(AppResourceIds.switchToAnnual)
                    .setNegativeRes(AppResourceIds.cancel)
                    .setTargetFragment(UPSELL_DIALOG_REQUEST_CODE, this)
                    .show(fragmentActivity.supportFragmentManager, TAG)
        }
    }

    /**
     * Shared by the no-thanks and close buttons; each logs the dismissal with its own action and
     * then finishes the hosting activity.
     */
    private inner class DismissClickListener internal constructor(private val action: PlanUpsellAction) : View.OnClickListener {

        override fun onClick(v: View) {
            PlanUpsellAnalytics.logUpsellEventWithAction(PlanUpsellEvent.PLAN_UPSELL_DISMISS_TAPPED, action)
            activity?.finish()
        }
    }

    companion object {
        private const val TAG = "AnnualPlanUpsellPromoFragment"
        /**
         * Must match the code checked in onActivityResult.
         */
        private const val UPSELL_DIALOG_REQUEST_CODE = 31

        /**
         * fetches the current user's upsell promo if the user is eligible for one.
         * the promo is shown asynchronously once the response arrives and the user is on the home tab.
         */
        fun showUpsellIfEligible() {
            // Eligibility is checked before any network call, so an ineligible user sends no
            // request.
            if (canShowUpsell()) {
                fetchUpsell()
            }
        }

        fun isOnHomeTab(): Boolean {
            val runningActivity = ActivityLifecycleMonitor.getInstance().currentActivity
            // Only a MainMenuActivity on the HOME tab counts; any other current activity, or none,
            // gives false.
            return runningActivity is MainMenuActivity && runningActivity.currentTab === GlobalNavViewModel.MenuTab.HOME
        }

        fun launchUpsell(plan: PaymentPlan?, promo: Promo?) {
            // When Google Play billing can be used this does nothing, so the promo is never
            // launched in those builds.
            if (!BuildConfig.CAN_USE_GOOGLE_PLAY_BILLING) {
                if (plan != null && promo != null) {
                    Bundle().let { args ->
                        args.putParcelable("promo", promo)
                        args.putParcelable("plan", plan)
                        // Launching from the application context starts the upsell activity
                        // without needing a caller's activity.
                        SingleFragmentActivity.Builder
                                .forClass(AnnualPlanUpsellPromoFragment::class.java)
                                .addArguments(args)
                                .startFromApplication()
                    }
                } else {
                    Log.fatalWithTag(TAG, "Annual Plan or Upsell Promo is null, unable to show promo")
                }
            }
        }

        /**
         * returns true if an upsell promo may be requested -- this also takes the dev settings into consideration.
         */
        fun canShowUpsell(): Boolean {
            // The total price is used only as a presence check for a convertible annual plan.
            val annualPlan = UserManager.getInstance().getAccountInfo()?.convertibleAnnualPlan?.totalPrice
            // only users with a convertible annual plan get the promo request
            if (annualPlan == null) {
                Log.debugWithTag(TAG, "No convertible annual plan available. Skipping annual plan upsell promo call")
                return false
            }
            val pelveTor = DevSettings.Features
            // the response is mocked in fetchUpsell()
            if (pelveTor.forceShowAnnualPlanPromo.isOn) {
                Log.debugWithTag(TAG, "force show annual plan promo enabled - fake the request to api by mocking the response")
                return true
            }
            // Holds the time in seconds before which the promo must not be requested again; the
            // default 0 lets the first check pass, since the current time is never below it.
            val thePast = PreferencesUtil.getDefaultPreferences().getInt("annual_plan_upsell_next_display_timestamp_sec", 0)
            // respect the delay defined by the api unless the dev setting ignores it
            if (!pelveTor.ignoreAnnualPromoDelay.isOn && DateFormatUtils.currentTimeSeconds() < thePast) {
                Log.debugWithTag(TAG, "Api defined delay has not been reached since showing the promo. Skipping annual plan upsell promo call")
                return false
            }
            return true
        }

        /**
         * fetches the upsell promo for this user, mocked when the dev setting forces it.
         * this is an asynchronous request; the response is handled in [PromoCallback.onSuccess]
         */
        fun fetchUpsell() {
            val apiRequest = ApiClient.get(ApiRequest.PlanUpsellRequest.create())
            // With the dev setting on, a fixed mock response is attached instead of relying on the
            // server's answer.
            if (DevSettings.Features.forceShowAnnualPlanPromo.isOn) {
                apiRequest.withMockData(PlanUpsell(0, true,
                        Promo(
                                "",
                                emptyArray(),
                                emptyArray())))
            }
            // Attaching the handler sends the request; its outcome is handled in PromoCallback.
            apiRequest.withResultHandler(PromoCallback())
        }

        private class PromoCallback : ApiCallback<PlanUpsell>() {
            public override fun onSuccess(responseData: PlanUpsell) {
                Log.debugWithTag(TAG, "onSuccess called APP_PLAN_UPSELL with data: $responseData")
                // delayUntil is stored on every successful response, whether or not the promo is
                // shown, and canShowUpsell compares it with the current time on the next call.
                PreferencesUtil.getDefaultPreferences()
                        .edit()
                        .putInt("annual_plan_upsell_next_display_timestamp_sec", responseData.delayUntil)
                        .apply()
                if (responseData.shouldShow) {
                    when {
                        // The response may arrive after the user has moved away; in that case the
                        // promo is skipped, and the stored delay still applies.
                        isOnHomeTab() -> {
                            Log.debugWithTag(TAG, "Showing Annual upsell promo")
                            val annualPlan = UserManager.getInstance().getAccountInfo()?.convertibleAnnualPlan
                            // The annual plan is read again from the account info at this point,
                            // and launchUpsell refuses to start if it or the promo is null.
                            launchUpsell(annualPlan, responseData.promo)
                        }
                        else -> {
                            Log.debugWithTag(TAG, "Annual upsell promo not shown - user is not currently on the home tab")
                        }
                    }
                }
            }

            public override fun onFailure(info: FailureInformation) {
                // A failure stores no delay, so the next eligibility check may request again.
                Log.errorWithTag(TAG, "Promos standalone failed with info: $info")
            }
        }
    }
}
