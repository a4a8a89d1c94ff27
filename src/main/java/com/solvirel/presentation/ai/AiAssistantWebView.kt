package com.solvirel.presentation.ai

import android.content.Context
import android.net.Uri
import android.os.Build
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.solvirel.presentation.account.AuthenticatedWebView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import account.settings.WebViewData

/**
 * Subclass of [AuthenticatedWebView] that provides
 * 1. Dedicated deeplinking when user clicks on links on the web page.
 * 2. Separate listeners on page loaded and page load error events.
 */
internal class AiAssistantWebView(
    context: Context,
    private val data: WebViewData
) : AuthenticatedWebView(context, data) {

    /**
     * These are called from the WebViewClient and the JS bridge. A null listener drops the event.
     */
    var deeplinkListener: ((url: String) -> Unit)? = null
    var pageLoadedListener: (() -> Unit)? = null
    var authPageLoadedListener: (() -> Unit)? = null
    var pageLoadErrorListener: ((errorCode: Int?, description: String?) -> Unit)? = null
    var bookmarkListener: ((listId: Int, isBookmarked: Boolean) -> Unit)? = null

    init {
        // Page scripts reach this object as window.jsBridge, and only its @JavascriptInterface
        // methods can be called. Bridge calls arrive on a WebView background thread, so
        // bookmarkListener runs there. evaluateJavascript needs the main thread, so the feedback
        // callback switches to Dispatchers.Main.
        addJavascriptInterface(
            JsBridge(
                onBookmarkClicked = { listId, isBookmarked ->
                    bookmarkListener?.invoke(listId, isBookmarked)
                },
                onOtherFeedbackSelected = {
                    CoroutineScope(Dispatchers.Main).launch {
                        delay(200)
                        evaluateJavascript("document.getElementById('feedback-textarea').focus();", null)
                    }
                }
            ),
            "jsBridge"
        )
    }

    override fun createWebViewClient(data: WebViewData): WebViewClient {
        return AiWebViewClient(
            data,
            { loadUrl(data.pageUrl) },
            { deepLink -> deeplinkListener?.invoke(deepLink) },
            { pageLoadedListener?.invoke() },
            { authPageLoadedListener?.invoke() },
            { errorCode, description -> pageLoadErrorListener?.invoke(errorCode, description) }
        )
    }

    /**
     * This POSTs authPostData to authUrl, and the page load follows through the auth-finished
     * callback.
     */
    fun postRequest() {
        postUrl(data.authUrl, data.authPostData.toByteArray())
    }

    private class AiWebViewClient(
        private val data: WebViewData,
        onAuthUrlFinished: () -> Unit,
        private val onDeeplinkClicked: (deeplink: String)-> Unit,
        private val onPageLoaded: () -> Unit,
        private val onAuthPageLoaded: () -> Unit,
        private val onPageLoadError: (errorCode: Int?, description: String?) -> Unit
    ): AuthenticatedWebViewClient(data, onAuthUrlFinished) {

        override fun onPageCommitVisible(view: WebView?, url: String?) {
            // Only the configured page fires onPageLoaded. Auth pages commit too and are skipped
            // here.
            if (url == data.pageUrl) {
                onPageLoaded()
            }
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            // Subresource failures are ignored. Only a failure of the document currently shown is
            // reported.
            if (request.url.toString() == view.url){
                onPageLoadError(error?.errorCode, error?.description.toString())
            }
        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            // These are substring checks on the URL path, so any path containing "home" or
            // "assistant" matches, such as "/homepage"; those two match only on the auth or page
            // host, while the sign-in paths (the ones with a slash) may be on the identity
            // provider's host. Matches load in the WebView. Every other navigation goes to
            // deeplinkListener and is not loaded.
            val authPaths = listOf(
                "oauth2/default/v1/authorize",
                "login/token/redirect",
                "oauth2/idpresponse",
                "assistant",
                "home"
            )
            val knownHost = listOf(data.authUrl, data.pageUrl).any { Uri.parse(it).host.equals(request.url.host, ignoreCase = true) }
            val isAuthRequest = authPaths.any { path ->
                request.url.path?.contains(path) == true && (knownHost || path.contains("/"))
            }

            return if (isAuthRequest) {
                onAuthPageLoaded.invoke()
                super.shouldOverrideUrlLoading(view, request)
            } else {
                // Handle the deeplink clicked
                val url = request.url.toString()
                onDeeplinkClicked.invoke(url)
                true // We've handled this URL
            }
        }

        @Deprecated("Deprecated in Java")
        override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            // This is the older callback, with the same main-document filter as the request-based
            // overload. It reports only on versions where the request-based overload is not called.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && failingUrl == view.url) {
                onPageLoadError(errorCode, description)
            }
        }
    }

    /**
     * JavaScript bridge for communication between WebView and native code.
     * This allows the web page to call native functions when certain events occur.
     *
     * @property onBookmarkClicked Called when a user clicks bookmark button
     * @property onOtherFeedbackSelected Called when a user selects the other feedback option
     */
    private class JsBridge(
        private val onBookmarkClicked: (listId: Int, isBookmarked: Boolean) -> Unit,
        private val onOtherFeedbackSelected: () -> Unit
    ) {
        @JavascriptInterface
        fun onBookmarkClicked(listId: Int, isBookmarked: Boolean) {
            onBookmarkClicked.invoke(listId, isBookmarked)
        }

        @JavascriptInterface
        fun onOtherFeedbackSelected(isSelected: Boolean) {
            onOtherFeedbackSelected.invoke()
        }
    }
}
