/*
 * Pages a signed-in user's annotations from a repository, merges them with locally stored rows,
 * and publishes a list of display modules for the library screen. loadMoreAnnotations drives each
 * page: it marks loading, fetches the page, reads matching local rows on the injected IO context,
 * fetches documents not yet cached, then rebuilds the list and lets handlePageLoaded either finish
 * or chain another page. Filter types, search mode and query all feed the same rebuild in
 * updateAnnotationList, so each setter ends by calling it. When a fetch fails for lack of
 * connection, all locally stored annotations are shown instead. Loading, error, toast and search
 * signals go out through separate LiveData fields.
 */
package app.annotations2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import annotation.bridge.AnnotationDao
import annotation.bridge.AnnotationMapper
import annotation.bridge.LocalAnnotation
import app.di3.ServiceLocator
import app.injection2.Log
import app.injection2.UserManager
import app.library2.AnnotationListBuilder
import app.livedata.SingleEventLiveData
import app.model.ReferrerSource
import app.resources.AppResourceIds
import com.solvirel.api.models.DiscoverCompilation
import com.solvirel.api.models.Document
import com.solvirel.api.models.UserAnnotations
import com.solvirel.app.SolvirelApp
import com.solvirel.app.ui.SearchResetListener
import com.solvirel.dataia.room.model.AnnotationType
import java.io.IOException
import java.nio.channels.NotYetConnectedException
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import reader.navigation.ReaderNavigationTarget

class LibraryAnnotationsViewModel : ViewModel(), SearchResetListener {

    companion object {
        private const val TAG = "LibraryAnnotationsViewModel"
    }

    enum class SearchMode {
        SEARCH,
        DEFAULT
    }

    private enum class LoadState {
        LOADING,
        COMPLETE
    }

    /**
     * Snapshot of the last answered page. response stays null after a recorded non-offline
     * failure, which reads as no more pages.
     */
    private data class ResponseState(val requestedPage: Int, val response: UserAnnotations? = null)

    @Inject
    lateinit var modulesGenerator: AnnotationListBuilder

    @Inject
    lateinit var annotationsFilterStore: ItemStore<AnnotationType2>

    @Inject
    lateinit var caseToNavigateToEpubReader: ReaderNavigationTarget

    @Inject
    lateinit var ioCoroutineContext: CoroutineContext

    @Inject
    lateinit var annotationsRepository: AnnotationsRepository

    @Inject
    lateinit var annotationBridge: AnnotationDao

    @Inject
    lateinit var userManager: UserManager

    /**
     * Set while a page is in flight. canLoadMore refuses unforced loads while it is true, and
     * handlePageLoaded clears it before chaining the next page.
     */
    private var requestInProgress = false
    /**
     * Last page number requested. It is pre-incremented before each fetch, so the first request
     * asks for page 1.
     */
    private var requestPageNumber = 0
    private var responseState: ResponseState? = null
    /**
     * Starts at ALL, which handlePageLoaded treats as no filter at all.
     */
    private var filterTypes: List<AnnotationType2> = listOf(AnnotationType2.ALL)
    var searchMode = SearchMode.DEFAULT
        private set

    val annotationsLiveData = MutableLiveData<DiscoverCompilation>()
    val loadingLiveData = MutableLiveData<Boolean>()
    val loadingMoreLiveData = MutableLiveData<Boolean>()
    val errorEvent = SingleEventLiveData<Int>()
    val toastMessage = MutableLiveData<String>()
    val searchEvent = SingleEventLiveData<Unit>()

    /**
     * Every loaded annotation across pages, in arrival order. searchResults holds only those that
     * matched the query at the time they were added.
     */
    private val annotations: MutableList<LocalAnnotation> = arrayListOf()
    private val searchResults: MutableList<LocalAnnotation> = arrayListOf()
    /**
     * Cache shared across pages, so documents already present are not requested again by
     * loadDocumentsForAnnotations.
     */
    private val documents = linkedMapOf<Int, Document>()  // server id mapped to Document

    private var query: String = ""

    init {
        // Fills the lateinit fields; reading any of them before this runs would throw.
        ServiceLocator.get().inject(this)
    }


