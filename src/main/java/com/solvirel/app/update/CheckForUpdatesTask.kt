/*
 * Asks the server whether a newer app build exists and acts on the answer as an AsyncTask.
 * onPreExecute may show a toast, doInBackground sends the device name and version code and wraps
 * the reply in an UpdateStatus, and onPostExecute passes it to handleUpdateStatus on the main
 * thread. Depending on the UpdateMode, the answer either opens a dialog, starts a download or
 * opens a URL, or it is cached as JSON under "update_last_info" and shown as a broadcast dialog.
 * The companion flags are shared by every task in the process.
 */
package com.solvirel.app.update

import android.content.Context
import android.os.AsyncTask
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest
import com.solvirel.api.extensions.serialize
import com.solvirel.api.models.AppUpdate
import com.solvirel.app.build.BuildConfig
import com.solvirel.app.ui.Toaster
import com.solvirel.app.ui.dialogs.DefaultFormDialogActivity
import app.injection2.Log
import app.resources.AppResourceIds
import app.update.UpdateManager
import app.update.UpdateStatus
import app.util3.AppUtils
import app.util3.AsyncTaskUtils
import app.util3.NetworkUtils
import app.util3.PreferencesUtil

/**
 * appContext is used both to read the version code in the background and to start dialogs and URLs
 * afterwards.
 */
