package webview

import android.webkit.WebView

/** Drives the search results WebView: loads the page with the session's cookies and tells it of taps. */
interface SearchWebViewController {
    suspend fun loadUrlWithCookies(url: String, cookie: String, isDarkMode: Boolean)

    fun attachView(view: WebView)

    fun detachView()

    suspend fun notifyUnlockTapped(title: Int)

    suspend fun notifyBookmarkTapped(title: Int, isBookmarked: Boolean)
}
