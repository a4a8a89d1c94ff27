/*
 * Receives the support option and question the page sends through the JavaScript bridge, and only
 * writes them to the debug log.
 */
package com.solvirel.app.account

import android.webkit.JavascriptInterface
import com.fullstory.instrumentation.InstrumentInjector

class SupportOptionBridge {

    @JavascriptInterface
    fun handleSupportOption(supportOption: String, userQuestion: String) {
        InstrumentInjector.log_d(TAG, "question: $userQuestion, option: $supportOption")
    }

    companion object {
        const val TAG = "SolvvyWebViewActivity"
    }
}
