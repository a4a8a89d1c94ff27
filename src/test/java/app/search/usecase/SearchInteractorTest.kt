/*
 * Runs SearchInteractor against a reflective fake AppRepository whose answers are chosen by method
 * name and whose setters write into this test's fields, so each test can read back what the
 * interactor stored. searchingGateway delegates everything to that fake except requestWithHeaders,
 * which records the filters sent and throws the configured failure, if any. The tests cover the
 * modules and stored state after an empty search, how saved filter selections carry across
 * searches, and which error code each kind of DataException becomes.
 */
package app.search.usecase

import app.content.ErrorResult
import app.cynolor.AbstractPromoModule.SuccessModule
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.data.fake
import app.listeners2.FailureModule
import app.listeners2.SearchContracts.SearchParams.SearchRequest
import app.model.Brand
import app.model.ClientEmptyStateEntity
import app.model.ContentType2
import app.model.LayoutType
import app.model.QuestionType
import app.model.SearchContentTypeGroup
import app.model.SearchFilter
import app.model.SearchFilterOption
import app.model.SearchHeaderFiltersModuleEntity
import app.model.SearchModuleList
import app.model.SearchResult
import app.model.SearchStructure
import app.reader.errors.DataException
import app.reader.errors.FailureInformation
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import logging.Logger
import org.junit.Assert.assertEquals
import org.junit.Test
import app.model.SearchRequest as SavedSearch

/**
 * Search through SearchInteractor over the AppRepository members it is joined to (a gateway that
 * keeps what they store in memory and answers the search request with a given result).
 */
class SearchInteractorTest {

    /**
     * One multiple-choice filter whose pdf option carries true and epub false; with nothing stored
     * these flags form the selection, as the first test's sent filters and stored selections show.
     */
    private val format = SearchFilter(
        "Format", "format", 0,
        listOf(SearchFilterOption("PDF", "pdf", 0, true), SearchFilterOption("EPUB", "epub", 1, false)),
        QuestionType.MULTIPLE, LayoutType.LIST, false
    )
    private val structure = SearchStructure(
        listOf(SearchContentTypeGroup(ContentType2.BOOKS, "Books", listOf(format), 0)), emptyMap(), false
    )

    /**
     * These fields are the fake's storage: setExtraHeaders and setLibraryState write selections
     * and saved for their getters, recent gathers every setAuthToken argument, and sentFilters
     * gathers every request's filters.
     */
    private var selections: Map<String, Map<String, Boolean>>? = null
    private var saved: SavedSearch? = null
    private val recent = mutableListOf<String>()
    private val sentFilters = mutableListOf<Map<String, List<String>>>()
    private var failure: Exception? = null

    /**
     * A method not named here throws UnsupportedOperationException, so any unexpected repository
     * call fails the test.
     */
    private val gateway = fake<AppRepository> { m, a ->
        @Suppress("UNCHECKED_CAST")
        when (m.name) {
            "getVersionName" -> "session-1"
            "fetchLibrary" -> structure
            "getNavigationTarget" -> Brand.PREMIUM
            "getLibraryState" -> saved
            "setLibraryState" -> { saved = a[0] as SavedSearch; null }
            "getHeaders" -> selections
            "setExtraHeaders" -> { selections = a[0] as Map<String, Map<String, Boolean>>?; null }
            "setAuthToken" -> { recent += a[0] as String; null }
            else -> throw UnsupportedOperationException(m.name)
        }
    }

    // A proxy can't throw the checked DataException itself (it would arrive wrapped).
    private val searchingGateway = object : AppRepository by gateway {
        override suspend fun requestWithHeaders(
            query: String, fingerprint: String, actionType: Int, correlationData: Map<String, List<String>>,
        ): SearchResult {
            sentFilters += correlationData
            // The filters are recorded before the failure is thrown, so a failed search still
            // shows what was sent.
            failure?.let { throw it }
            return SearchResult(emptyList(), emptyList())
        }
    }

    private val interactor = SearchInteractor(searchingGateway, fake<AnalyticsTracker> { _, _ -> null }, fake<Logger> { _, _ -> null })

    /**
     * Only the first value the flow emits is taken; filters defaults to null, meaning the request
     * carries no selection.
     */
    private fun search(query: String, filters: Map<String, Any?>? = null): ErrorResult = runBlocking {
        interactor.execute(SearchRequest(query, "books", filters)).first()
    }

    @Test
    fun searchWithoutResultsShowsFiltersAndEmptyStateAndRemembersTheQuery() {
        val state = search("cats") as SuccessModule
        val modules = (state.moduleList as SearchModuleList).modules
        assertEquals(listOf(SearchHeaderFiltersModuleEntity::class, ClientEmptyStateEntity::class), modules.map { it::class })
        assertEquals("session-1", (state.moduleList as SearchModuleList).searchSessionId)
        assertEquals(listOf("cats"), recent)
        assertEquals(mapOf("format" to listOf("pdf")), sentFilters.single())
        assertEquals("cats", saved?.query)
        assertEquals(mapOf("format" to mapOf("pdf" to true, "epub" to false)), selections)
    }

    @Test
    fun storedSelectionsHoldForTheSameQueryAndAreClearedByANewOne() {
        // Trace: the explicit selection sends epub and is stored; the second cats search carries
        // none and reuses the stored epub; dogs is a new query, so the stored selection is dropped
        // and the pdf default is sent.
        search("cats", mapOf("format" to mapOf("pdf" to false, "epub" to true)))
        search("cats")
        search("dogs")
        assertEquals(
            listOf(mapOf("format" to listOf("epub")), mapOf("format" to listOf("epub")), mapOf("format" to listOf("pdf"))),
            sentFilters
        )
    }

    @Test
    fun unreachableServerIsAConnectionErrorAndOtherDataFailuresAServerError() {
        // Each DataException sets one FailureInformation flag: unreachable maps to
        // CONNECTION_ERROR, and a server-returned error to SERVER_ERROR.
        failure = DataException("offline", null, FailureInformation(isUnableToReachServer = true))
        assertEquals(FailureModule(ErrorResult.ErrorCode.CONNECTION_ERROR), search("cats"))
        failure = DataException("bad gateway", null, FailureInformation(isServerReturnedError = true))
        assertEquals(FailureModule(ErrorResult.ErrorCode.SERVER_ERROR), search("cats"))
    }
}
