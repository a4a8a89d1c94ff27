/*
 * Shows a payment page in a JavaScript-enabled WebView in two steps. It first POSTs
 * data.authPostData to data.authUrl, and when that load finishes it navigates to data.pageUrl. A
 * nested WebViewClient reports when a matching page becomes visible, reports load errors for the
 * page being shown, and answers HTTP auth challenges from the two known hosts. Page script signals
 * completion through a bridge object exposed as jsBridge. Each of these events reaches the caller
 * through the callbacks passed to the constructor.
 */
package com.solvirel.presentation.account

import account.settings.WebViewData
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import android.webkit.HttpAuthHandler
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

@SuppressLint("SetJavaScriptEnabled", "ViewConstructor")
class PaymentWebView(
        context: Context,
        data: WebViewData,
        onPageLoaded: () -> Unit,
        onPageLoadError: (Int?, String?) -> Unit,
        onFinish: () -> Unit
) : WebView(context) {

    init {
        layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        )

        settings.javaScriptEnabled = true
        webViewClient = PaymentWebViewClient(
                data.authUrl,
                data.pageUrl,
                data.authUsername,
                data.authPassword,
                onPageLoaded,
                onPageLoadError
        )
        // The bridge is registered before the first load so that the page script can already call
        // jsBridge.onCheckoutSuccess() or jsBridge.onUpdateSuccess().
        addJavascriptInterface(
                CheckoutJsBridge(onFinish),
                "jsBridge"
        )
        // This starts the flow, and it runs last so that the client and the bridge are already in
        // place. The body is the UTF-8 bytes of authPostData.
        postUrl(data.authUrl, data.authPostData.toByteArray())
    }

    /**
     * Both exposed methods run the same callback, so the caller cannot tell a checkout from an
     * update. WebView invokes them on its own background thread, not the UI thread.
     */
    inner class CheckoutJsBridge(private val onFinished: () -> Unit) {
        @JavascriptInterface
        fun onCheckoutSuccess() {
            onFinished()
        }
        @JavascriptInterface
        fun onUpdateSuccess() {
            onFinished()
        }
    }

    inner class PaymentWebViewClient(
            private val authUrl: String,
            private val webpageUrl: String,
            private val authUsername: String?,
            private val authPassword: String?,
            private val onPageLoaded: () -> Unit,
            private val onPageLoadError: (Int?, String?) -> Unit) : WebViewClient() {

        override fun onPageCommitVisible(view: WebView?, url: String?) {
            // A page counts as loaded if its URL contains "payments/billing" in any letter case,
            // or if it equals webpageUrl exactly. For example, webpageUrl with an extra query
            // parameter passes only the first test.
            if (isSubscribeScreenVisible(url) || isUpdatePaymentInfoScreenVisible(url)) {
                onPageLoaded()
            }
        }

        override fun onPageFinished(view: WebView?, url: String) {
            // Once the authenticating POST has completed, navigate to the actual page.
            if (url == authUrl) {
                // The comparison is on exact strings, so this step runs only when the finished URL
                // matches authUrl character for character.
                loadUrl(webpageUrl)
            }
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            // The request URL is compared with the URL the view is currently showing. Failures of
            // images, scripts and other subresources therefore do not trigger onPageLoadError.
            if (request.url.toString() == view.url) {
                onPageLoadError(error?.errorCode, error?.description.toString())
            }
        }

        @Deprecated("Deprecated in Java")
        override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            if (failingUrl == view.url) {
                onPageLoadError(errorCode, description)
            }
        }

        override fun onReceivedHttpAuthRequest(view: WebView?, handler: HttpAuthHandler, host: String, realm: String) {
            // Stored credentials go only to hosts that match, ignoring case, the host of authUrl
            // or of webpageUrl. Any other host gets the default WebViewClient handling.
            if (isPaymentHost(host)) {
                handler.proceed(authUsername, authPassword)
            } else {
                super.onReceivedHttpAuthRequest(view, handler, host, realm)
            }
        }

        private fun isPaymentHost(host: String): Boolean {
            return host.equals(Uri.parse(authUrl).host, ignoreCase = true) ||
                    host.equals(Uri.parse(webpageUrl).host, ignoreCase = true)
        }

        private fun isSubscribeScreenVisible(url: String?): Boolean {
            return url != null && url.contains("payments/billing", ignoreCase = true)
        }

        private fun isUpdatePaymentInfoScreenVisible(url: String?): Boolean {
            return url == webpageUrl
        }
    }
}
