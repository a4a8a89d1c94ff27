package com.solvirel.app.install

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.solvirel.app.scranalytics.AnalyticsParams
import com.solvirel.app.scranalytics.Scranalytics
import app.injection2.Log
import app.resources.BoolResources
import app.util3.UrlUtils

// Receives the app install due to referral. Sends analytics log events for both referrer and app install
class InstallReferrerReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {

        val TAG = "InstallReferrerReceiver"
        Log.infoWithTag(TAG, "Received intent: $intent")

        // Manually start a session chunk.
        val startSessionChunkIntent = Intent()
        // Start a session chunk before logging so both events below fall inside one; it is closed
        // again after the install event is logged.
        startSessionChunkIntent.action = "com.solvirel.scranalytics.action.session.start.chunk"
        Scranalytics.dispatchIntent(startSessionChunkIntent)

        val referrer = intent.getStringExtra("referrer")
        Log.debugWithTag(TAG, "Referrer: $referrer")

        val queryParams = UrlUtils.parseQuery(referrer)

        // Nested referring doc id support
        val nestedReferralParams = UrlUtils.parseQuery(queryParams["referrer"])
        // The outer referrer query may hold its own "referrer" value with a nested query. If that
        // nested query has doc_id=42, the event gets referring_doc_id=42.
        val referringDocId = nestedReferralParams["doc_id"]
        if (referringDocId != null) {
            queryParams!!["referring_doc_id"] = referringDocId
            // doc_title may be absent; the key is then stored with a null value.
            queryParams["referring_doc_title"] = nestedReferralParams["doc_title"]
        }

        Scranalytics.logEvent2("APPSFLYER_REFERRER", queryParams)

        // Also track the install.
        val isTablet = context.resources.getBoolean(BoolResources.isTablet)
        Scranalytics.logEvent2("APP_DOWNLOAD", AnalyticsParams.createParams("is_tablet", isTablet))

        // End the session chunk once the referrer has been captured.
        val endSessionChunkIntent = Intent()
        endSessionChunkIntent.action = "com.solvirel.scranalytics.action.session.end.chunk"
        Scranalytics.dispatchIntent(endSessionChunkIntent)
    }
}
