/*
 * Loads recommended documents page by page and publishes each result through one shared LiveData.
 * requestPage calls fetchPage only for a page number above the last one loaded, and fetchPage
 * drops the call while a request is in flight. On success the callback records the page index,
 * whether the server reports more pages and the running document total, then clears the loading
 * flag and posts. canLoadMore combines that state, and reset clears it and cancels requests tagged
 * with this instance.
 */
package app.paging

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.solvirel.api.ApiCallback
import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest
import com.solvirel.api.ApiResponse
import com.solvirel.api.FailureInformation
import com.solvirel.api.models.TopChartsDocuments

class PagedDocumentsViewModel : ViewModel() {

    /**
     * With 30 documents per request, six pages give 180 and canLoadMore stays true; the seventh
     * brings the total to 210 and it turns false.
     */
    companion object {
        // Upper bound on the number of documents loaded in total
        private const val MAX_TOTAL_RESULTS = 200
    }

    private var pageIndex = 0
    private var documentCount = 0
    private var loading = false

    private val liveData: MutableLiveData<ApiResponse> by lazy {
        MutableLiveData<ApiResponse>()
    }

    private var hasMore = true

    private fun fetchPage(
        contentTypes: List<String>,
        interestIds: List<String>,
        catalogTiers: List<String>,
        page: Int,
        pageKey: String?
    ) {
        // A second call during a fetch is dropped rather than queued, so the caller must ask again
        // once loading is false.
        if (loading) {
            return
        }
        loading = true
        // Interest ids are parsed with toInt, so a non-numeric id throws before any request is
        // made; 30 is the page size, and the tag is what reset passes to cancelPending.
        ApiClient.get(ApiRequest.RecommendedDocumentsRequest.create(contentTypes.toTypedArray(),
                interestIds.map { it.toInt() }.toIntArray(),
                catalogTiers.toTypedArray(),
                page,
                30,
                pageKey
        ))
                .withTag(this)
                .withCallback(object : ApiCallback<Any>() {
                    override fun onFailure(failureInfo: FailureInformation) {
                        finishLoading()
                    }

                    override fun onSuccess(result: Any) {
                        handleResponse(result as TopChartsDocuments)
                    }

                    fun handleResponse(response: TopChartsDocuments) {
                        hasMore = response.has_more_pages
                        // pageIndex advances only on success, so a page whose request failed can
                        // be requested again with the same number.
                        pageIndex = page
                        documentCount += response.documents.size
                        // Dispatched last, so observers see this page counted in canLoadMore.
                        finishLoading()
                    }

                    fun finishLoading() {
                        loading = false
                        liveData.setValue(response)
                    }
                }).execute()
    }

    fun canLoadMore(): Boolean {
        return hasMore && documentCount < MAX_TOTAL_RESULTS && !loading
    }

    fun requestPage(
        contentTypes: List<String>,
        interestIds: List<String>,
        catalogTiers: List<String>,
        page: Int = 1,
        pageKey: String? = null
    ): LiveData<ApiResponse> {
        if (page > pageIndex) {
            // We don't want to queue up requests for the same page.
            fetchPage(contentTypes, interestIds, catalogTiers, page, pageKey)
        }
        return liveData
    }

    fun reset() {
        hasMore = true
        pageIndex = 0
        documentCount = 0
        loading = false
        ApiClient.cancelPending(this)
    }
}
