/*
 * Signs a WebView in to a site and returns the cookie that the site set for the requested URL.
 * initViewer switches to webViewDispatcher, installs a WebViewClient on the attached view and
 * posts postData to `url`. It then suspends until that exact URL finishes loading. The client
 * answers HTTP auth challenges from the URL's own host with the given credentials and cancels all
 * others. attachView must be called first; otherwise initViewer returns null at once.
 */
package com.solvirel.external.search.impl

import android.net.Uri
import android.webkit.CookieManager
import android.webkit.HttpAuthHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import com.fullstory.instrumentation.InstrumentInjector
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import webview.WebViewAuthenticator
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume

class WebViewAuthenticationControllerImpl(private val webViewDispatcher: CoroutineContext) :
    WebViewAuthenticator {

    /**
     * Set by attachView and cleared by detachView. initViewer reads it only when it starts.
     */
    private var webView: WebView? = null

    override suspend fun initViewer(
        username: String,
        password: String,
        url: String,
        postData: String
    )= withContext(webViewDispatcher) {

        // Suspends until onPageFinished reports the requested URL, then returns that URL's cookie
        // string, which may be null. Cancelling the caller ends the wait. Returns null at once
        // when no view is attached.
        suspendCancellableCoroutine<String?> { continuation ->
            if (webView == null) {
                continuation.resume(null)
                return@suspendCancellableCoroutine
            }
            // JavaScript stays enabled on the view after this call returns.
            webView?.settings?.javaScriptEnabled = true
            webView?.let {
                // This client replaces whatever client the view had. It stays installed after
                // initViewer returns, so later page loads still pass through it.
                InstrumentInjector.setWebViewClient(
                    it,
                    object : WebViewClient() {
                        override fun onPageFinished(view: WebView?, finishedUrl: String?) {
                            super.onPageFinished(view, finishedUrl)
                            // The comparison is an exact string match. If loading ends at a
                            // different URL, for example after a redirect, the match never happens
                            // and the call waits until it is cancelled.
                            if (url == finishedUrl) {
                                val cookie = CookieManager.getInstance().getCookie(finishedUrl)
                                // A URL can finish loading more than once, and the wait can
                                // already be cancelled. Resuming a continuation a second time
                                // throws, so this check prevents that.
                                if (continuation.isActive) {
                                    continuation.resume(cookie)
                                }
                            }
                        }

                        override fun onReceivedHttpAuthRequest(
                            view: WebView?,
                            handler: HttpAuthHandler,
                            host: String?,
                            realm: String?
                        ) {
                            // Only a challenge from the requested URL's host gets the given
                            // credentials. Others are cancelled.
                            if (host != null && host.equals(Uri.parse(url).host, ignoreCase = true)) {
                                handler.proceed(username, password)
                            } else {
                                handler.cancel()
                            }
                        }
                    })
            }

            webView?.let {
                // Kotlin's toByteArray encodes as UTF-8, and the bytes are sent as the POST body.
                val byteArray = postData.toByteArray()
                InstrumentInjector.trackWebView(it)
                it.postUrl(url, byteArray)
            }
        }
    }

    override fun detachView() {
        webView = null
    }

    override fun attachView(view: WebView) {
        webView = view
    }
}