    /**
     * Search mode with a blank query never loads, even when forced. Otherwise a forced load always
     * passes, while an unforced one needs no request in flight and a previous response reporting
     * more pages. Before any response, only a forced load can start paging.
     */
    private fun canLoadMore(forceLoad: Boolean): Boolean {
        return (searchMode == SearchMode.SEARCH && query.isBlank()).not()
                && (forceLoad
                || (requestInProgress.not() && responseState?.response?.hasMorePages ?: false))
    }

    /**
     * Returns the annotations whose preview text, note or document title contains [query], ignoring case.
     */
    fun filterAnnotations(query: String, annotations: List<LocalAnnotation>): List<LocalAnnotation> {
        return annotations.filter {
            val match1 = it.previewText?.contains(query, true) ?: false
            val match2 = it.note?.contains(query, true) ?: false
            // Title matching only sees documents already in the cache, so an annotation whose
            // document has not been fetched can match on its text and note alone.
            val match3 = documents[it.documentId]?.title?.contains(query, true) ?: false

            match1 || match2 || match3
        }
    }

    private fun handleLoadError(result: AnnotationResult.Failure) {
        // Any IOException subtype maps to the network message and everything else to the generic
        // one. The load is then marked complete so the indicators stop.
        errorEvent.setValue(if (result.exception is IOException) AppResourceIds.networkError else AppResourceIds.genericError)
        setLoadState(LoadState.COMPLETE)
    }

    private fun loadDocumentsForAnnotations(annotations: List<LocalAnnotation>, onDocumentsLoaded: () -> Unit) {
        // For an empty list, onDocumentsLoaded is invoked at once.
        if (annotations.isEmpty()) {
            onDocumentsLoaded.invoke()
            return
        }

        // Collects distinct document ids not yet cached. For annotations in documents 5, 5 and 7,
        // with 7 already cached, only {5} is requested.
        val documentIds = annotations.filter { documents.containsKey(it.documentId).not() }
                .map { it.documentId }.toHashSet()

        if (documentIds.isEmpty()) {
            Log.debugWithTag(TAG, "No docs to load, all annotations already have associated documents")
            onDocumentsLoaded.invoke()
            return
        }

        // The callback runs only after a successful fetch. On failure it is skipped, so the caller
        // does not rebuild the list, and the error path ends loading instead.
        annotationsRepository.fetchDocumentAnnotations(documentIds) { result ->
            when (result) {
                is AnnotationResult.Success -> {
                    (result.data as List<Document>).forEach {
                        // Keyed by serverId, while lookups elsewhere in this class use an
                        // annotation's documentId, so an entry is only found when the two agree.
                        documents[it.serverId] = it
                    }

                    onDocumentsLoaded.invoke()
                }

                is AnnotationResult.Failure -> {
                    handleLoadError(result)
                }
            }
        }
    }


    private fun handlePageLoaded(initialModuleCount: Int, filteredModuleCount: Int, hasMorePages: Boolean) {
        // Any search, or any filter list that lacks ALL, counts as filtering.
        val filtersApplied = (searchMode == SearchMode.SEARCH || filterTypes.contains(AnnotationType2.ALL).not())

        // If filtering hid every new item, the module count did not grow. For example, with only
        // NOTE selected, a page of bookmarks leaves 10 modules at 10, so the next page is fetched
        // at once instead of showing no change.
        if (filtersApplied &&
            initialModuleCount == filteredModuleCount &&
            hasMorePages
        ) {
            // Must be cleared first, because the unforced load below is rejected while a request
            // is marked in progress.
            requestInProgress = false
            loadMoreAnnotations()
        } else {
            setLoadState(LoadState.COMPLETE)
        }
    }

    private fun showAnnotationTypeToast(annotation: LocalAnnotation) {
        val message = SolvirelApp.getInstance().getString(
                when (annotation.type) {
                    AnnotationType.BOOKMARK     -> AppResourceIds.annotationTypeBookmark
                    // Highlights and notes share one message for their PDF and non-PDF variants.
                    AnnotationType.HIGHLIGHT,
                    AnnotationType.PDF_HIGHLIGHT -> AppResourceIds.annotationTypeHighlight
                    AnnotationType.NOTE,
                    AnnotationType.PDF_NOTE     -> AppResourceIds.annotationTypeNote
                }
        )

        toastMessage.value = message
    }

