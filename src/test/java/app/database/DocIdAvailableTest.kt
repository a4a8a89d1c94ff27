/*
 * Starts a local API server and points ApiClient at it, then begins observing document 4242
 * through the app's DocumentStore before any row exists. It then saves that document through
 * DocumentsDbAdapter and waits up to five seconds for the observer to emit it with its title.
 */
package app.database

import apiserver.LocalApiServer
import app.di3.ServiceLocator
import app.library.sync.DocumentStore
import com.solvirel.api.ApiClient
import com.solvirel.api.models.Document
import com.solvirel.app.AppTestRunner
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/** A document row that is inserted after a screen began to observe the document reaches that screen (DocIdAvailableEvent -> DocumentRefresher). */
@RunWith(AppTestRunner::class)
class DocIdAvailableTest {

    /**
     * Port 0 lets the system pick a free port; the host is taken from the running server's
     * authority.
     */
    private val server = LocalApiServer.start(0, null).also { ApiClient.configureHost("http", it.authority, "/api/v2/") }

    @After
    fun stopServer() = server.stop()

    @Test
    fun aDocumentStoredAfterItWasAskedForReachesItsObserver() = runBlocking {
        // The store comes from the service locator's private provider field, read through
        // reflection.
        val documents = ServiceLocator.get().javaClass.getDeclaredField("documentRepositoryProvider")
            .apply { isAccessible = true }.get(ServiceLocator.get()).let { (it as javax.inject.Provider<*>).get() as DocumentStore }
        val observed = documents.updateDownloadState(4242, false)

        DocumentsDbAdapter.getInstance(RuntimeEnvironment.getApplication())
            .saveDocuments(Document().apply { setId(4242); setTitle("Salt Roads"); setDocumentType("book") })

        // A timeout gives null and fails the check, as a wrong title does.
        assertEquals("Salt Roads", withTimeoutOrNull(5000) { observed.first() }?.title)
    }
}
