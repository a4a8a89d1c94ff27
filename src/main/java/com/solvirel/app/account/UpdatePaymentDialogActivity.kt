/*
 * Shows a two-button form dialog asking the user to update payment details, with dunning or
 * general wording chosen from the signed-in user's state. start launches the activity for a result
 * and plays the dialog animation. onCreate injects dependencies, sets the layout and shows the
 * dialog straight away. When a button is tapped, the nested listener sets the activity result,
 * logs an analytics event, starts the view model's payment update on confirm, and then finishes
 * the activity.
 */
package com.solvirel.app.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.solvirel.app.reader0.BuildConfig
import com.solvirel.app.scranalytics.Scranalytics
import com.solvirel.app.ui.dialogs.DefaultFormDialog
import app.di3.ServiceLocator
import app.model.PaymentProvider
import navigation.AppNavigationGraph
import app.util2.NavigationGraph
import app.util2.NavigationGraphHost
import account.settings.UpdatePaymentInfoViewModel
import app.resources.AnimRes
import app.resources.AppResourceIds
import resources.LayoutRes
import app.util3.UiUtils
import app.injection2.UserManager

class UpdatePaymentDialogActivity : AppCompatActivity(), NavigationGraphHost {
    companion object {

        @JvmStatic
        fun start(activity: Activity) {
            val intent = Intent(activity, UpdatePaymentDialogActivity::class.java)
            // The caller gets request code 34 back in onActivityResult, with result 1 after
            // confirm or 0 after cancel.
            activity.startActivityForResult(intent, 34)
            activity.overridePendingTransition(AnimRes.dialogEnter, AnimRes.dialogExit)
        }
    }

    /**
     * This must be assigned before getNavigationGraph is called, because reading an unassigned
     * lateinit throws UninitializedPropertyAccessException.
     */
    lateinit var navGraph: AppNavigationGraph
    private val viewModel by viewModels<UpdatePaymentInfoViewModel>()

    /**
     * Returns true if the build allows Play billing but the user's bill method isn't Play's value,
     * if the build disallows it but the user is billed through Play, or if the user is on a tiered
     * plan. With no account info, the bill method is null, so the first case is true whenever the
     * build allows Play billing, and a null tiered flag counts as false.
     */
    private fun isGooglePlayBillingMismatch(): Boolean {
        val canUseGooglePlayBilling = BuildConfig.CAN_USE_GOOGLE_PLAY_BILLING
        val userBillMethod = UserManager.getInstance().accountInfo?.membershipInfo?.billMethod
        val isTieredPlanUser = UserManager.getInstance().accountInfo?.membershipInfo?.isTieredPlanUser
        val isPlayBillingUserMismatch = canUseGooglePlayBilling && userBillMethod != PaymentProvider.GOOGLE_PLAY.value
        val isPlayBillingAppMismatch = !canUseGooglePlayBilling && userBillMethod == PaymentProvider.GOOGLE_PLAY.value
        val isPlayBillingProhibited = isTieredPlanUser == true

        return isPlayBillingUserMismatch || isPlayBillingAppMismatch || isPlayBillingProhibited
    }

    fun showDunningDialog() {
        val isDunning = UserManager.getInstance().isDunning
        val titleId: Int
        val messageId: Int
        val confirmId: Int
        val cancelId: Int
        if (isDunning) {
            titleId = AppResourceIds.dunningTitle
            messageId = AppResourceIds.dunningMessage
            // On a mismatch, the confirm button uses the label for updating payment outside the
            // app.
            confirmId = if (isGooglePlayBillingMismatch()) AppResourceIds.dunningUpdatePaymentExternal else AppResourceIds.dunningUpdatePayment
            cancelId = AppResourceIds.dunningCancel
        } else {
            titleId = AppResourceIds.updatePaymentTitle
            messageId = AppResourceIds.updatePaymentMessage
            confirmId = AppResourceIds.updatePaymentConfirm
            cancelId = AppResourceIds.cancel
        }

        DefaultFormDialog.Builder()
                .setTitleRes(titleId)
                .setMessageRes(messageId)
                .setPositiveRes(confirmId)
                .setNegativeRes(cancelId)
                .setResultListener(DialogResultListener())
                .show(supportFragmentManager, "UpdatePaymentDialog")

        // This event is logged on every show, including the non-dunning wording.
        Scranalytics.logEvent2("DUNNING_ALERT_SHOWN")
    }

    override fun getNavigationGraph(): NavigationGraph = navGraph

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ServiceLocator.get().inject(this)

        setContentView(LayoutRes.activityUpdatePaymentDialog)
        UiUtils.makeStatusBarTransparent(this)
        showDunningDialog()
    }

    inner class DialogResultListener : DefaultFormDialog.ResultListener {
        /**
         * For any code other than the two handled below, no result is set, but the activity still
         * finishes.
         */
        override fun onResult(resultCode: Int, args: Bundle?) {
            when (resultCode) {
                // update button tapped
                801 -> {
                    setResult(1)
                    Scranalytics.logEvent2("DUNNING_ALERT_UPDATE_TAPPED")
                    // The result is set before the update starts, so the caller sees 1 even if the
                    // update later fails.
                    viewModel.updatePaymentInfo()
                }
                // cancel button tapped
                802 -> {
                    setResult(0)
                    Scranalytics.logEvent2("DUNNING_ALERT_CANCEL_TAPPED")
                }
            }
            finish()
            // This reuses the same enter and exit animations that start plays.
            overridePendingTransition(AnimRes.dialogEnter, AnimRes.dialogExit)
        }
    }
}