    private fun setLoadState(state: LoadState) {
        when (state) {
            LoadState.LOADING -> {
                // No response yet means the first page, which uses the main indicator. Later pages
                // use the load-more indicator.
                if (responseState == null) {
                    loadingLiveData.value = true
                } else {
                    loadingMoreLiveData.value = true
                }

                requestInProgress = true
            }

            LoadState.COMPLETE -> {
                // Clears the indicator that matches the page last recorded. Page 1, or no recorded
                // response at all, clears the main one.
                responseState?.let {
                    if (it.requestedPage == 1) {
                        loadingLiveData.value = false
                    } else {
                        loadingMoreLiveData.value = false
                    }
                } ?: run {
                    loadingLiveData.value = false
                }

                requestInProgress = false
            }
        }
    }

    private fun updateAnnotationList() {
        val filteredAnnotations = if (searchMode == SearchMode.SEARCH) {
            searchResults
        } else {
            annotations
        }

        // An empty filter list is shown as ALL rather than as nothing.
        val filters = when {
            filterTypes.isNotEmpty() -> filterTypes
            else                     -> listOf(AnnotationType2.ALL)
        }

        // False before any response and after a recorded failure, since both leave response null.
        val hasMorePages = responseState?.response?.hasMorePages ?: false

        annotationsLiveData.value = modulesGenerator.buildItems(
                filteredAnnotations,
                documents,
                filters,
                searchMode,
                query,
                hasMorePages
        )
    }

    fun removeAnnotation(annotationToRemove: LocalAnnotation) {
        // Removed from both lists so the item also disappears from an active search. Only the
        // first equal element in each list is removed.
        annotations.remove(annotationToRemove)
        searchResults.remove(annotationToRemove)
        updateAnnotationList()
    }

    fun setFilterType(type: AnnotationType2) {
        setFilterTypes(listOf(type))
    }

    fun setFilterTypes(type: List<AnnotationType2>) {
        filterTypes = type
        // Written to the store so that restoreFilters can reapply it later.
        annotationsFilterStore.items = type
        updateAnnotationList()
    }

    fun restoreFilters() {
        // Only a session triggers loading. Restored filters default to ALL when none were stored,
        // and the load is forced because, before any response, the unforced checks would refuse
        // it.
        if (userManager.hasSession()) {
            filterTypes = annotationsFilterStore.items ?: listOf(AnnotationType2.ALL)
            loadMoreAnnotations(true)
        } else {
            updateAnnotationList()
        }
    }

    fun clearSearch() {
        query = ""
        searchResults.clear()
        updateAnnotationList()
    }

    fun openAnnotation(annotation: LocalAnnotation, document: Document) {
        if (document.isReaderTypeEpub()) {
            // Navigation runs in viewModelScope and is skipped for non-EPUB documents. The toast
            // below is shown for every document.
            viewModelScope.launch {
                caseToNavigateToEpubReader.launch(
                    ReaderNavigationTarget.NavigationTarget.NavigateToAnnotation(
                        docId = annotation.documentId,
                        annotationLocalId = annotation.rowId,
                        referrer = ReferrerSource.REFERRER_MYLIBRARY.value
                    )
                )
            }
        }

        showAnnotationTypeToast(annotation)
    }

