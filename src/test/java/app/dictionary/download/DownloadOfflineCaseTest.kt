/*
 * Builds DownloadOfflineCase from recording fakes of its seven dependencies, so each test can read
 * which methods were called and where navigation went. The app repository fake returns network
 * state, the document and the free space from each case's parameters. Each test launches the case
 * for document 7 from the book page's download toggle and checks the outcome, the destinations and
 * the calls.
 */
package app.dictionary.download

import app.data.ApiService
import app.data.AppRepository
import app.data.NavigationController
import app.data.NavigationHandler
import app.data.fake
import app.docs.filter.SaveOutcome
import app.document.state.UnlockDocumentContract
import app.logging.Logger
import app.model.AccessLimit
import app.model.ContentType
import app.model.DocumentFormat
import app.model.DocumentMembershipType
import app.model.DocumentPart
import app.model.FullMetadataDocument
import app.model.RatingSummary
import app.model.SampleType
import app.model.SeriesInfo
import app.model.SubscriptionStatus2
import app.offline.download.DocumentSourceStatus.DocumentOutcome
import app.offline.download.DocumentSourceStatus.SavedSourceBase
import app.model.PageName
import com.solvirel.domain.entities.NavigationDestinations
import com.solvirel.domain.entities.NetworkStatus
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** Offline download of a document: the checks made before anything is saved or unlocked. */
class DownloadOfflineCaseTest {

    /**
     * Method names of every call on any fake, in call order; JUnit builds a new instance for each
     * test, so the list starts empty.
     */
    private val calls = mutableListOf<String>()
    /**
     * The first argument of each navigateTo call.
     */
    private val destinations = mutableListOf<Any?>()

    /** An implementation of T that records each call; the answers map gives return values. */
    private inline fun <reified T> recorder(answers: Map<String, Any?> = emptyMap()): T = fake { method, args ->
        calls += method.name
        if (method.name == "navigateTo") destinations += args[0]
        // A mapped answer wins. A missing or null answer gives false for primitive boolean
        // methods, since a proxy returning null there would fail on unboxing, and Unit for the
        // rest.
        answers[method.name] ?: if (method.returnType == Boolean::class.javaPrimitiveType) false else Unit
    }

    /**
     * downloadBytes is the only varying field; the others are fixed, including 123_456_789, which
     * the second test relies on.
     */
    private fun document(downloadBytes: Long) = FullMetadataDocument(
        7, "title", "author", null, ContentType.BOOK, DocumentFormat.EPUB, DocumentPart.WholeDocument, null, null,
        null, null, downloadBytes, 0L, null, 0L, null, DocumentMembershipType.MEMBERSHIP_TYPE_STANDALONE, false, 0f, 0,
        null, null, SeriesInfo(7, null, DocumentMembershipType.MEMBERSHIP_TYPE_STANDALONE, 0, null, ContentType.BOOK, 0, null),
        123_456_789L, 0L, "en", RatingSummary(0f, 0, 0, 0, 0), emptyList(), null, AccessLimit.ThrottlingInfo(false),
        emptyList(), 10, null, 0, 0L, emptyList(), null, null, emptyList(), null, flowOf(false), 0,
        SubscriptionStatus2.Available, null, false, SampleType.PREVIEW, null,
    )

    /**
     * online fills both NetworkStatus fields; freeBytes answers getCacheSize, and downloadBytes
     * goes into the document that fetchNotes returns.
     */
    private fun case(online: Boolean, freeBytes: Long, downloadBytes: Long) = DownloadOfflineCase(
        recorder<AppRepository>(
            mapOf(
                "fetchStorage" to flowOf(null),
                "fetchFollowers" to flowOf(NetworkStatus(online, online)),
                "fetchNotes" to document(downloadBytes),
                "getCacheSize" to freeBytes,
            ),
        ),
        recorder<NavigationController>(), recorder<NavigationHandler>(), recorder<SaveOutcome>(),
        recorder<UnlockDocumentContract>(), recorder<ApiService>(), recorder<Logger>(),
    )

    @Test
    fun aDocumentLargerThanTheFreeSpaceOpensTheOutOfStoragePage() = runBlocking {
        // 5_000 bytes to download against 1_000 free, so the size check fails.
        val result = case(online = true, freeBytes = 1_000L, downloadBytes = 5_000L)
            .launch(SavedSourceBase.ForDocumentSource(7, PageName.bookpage_toggle_download), EmptyCoroutineContext)

        assertEquals(DocumentOutcome.PreconditionNotMetOutcome, result)
        assertEquals(
            listOf(NavigationDestinations.OutOfStoragePage(NavigationDestinations.OutOfStoragePage.Reason.DOWNLOAD_DOCUMENT, 7)),
            destinations,
        )
        // Nothing is saved, unlocked or fetched for routing.
        assertEquals(false, "fetchPromotion" in calls || "launch" in calls)
    }

    @Test
    fun aDocumentThatFitsGoesOnToTheAccessChecks() = runBlocking {
        // The release date (123456789) is far above the free space: only the download size counts.
        case(online = true, freeBytes = 10_000L, downloadBytes = 5_000L)
            .launch(SavedSourceBase.ForDocumentSource(7, PageName.bookpage_toggle_download), EmptyCoroutineContext)

        assertEquals(emptyList<Any?>(), destinations)
        // Reaching fetchPromotion shows that the case went past the size check.
        assertEquals(true, "fetchPromotion" in calls)
    }

    @Test
    fun withoutAConnectionNothingIsDownloaded() = runBlocking {
        // Both NetworkStatus fields are false, while the free space would have been enough.
        val result = case(online = false, freeBytes = 10_000L, downloadBytes = 5_000L)
            .launch(SavedSourceBase.ForDocumentSource(7, PageName.bookpage_toggle_download), EmptyCoroutineContext)

        assertEquals(DocumentOutcome.UnavailableOutcome, result)
        // The document is never fetched, so the connection check comes before the size check.
        assertEquals(false, "fetchNotes" in calls)
        assertEquals(emptyList<Any?>(), destinations)
    }
}
