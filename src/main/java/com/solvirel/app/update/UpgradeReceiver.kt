/*
 * Deletes the cached update JSON and logs an event once this app's own package has been replaced,
 * so a stale update message from before the upgrade is not shown again.
 */
package com.solvirel.app.update

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.solvirel.app.scranalytics.Scranalytics
import app.util3.PreferencesUtil

class UpgradeReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // Any other action, or a null intent, is ignored.
        if (intent == null || intent.action != Intent.ACTION_MY_PACKAGE_REPLACED) {
            return
        }
        Scranalytics.logEvent2("APP_UPGRADED")
        // Clear the cached update info
        val sharedPrefs = PreferencesUtil.getDefaultPreferences()
        sharedPrefs.edit().remove("update_last_info").apply()
    }
}
