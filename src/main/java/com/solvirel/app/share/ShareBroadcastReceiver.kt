/*
 * Handles a share broadcast in three steps. It signals in-process listeners with a local
 * ITEM_SHARED broadcast, then writes every extra to the debug log. Last, if the scranalytics extra
 * is present, it logs an analytics event whose name is that extra's value. The event's parameters
 * are the share details found among the intent's string extras.
 */
package com.solvirel.app.share

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.solvirel.app.scranalytics.Scranalytics
import app.injection2.Log

class ShareBroadcastReceiver: BroadcastReceiver() {
    /**
     * These are the extra keys read from incoming share intents, plus the local action and the log
     * tag.
     */
    companion object {

        const val ISSHARED_FILTER = "com.solvirel.app.share.ITEM_SHARED"
        const val COLLECTION_ID = "collection_id"
        const val IS_TRUSTED_SOURCE_READING_LIST = "is_trusted_source_reading_list"
        const val DOC_ID = "docid"
        const val SCRA_TAG = "scranalytics"
        const val IS_BOOK = "isbook"
        const val LENGTH = "length"
        const val IS_FROM_HIGHLIGHT = "fromhighlight"
        const val LOG_TAG = "ShareBroadcastReceiver"

    }

    /**
     * Copies only the extras present as strings, since getStringExtra yields null for missing or
     * non-String values. The highlight flag is read from "fromhighlight" but sent under
     * "from_highlight".
     */
    private fun logShareEvent(intent: Intent, event: String) {
        val params = HashMap<String, String>()
        intent.getStringExtra(COLLECTION_ID)?.let { params[COLLECTION_ID] = it }
        intent.getStringExtra(IS_TRUSTED_SOURCE_READING_LIST)?.let {
            params[IS_TRUSTED_SOURCE_READING_LIST] = it
        }
        intent.getStringExtra(DOC_ID)?.let { params[DOC_ID] = it }
        intent.getStringExtra(IS_BOOK)?.let { params[IS_BOOK] = it }
        intent.getStringExtra(LENGTH)?.let { params[LENGTH] = it }
        intent.getStringExtra(IS_FROM_HIGHLIGHT)?.let { params["from_highlight"] = it }

        Scranalytics.logEvent2(event, params)
    }

    override fun onReceive(context: Context, intent: Intent) {
        // The local broadcast carries only the action, with none of the share extras.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(ISSHARED_FILTER))

        // Each extra becomes a "key -> value" line. With no extras, s is null and the log reads
        // "null".
        val s = intent.extras?.keySet()?.let { keys ->
            keys.map { k -> "$k -> ${intent.extras?.get(k)}" }.joinToString(
                "",
                transform = { it + "\n" }
            )
        }
        Log.debugWithTag(LOG_TAG, "Item shared with data:\n$s")

        // Without the scranalytics extra, no analytics event is logged.
        intent.getStringExtra(SCRA_TAG)?.also { logShareEvent(intent, it) }
    }
}
