/*
 * Sends this device's Firebase push token and its current notification preferences to the server
 * as background work. scheduleUpdate enqueues the work under one fixed job id with an empty
 * Intent. onHandleWork then initializes AccessLevel, asks FirebaseMessaging for the token and,
 * once a token is available, collects the active preferences, turns them into an activate or
 * deactivate request and posts it asynchronously. TokenUpdateCallback only logs the outcome.
 */
package com.solvirel.app.notifications

import android.content.Intent
import androidx.core.app.JobIntentService
import app.injection2.Log
import app.notifications.permission.NotificationPermission
import app.support.AccessLevel
import com.google.firebase.messaging.FirebaseMessaging
import com.solvirel.api.ApiCallback
import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest
import com.solvirel.api.FailureInformation
import com.solvirel.app.SolvirelApp
import com.solvirel.app.build.BuildConfig

class FcmTokenUpdateService : JobIntentService() {
    /**
     * Logs the result of the post. It collects the active preferences again when the response
     * arrives, so the logged set shows the state at that moment.
     */
    private class TokenUpdateCallback(
        private val service: FcmTokenUpdateService,
        private val token: String,
    ) : ApiCallback<Void?>() {
        override fun onSuccess(result: Void?) {
            val activePreferences = service.collectActivePreferences()

            Log.infoWithTag(TAG, "SUCCESS: Sent activePreferences ${activePreferences} to server, token: $token")
        }

        override fun onFailure(failureInfo: FailureInformation) {
            val activePreferences = service.collectActivePreferences()

            Log.warningWithTag(TAG, "FAILED: Sent activePreferences ${activePreferences} to server, token: $token")
        }
    }

    companion object {
        private const val TAG = "FcmTokenUpdate"
        /**
         * The same id is used for every enqueue, so all token updates share one job.
         */
        private const val JOB_ID = 201

        @JvmStatic
        fun scheduleUpdate() {
            Log.debugWithTag(TAG, "Scheduling token update")

            JobIntentService.enqueueWork(
                SolvirelApp.getInstance(),
                FcmTokenUpdateService::class.java,
                JOB_ID,
                Intent(),
            )
        }
    }

    private fun buildRequest(
        activePreferences: Collection<NotificationPermission>,
        token: String,
    ): ApiRequest.PushTokenRequest {
        // With no active preferences the token is deactivated on the server
        val request: ApiRequest.PushTokenRequest =
            if (activePreferences.isEmpty()) {
                ApiRequest.DeactivatePushTokenRequest()
            } else {
                ApiRequest.ActivatePushTokenRequest().withNotificationPreferences(
                    activePreferences.map { it.getApiName() }.toTypedArray(),
                )
            }
        request.withToken(token)
        // Sandboxed is true for every build that is not external.
        request.withSandboxed(!BuildConfig.isExternalBuild())
        return request
    }

    /**
     * A preference counts as active only when it is available, enabled and applicable at the same
     * time.
     */
    private fun collectActivePreferences(): Collection<NotificationPermission> =
        NotificationPermission.values().filter { pref -> pref.isAvailable() && pref.isEnabled() && pref.isApplicable() }

    override fun onHandleWork(intent: Intent) {
        Log.debugWithTag(TAG, "Starting FCM token update service")

        AccessLevel.ensureInitialized(this)
        FirebaseMessaging.getInstance().token.c { task ->
            if (!task.n() || task.j() == null) {
                Log.warningWithException(TAG, "get token failed", task.i())
                return@c
            }

            val token = task.j()!!
            val activePreferences = collectActivePreferences()
            val request = buildRequest(activePreferences, token)

            ApiClient.post(request).enqueue(TokenUpdateCallback(this, token))
        }
    }
}
