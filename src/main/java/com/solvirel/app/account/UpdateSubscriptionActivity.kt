package com.solvirel.app.account

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import app.injection2.UserManager
import app.model.DialogArgument
import app.resources.R
import com.solvirel.api.ApiCallback
import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest
import com.solvirel.api.FailureInformation
import com.solvirel.app.ui.Toaster

/**
 * Unpauses or renews the user's subscription on the server while a spinner shows, then refreshes
 * the account info and closes: RESULT_OK when the server took the change, RESULT_CANCELED with a
 * message when it did not.
 */
class UpdateSubscriptionActivity : AppCompatActivity() {

    enum class SubscriptionAction { UNPAUSE, RENEW }

    companion object {
        private const val EXTRA_ACTION = "subscription_action"

        @JvmStatic
        fun start(context: Context, action: SubscriptionAction) {
            context.startActivity(
                Intent(context, UpdateSubscriptionActivity::class.java).putExtra(EXTRA_ACTION, action.name)
            )
        }
    }

    /**
     * The action from [start], or from the navigation flags that open this screen to renew or
     * resume.
     */
    private fun requestedAction(): SubscriptionAction =
        intent.getStringExtra(EXTRA_ACTION)?.let { SubscriptionAction.valueOf(it) }
            ?: if (intent.getBooleanExtra(DialogArgument.RENEW_SUBSCRIPTION_CLEAN_NAV.value, false)) {
                SubscriptionAction.RENEW
            } else {
                SubscriptionAction.UNPAUSE
            }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ProgressBar(this))
        val endpoint = when (requestedAction()) {
            SubscriptionAction.UNPAUSE -> ApiRequest.UNPAUSE
            SubscriptionAction.RENEW ->
                ApiRequest.RenewPaymentRequest.create(UserManager.getInstance().hasSession(), null, null)
        }
        ApiClient.post(endpoint).enqueue(object : ApiCallback<Any?>() {
            override fun onSuccess(responseObject: Any?) {
                UserManager.getInstance().refreshAccountInfo()
                setResult(Activity.RESULT_OK)
                finish()
            }

            override fun onFailure(fail: FailureInformation) {
                Toaster.toastResource(R.string.failed_to_connect, 0)
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        })
    }
}
