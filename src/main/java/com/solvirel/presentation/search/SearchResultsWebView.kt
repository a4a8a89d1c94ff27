/*
 * Hosts search results in a full-size WebView with JavaScript enabled, and sends user actions back
 * to native callbacks by two paths. Navigation to a URL whose path starts with one of three
 * prefixes is intercepted and passed as the full URL string to onDeeplinkClicked. Any other
 * navigation falls through to the default WebView handling. Page script reaches the bookmark,
 * document and content-tab callbacks through an object exposed under the name jsBridge.
 */
package com.solvirel.presentation.search

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.fullstory.instrumentation.InstrumentInjector

@SuppressLint("SetJavaScriptEnabled", "ViewConstructor")
class SearchResultsWebView(
    context: Context,
    onBookmarkClicked: (Int, Boolean) -> Unit,
    onDocumentClicked: (Int) -> Unit,
    onContentTabClicked: (String) -> Unit,
    onDeeplinkClicked: (String) -> Unit,
) : WebView(context) {

    val onBookmarkClicked = onBookmarkClicked
    val onDocumentClicked = onDocumentClicked
    val onContentTabClicked = onContentTabClicked
    val onDeeplinkClicked = onDeeplinkClicked

    init {
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        settings.javaScriptEnabled = true
        InstrumentInjector.setWebViewClient(this, object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest
            ): Boolean {
                // Matching is by path prefix only, so a path such as /author/42 is caught while
                // /authors/42 or /x/author/ is not, and a null path never matches.
                val specialIntentPaths = listOf("/author/", "/curated-lists/", "/interest/")
                if (specialIntentPaths.any { request.url.path?.startsWith(it) == true }) {
                    onDeeplinkClicked(request.url.toString())
                    // Returning true tells the WebView that the app handled the URL, so the page
                    // itself does not navigate.
                    return true
                }
                return super.shouldOverrideUrlLoading(view, request)
            }
        })
        // Page script calls window.jsBridge.methodName, and only the methods of JsBridge annotated
        // with @JavascriptInterface can be called.
        addJavascriptInterface(
            JsBridge(
                onBookmarkClicked,
                onDocumentClicked,
                onContentTabClicked,
            ), "jsBridge",
        )
    }

    /**
     * Forwards page arguments unchanged to the constructor callbacks. WebView invokes these
     * methods on its own background thread, not the main thread, so any callback that touches
     * views must post to the main thread itself.
     */
    private class JsBridge(
        private val bookmarkCallback: (Int, Boolean) -> Unit,
        private val documentCallback: (Int) -> Unit,
        private val contentTabCallback: (String) -> Unit,
    ) {

        @JavascriptInterface
        fun onBookmarkClicked(id: Int, bookmarked: Boolean) {
            bookmarkCallback(id, bookmarked)
        }

        @JavascriptInterface
        fun onDocumentClicked(id: Int) {
            documentCallback(id)
        }

        @JavascriptInterface
        fun onContentTabClicked(tabName: String) {
            contentTabCallback(tabName)
        }
    }
}
