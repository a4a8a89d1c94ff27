/*
 * Loads an interest's documents in pages of 20 and publishes them as compilations built by
 * LibraryModuleFactory. The accumulated documents live in libraryState.documentList, which each
 * success replaces on page 1 or extends on later pages before rebuilding with the current sort
 * type. isRequestInFlight keeps loadNextPage to one request at a time, and requestGeneration lets
 * resetAndLoad make callbacks of older requests return early. Each response's compilation id is
 * stored and sent with later page requests.
 */
package app.library2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.solvirel.api.ApiCallback
import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest.InterestDocumentsRequest
import com.solvirel.api.ApiRequest.InterestDocumentsRequest.SortType
import com.solvirel.api.FailureInformation
import com.solvirel.api.models.ContentType
import com.solvirel.api.models.DiscoverCompilation
import com.solvirel.api.models.Document
import com.solvirel.api.models.DocumentCompilation
import com.solvirel.app.library.LibraryModuleFactory

class DocumentListViewModel(
    private val listId: Int,
    private val listSource: ContentType?,
    _sortType: SortType,
) : ViewModel() {

    val itemsLiveData = MutableLiveData<DiscoverCompilation>()
    /**
     * Starting at false gives observers a non-null value from the first emission.
     */
    val loadingLiveData = MutableLiveData<Boolean>().apply { setValue(false) }
    val compilationIdLiveData = MutableLiveData<String?>()
    val hasMoreLiveData = MutableLiveData<Boolean>().apply { setValue(false) }

    private val libraryState = LibraryModuleFactory(DEFAULT_LIST_TYPE, emptyList())

    private var sortType = _sortType
    private var isRequestInFlight = false
    private var pageNumber = 0
    private var requestGeneration = 0

    /**
     * The compilation is always rebuilt from the whole accumulated list with the current sort
     * type.
     */
    private fun refreshItemsInLibrary(documents: List<Document>) {
        libraryState.documentList = documents
        val items = libraryState.getInterestListPage(sortType)
        itemsLiveData.setValue(items)
    }

    fun resetAndLoad() {
        // Bumping the generation makes callbacks of requests already sent return early, and
        // clearing the flag lets the new request start at once.
        requestGeneration++
        isRequestInFlight = false
        pageNumber = 0
        loadingLiveData.setValue(true)
        // Publishing an empty list first removes the previous results while the reload runs.
        refreshItemsInLibrary(emptyList())
        loadNextPage()
    }

    fun loadNextPage() {
        if (isRequestInFlight) return
        // The page number is advanced before the request, so the first call after a reset asks for
        // page 1.
        pageNumber++
        isRequestInFlight = true
        val generation = requestGeneration

        ApiClient.get(
            InterestDocumentsRequest.create(
                listId, listSource, sortType, pageNumber, 20, compilationIdLiveData.getValue()
            )
        ).withCallback(object : ApiCallback<DocumentCompilation>() {
            override fun onSuccess(response: DocumentCompilation) {
                if (generation != requestGeneration) return
                isRequestInFlight = false
                loadingLiveData.setValue(false)
                compilationIdLiveData.setValue(response.compilationId)
                hasMoreLiveData.setValue(response.hasMorePages())

                // Page 1 replaces the list while later pages append, so 20 stored documents plus a
                // second page of 20 give 40.
                val newDocs = if (pageNumber == 1) {
                    response.documents.toList()
                } else {
                    libraryState.documentList + response.documents.toList()
                }
                refreshItemsInLibrary(newDocs)
            }

            override fun onFailure(failureInfo: FailureInformation) {
                if (generation != requestGeneration) return
                isRequestInFlight = false
                loadingLiveData.setValue(false)
                // A failure clears the list, and pageNumber stays advanced.
                refreshItemsInLibrary(emptyList())
            }
        }).execute()
    }

    fun setSortType(value: SortType) {
        // Choosing the current sort again is a no-op; a different one reloads from page 1.
        if (sortType != value) {
            sortType = value
            resetAndLoad()
        }
    }

    companion object {
        private val DEFAULT_LIST_TYPE = ListOrigin.INTEREST_LIST
    }
}
