/*
 * Logs in by POSTing form data to an authentication URL in a full-size WebView with JavaScript
 * enabled. When that request finishes loading, the same WebView opens the target page with an
 * is-dark-mode header that reflects the system night mode. The client created in init links these
 * two steps through a callback. It also answers HTTP auth challenges from the two known hosts with
 * the stored username and password.
 */
package com.solvirel.presentation.account

import account.settings.WebViewData
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.webkit.HttpAuthHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

@SuppressLint("SetJavaScriptEnabled", "ViewConstructor")
open class AuthenticatedWebView(
        context: Context,
        data: WebViewData
) : WebView(context) {

    /**
     * Masking keeps only the night bits of uiMode, so darkMode is true only for UI_MODE_NIGHT_YES;
     * undefined or not-night both give false.
     */
    private val nightModeFlags = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
    private val darkMode = nightModeFlags == Configuration.UI_MODE_NIGHT_YES

    init {
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        settings.javaScriptEnabled = true
        // The client is set before postUrl so that the auth load's onPageFinished reaches the
        // callback.
        webViewClient = createWebViewClient(data)

        with(data) {
            val postData = authPostData.toByteArray()
            postUrl(authUrl, postData)
        }
    }

    open fun createWebViewClient(
            data: WebViewData
    ): WebViewClient = AuthenticatedWebViewClient(data) {
        with(data) {
            loadUrl(pageUrl, mapOf("is-dark-mode" to darkMode.toString()))
        }
    }

    open class AuthenticatedWebViewClient(
            private val data: WebViewData,
            private val onAuthUrlFinished: () -> Unit) : WebViewClient() {

        // Once the authentication request has finished, the actual page can be loaded
        override fun onPageFinished(view: WebView?, url: String) {
            // This is an exact string comparison, so a finished load whose URL differs in any way
            // from authUrl does not open the page.
            if (url == data.authUrl) {
                onAuthUrlFinished()
            }
        }

        override fun onReceivedHttpAuthRequest(view: WebView?, handler: HttpAuthHandler, host: String, realm: String) {
            // Hosts come from both URLs; a challenge from any other host falls back to the default
            // WebViewClient handling.
            val knownHosts = listOf(data.authUrl, data.pageUrl).map { Uri.parse(it).host }
            if (knownHosts.any { it.equals(host, ignoreCase = true) }) {
                handler.proceed(data.authUsername, data.authPassword)
            } else {
                super.onReceivedHttpAuthRequest(view, handler, host, realm)
            }
        }
    }
}