class CheckForUpdatesTask(private var appContext: Context, private val updateMode: UpdateMode) :
    AsyncTask<Void, Void, Any?>() {

    /**
     * CHECK stays quiet about an up-to-date result, CHECK_AND_ALWAYS_PROMPT also skips the
     * once-only gating in showUpdateDialog, and UPDATE_WITHOUT_PROMPT acts on the result without a
     * broadcast dialog.
     */
    enum class UpdateMode {
        CHECK,
        CHECK_AND_ALWAYS_PROMPT,
        UPDATE_WITHOUT_PROMPT
    }

    companion object {
        // Makes sure the prompt for update code 2 is shown only once
        private var forcedPromptShown = false

        /**
         * Becomes true only after a successful server response, so a failed or offline check
         * leaves it false and the next checkIfNeeded call tries again.
         */
        var updateChecked = false
            @JvmStatic set

        @JvmStatic
        fun checkIfNeeded(context: Context) {
            if (!updateChecked) {
                AsyncTaskUtils.executeInBackground(CheckForUpdatesTask(context, UpdateMode.CHECK))
            }
        }

        @JvmStatic
        fun startUpdate(context: Context): AsyncTask<Void, Void, Any?> {
            return CheckForUpdatesTask(context, UpdateMode.UPDATE_WITHOUT_PROMPT).execute()
        }
    }

    /**
     * In the non-prompting modes, update code 1 is skipped when the preference for its messageCode
     * is already true, and code 2 is shown at most once per process through forcedPromptShown. Any
     * other code, or CHECK_AND_ALWAYS_PROMPT, always reaches the dialog.
     */
    private fun showUpdateDialog(updateInfo: AppUpdate?) {
        if (updateInfo == null) {
            return  // Sanity check
        }

        val prefs = PreferencesUtil.getPreferences("app_updates_preferences")
        val preferenceName = "app_update_message_code_" + updateInfo.messageCode
        if (updateMode != UpdateMode.CHECK_AND_ALWAYS_PROMPT) {
            if (updateInfo.updateCode == 1) {
                // Make sure the user has not been shown this dialog before
                if (prefs.getBoolean(preferenceName, false)) {
                    return
                }
            } else if (updateInfo.updateCode == 2) {
                // Need to make sure that we don't show this prompt more than once
                if (forcedPromptShown) {
                    return
                }
                forcedPromptShown = true
            }
        }

        BroadcastDialogActivity.startBroadcastDialog(
            appContext,
            updateInfo.updateCode,
            updateInfo.messageCode,
            updateInfo.title,
            updateInfo.message,
            updateInfo.cancelButtonText,
            updateInfo.ctaButtonText,
            updateInfo.url,
            updateInfo.isUpdateAvailable
        )
    }

    /**
     * The declared result type is Any?, so the UpdateStatus returned here is cast back in
     * onPostExecute. -1 marks both an offline device and an unsuccessful response.
     */
    override fun doInBackground(vararg params: Void): UpdateStatus {
        if (!NetworkUtils.isAppOnline()) {
            Log.errorWithTag("CheckForUpdatesTask", "No Internet available!")
            return UpdateStatus(-1, null)
        }

        val request = ApiRequest.AppUpgradeRequest.create(
            AppUtils.getDeviceName(),
            AppUtils.getVersionCode(appContext)
        )
        val dataResponse = ApiClient.get(request).execute()

        val status: UpdateStatus
        if (dataResponse.isSuccessful) {
            updateChecked = true
            val update = dataResponse.data as AppUpdate?
            status = UpdateStatus(update?.updateCode ?: 0, update)
        } else {
            status = UpdateStatus(-1, null)
        }

        return status
    }

    override fun onPreExecute() {
        if (updateMode == UpdateMode.CHECK_AND_ALWAYS_PROMPT || updateMode == UpdateMode.UPDATE_WITHOUT_PROMPT) {
            Toaster.toastResource(AppResourceIds.checkingForUpdates, 0)
        }
    }

    override fun onPostExecute(result: Any?) {
        handleUpdateStatus(result as UpdateStatus)
    }

    protected fun handleUpdateStatus(updateStatus: UpdateStatus) {
        // Status 0 is reported as up to date only when the user asked; in CHECK mode it continues
        // to the branch below, where a non-null update is still cached and shown.
        if (updateStatus.updateStatus == 0 && updateMode != UpdateMode.CHECK) {
            DefaultFormDialogActivity.startWithMessage(appContext, AppResourceIds.appUpToDate)
            return
        }

        if (updateMode == UpdateMode.UPDATE_WITHOUT_PROMPT) {
            if (updateStatus.updateStatus == -1) {
                DefaultFormDialogActivity.startWithMessage(appContext, AppResourceIds.updateCheckFailed)
                return
            }
            // Non-store builds download in place and pass whether the status equals 3; other
            // builds only open the URL when an update is flagged and the URL is not empty.
            if (BuildConfig.isNonStore()) {
                UpdateManager.getInstance().startDownload(updateStatus.updateInfo.url, true, null, updateStatus.updateStatus == 3)
            } else {
                if (updateStatus.updateInfo != null && updateStatus.updateInfo.isUpdateAvailable &&
                    !TextUtils.isEmpty(updateStatus.updateInfo.url)
                ) {
                    AppUtils.openUrl(appContext, updateStatus.updateInfo.url)
                }
            }
        } else {
            var update = updateStatus.updateInfo
            val sharedPrefs = PreferencesUtil.getDefaultPreferences()

            // Sanity check for broadcast messages to make sure we have a valid URL
            if (update != null && update.isUpdateAvailable && TextUtils.isEmpty(update.url)) {
                Log.errorWithTag("CheckForUpdatesTask", "Invalid broadcast message: update available without an update URL")
                return
            }

            // When the server was unreachable, the last cached update, which UpgradeReceiver
            // deletes after an upgrade, is shown again instead.
            if (updateStatus.updateStatus == -1) {
                Log.errorWithTag("CheckForUpdatesTask", "Unable to reach server")
                // Check if the app got a previous update message
                val lastKnownInfo = sharedPrefs.getString("update_last_info", null)
                if (lastKnownInfo != null && lastKnownInfo.isNotEmpty()) {
                    Log.infoWithTag("CheckForUpdatesTask", lastKnownInfo)
                    update = Gson().fromJson<AppUpdate>(lastKnownInfo, object : TypeToken<AppUpdate>() {}.type)
                } else {
                    Log.infoWithTag("CheckForUpdatesTask", "no last update info available in shared prefs")
                }
            } else if (update != null) {
                // Each non-null reply replaces the cached JSON, so the fallback above always
                // reflects the latest successful check.
                val prefsEditor = sharedPrefs.edit()
                val updateJson = update.serialize()
                Log.infoWithTag("CheckForUpdatesTask", updateJson)
                prefsEditor.putString("update_last_info", updateJson)
                prefsEditor.apply()
            }

            showUpdateDialog(update)
        }
    }
}
