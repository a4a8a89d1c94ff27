/*
 * Controls a search WebView that is supplied by attachView and dropped by detachView. It sets a
 * cookie for a URL and loads that URL with a dark-mode header, and it calls page script functions
 * when an unlock or bookmark is tapped. Each operation switches to webViewDispatcher, registers
 * the view with InstrumentInjector before loading, and does nothing when no view is attached.
 */
package com.solvirel.external.search.impl

import android.webkit.CookieManager
import android.webkit.WebView
import com.fullstory.instrumentation.InstrumentInjector
import kotlinx.coroutines.withContext
import webview.SearchWebViewController
import kotlin.coroutines.CoroutineContext

class SearchWebViewControllerImpl(private val webViewDispatcher: CoroutineContext) :
    SearchWebViewController {

    /**
     * Null until attachView and after detachView. While it is null, every call only switches
     * context and returns.
     */
    private var webView: WebView? = null

    override suspend fun loadUrlWithCookies(
        url: String,
        cookie: String,
        isDarkMode: Boolean
    ) {
        withContext(webViewDispatcher) {
            CookieManager.getInstance().setCookie(url, cookie)
            // The cookie is flushed to persistent storage before the load starts, so the request
            // for `url` can carry it.
            CookieManager.getInstance().flush()


            webView?.let {
                // Passed to loadUrl as extra HTTP request headers: "is-dark-mode" with the value
                // "true" or "false".
                val map = mapOf("is-dark-mode" to isDarkMode.toString())
                InstrumentInjector.trackWebView(it)
                it.loadUrl(url, map)
            }
        }
    }

    override fun detachView() {
        webView = null
    }

    override fun attachView(view: WebView) {
        webView = view
    }

    override suspend fun notifyUnlockTapped(title: Int) {
        withContext(webViewDispatcher) {

            webView?.let {
                // The Int is written into the script text. For example, title 42 gives
                // `javascript:nativeOnUnlockTapped(42)`.
                val script = "javascript:nativeOnUnlockTapped($title)"
                InstrumentInjector.trackWebView(it)
                it.loadUrl(script)
            }
        }
    }

    override suspend fun notifyBookmarkTapped(title: Int, isBookmarked: Boolean) {
        withContext(webViewDispatcher) {

            webView?.let {
                // The page receives the opposite of isBookmarked. For example, title 7 with
                // isBookmarked true runs `nativeOnBookmarkTapped(7, false)`.
                val script = "javascript:nativeOnBookmarkTapped($title, ${!isBookmarked})"
                InstrumentInjector.trackWebView(it)
                it.loadUrl(script)
            }
        }
    }
}
