/*
 * Turns a WebView into the support and cancel page host and passes what the page does to one
 * listener. The init block turns on JavaScript and installs two clients. The WebViewClient toggles
 * the progress bar and reports page start, finish and main-frame errors. The WebChromeClient hands
 * file chooser requests to the listener. Both clients read the progressBar and listener fields
 * only when an event arrives, so either setter may be called before or after loading starts; while
 * a field is null, its part of the event is skipped.
 */
package com.solvirel.app.cancel

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

/**
 * The support and cancel web page. Page starts, loads, errors and file choosers are reported to
 * the listener; the progress bar shows while a page loads.
 */
class SolvvyWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {

    /**
     * Set by setProgressBar; shown while a page loads and hidden when it finishes or its main
     * frame fails.
     */
    private var progressBar: ProgressBar? = null
    /**
     * Receives the page events; null until setCancelWebViewListener is called, and it may be set
     * back to null.
     */
    private var listener: CancelListener? = null

    init {
        // JavaScript is enabled before any page is loaded, since the support pages run scripts.
        settings.javaScriptEnabled = true
        webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // The bar is made visible before the listener hears of the start, so a listener
                // that changes the bar has the last word.
                progressBar?.visibility = View.VISIBLE
                listener?.onPageStarted(url)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                progressBar?.visibility = View.GONE
                listener?.onPageLoaded(url)
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                // Only the page itself failing is an error; a missing image or script is not.
                if (request?.isForMainFrame == true) {
                    progressBar?.visibility = View.GONE
                    // A missing error description reaches onError as an empty string, never as
                    // null.
                    listener?.onError(error?.description?.toString() ?: "")
                }
            }
        }
        webChromeClient = object : WebChromeClient() {
            // With no listener this returns false, which tells the WebView that no one took the
            // callback, so it falls back to its own handling.
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean = listener?.onShowFileChooser(webView, filePathCallback, fileChooserParams) ?: false
        }
    }

    fun setProgressBar(progressBar: ProgressBar) {
        this.progressBar = progressBar
    }

    fun setCancelWebViewListener(listener: CancelListener?) {
        this.listener = listener
    }

    /** What the support and cancel pages ask of the screen that shows them. */
    interface CancelListener {
        fun onCancel()
        fun onStay()
        fun onLite()
        fun onPauseRequested()
        fun onOpenDocument(resultIntent: Intent)
        fun onOpenInterest(resultIntent: Intent)
        fun onExtend()
        fun onBrowseRequested(resultIntent: Intent)
        fun onContact()
        /**
         * Only called for main-frame failures, after the progress bar is hidden.
         */
        fun onError(message: String)
        fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: WebChromeClient.FileChooserParams?
        ): Boolean
        fun onCompleted()
        /**
         * The url comes straight from the WebView and may be null.
         */
        fun onPageLoaded(url: String?)
        fun onPageStarted(url: String?)
    }
}
