package webview

import android.webkit.WebView

/** Signs a user in through a WebView page and hands back the session's cookies. */
interface WebViewAuthenticator {
    /** Loads url with the given credentials and post data; returns the page's cookies once it has loaded. */
    suspend fun initViewer(username: String, password: String, url: String, postData: String): String?

    fun attachView(view: WebView)

    fun detachView()
}