    fun loadMoreAnnotations(forceLoad: Boolean = false) {
        if (this.canLoadMore(forceLoad).not()) {
            Log.debugWithTag(
                    TAG,
                    "cannot load more annotations - conditions not met.\n" +
                            "(requestPageNumber: $requestPageNumber, requestInProgress: $requestInProgress, hasMorePages: ${responseState?.response?.hasMorePages})"
            )
            return
        }

        setLoadState(LoadState.LOADING)

        val page = ++requestPageNumber
        Log.debugWithTag(TAG, "loading annotations for requestPageNumber $requestPageNumber")

        // The result is handled in a coroutine so the database reads below can suspend through
        // withContext before LiveData is updated.
        annotationsRepository.fetchPageAnnotations(page) { result ->
            viewModelScope.launch {
                when (result) {
                    is AnnotationResult.Success                       -> {
                        val response = result.data as UserAnnotations
                        // Stored before the empty check, so an empty page still updates
                        // hasMorePages for later calls.
                        responseState = ResponseState(requestPageNumber, response)

                        val remoteAnnotations = response.annotations

                        if (remoteAnnotations.isNullOrEmpty()) {
                            updateAnnotationList()
                            setLoadState(LoadState.COMPLETE)
                            return@launch
                        }

                        // Module count before this page is merged. It is compared afterwards to
                        // tell whether the page changed what is shown.
                        val previousAnnotationCount = annotationsLiveData.value?.let { currentSnapshot ->
                            currentSnapshot.discoverModules?.size
                        } ?: 0

                        // Server annotations converted to the local model. This list, not the
                        // database rows, drives document loading and search matching.
                        val serverDocumentIds = remoteAnnotations.map { AnnotationMapper.fromAnnotation(it) }

                        // Database rows whose ids equal this page's server ids are read on the IO
                        // context and then appended to annotations.
                        val storedAnnotations: List<LocalAnnotation> = withContext(ioCoroutineContext) {
                            val chapterIds = serverDocumentIds.map { it.serverId.toLong() }
                            annotationBridge.findAllByIds(chapterIds) ?: listOf()
                        }

                        annotations.addAll(storedAnnotations)

                        loadDocumentsForAnnotations(serverDocumentIds) {
                            // In search mode, add the matching annotations to the search results
                            if (searchMode == SearchMode.SEARCH && query.isBlank().not()) {
                                // filter remote annotations by query
                                searchResults.addAll(filterAnnotations(query, serverDocumentIds))
                            }

                            updateAnnotationList()

                            val currentAnnotationCount = annotationsLiveData.value?.let { currentSnapshot ->
                                currentSnapshot.discoverModules?.size
                            } ?: 0

                            handlePageLoaded(previousAnnotationCount, currentAnnotationCount, response.hasMorePages)
                        }
                    }

                    is AnnotationResult.Failure -> if (result.exception is NotYetConnectedException) {

                        // Offline: fall back to the annotations stored locally.

                        val offlineLocalAnnotations: List<LocalAnnotation> = withContext(ioCoroutineContext) {
                            // Every stored annotation is read here, not just one page, and
                            // appended to annotations.
                            annotationBridge.all ?: listOf()
                        }

                        annotations.addAll(offlineLocalAnnotations)

                        loadDocumentsForAnnotations(offlineLocalAnnotations) {
                            // In search mode, add the matching annotations to the search results
                            if (searchMode == SearchMode.SEARCH && query.isBlank().not()) {
                                searchResults.addAll(filterAnnotations(query, offlineLocalAnnotations))
                            }

                            updateAnnotationList()

                            val currentAnnotationCount = annotationsLiveData.value?.let { currentSnapshot ->
                                currentSnapshot.discoverModules?.size
                            } ?: 0

                            // Passing 0 and false makes handlePageLoaded always complete here,
                            // because hasMorePages is false.
                            handlePageLoaded(0, currentAnnotationCount, false)
                        }
                    } else {
                        // A null response makes hasMorePages read false, so later unforced loads
                        // stop until a forced one.
                        responseState = ResponseState(requestPageNumber, null)
                        handleLoadError(result)
                    }
                }
            }
        }
    }

    fun announceAnnotation(annotation: LocalAnnotation) {
        showAnnotationTypeToast(annotation)
    }

    override fun resetSearch(animate: Boolean) {
        // Search results are kept but no longer shown; the next startSearch clears them.
        searchMode = SearchMode.DEFAULT
        query = ""
        updateAnnotationList()
    }

    fun startSearch() {
        // The list then shows the empty search results until a query arrives.
        searchMode = SearchMode.SEARCH
        clearSearch()
    }

    fun search(query: String) {
        if (query.isBlank()) {
            // A blank query keeps search mode and shows an empty list.
            clearSearch()
        } else {
            this.query = query
            searchResults.clear()
            // Only annotations already loaded are searched here. Pages loaded later add their own
            // matches in loadMoreAnnotations.
            searchResults.addAll(filterAnnotations(query, annotations))
            updateAnnotationList()
            searchEvent.sendNull()
        }
    }
}
