/*
 * Adapts SearchWebViewController to AsyncDataSource by forwarding each call with its arguments
 * unchanged. It adds no result, state or error handling.
 */
package app.search.webview

import store.contracts.AsyncDataSource
import webview.SearchWebViewController

class SearchWebViewDelegate(private val searchWebViewController: SearchWebViewController) :
    AsyncDataSource {

    override suspend fun fetchRemote(params: String, query: String, isModal: Boolean) {
        searchWebViewController.loadUrlWithCookies(params, query, isModal)
    }

    /**
     * The page number goes straight to notifyUnlockTapped; nothing is fetched here.
     */
    override suspend fun fetchPage(pageNumber: Int) {
        searchWebViewController.notifyUnlockTapped(pageNumber)
    }

    override suspend fun refreshPage(pageNumber: Int, isRefresh: Boolean) {
        searchWebViewController.notifyBookmarkTapped(pageNumber, isRefresh)
    }
}
