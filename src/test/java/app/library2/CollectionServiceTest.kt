/*
 * Checks, against a local API held as a class rule, that a document added through the collection
 * service shows in the store's items for a newly created collection and is gone after removal. The
 * test signs in first. It creates the collection through the API client and turns the response
 * into the legacy collection type that the service takes.
 */
package app.library2

import app.access.toCollectionLegacy
import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest
import com.solvirel.api.models.Document
import com.solvirel.app.AppStart
import com.solvirel.app.AppTestRunner
import com.solvirel.dataia.api.model.CollectionApi
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/** A user's collection as the collection service adds documents to it and takes them out again. */
@RunWith(AppTestRunner::class)
class CollectionServiceTest {

    companion object {
        @ClassRule
        @JvmField
        val localApi = AppStart.LocalApi()
    }

    /** The stored listing follows the document into the collection and out of it. */
    @Test
    fun aDocumentRemovedFromACollectionLeavesItsListing() {
        AppStart.signIn()
        val collection = (ApiClient.post(ApiRequest.CollectionCreateRequest.create("Summer reads", "", false)).executeSync().data as CollectionApi).toCollectionLegacy()
        val service = CollectionService(RuntimeEnvironment.getApplication())

        service.addDocuments(collection, listOf(Document().apply { setServerId(1001); setTitle("The Quiet Harbor"); setDocumentType("book") }))
        // The addition is asserted only after AppStart.settle() returns, while the removal below
        // is asserted with no such call.
        AppStart.settle()
        assertEquals(listOf(1001), service.collectionStore.getCollectionItems(collection.serverId).map { it.docId })

        // The document is removed by server ID 1001, the same ID that was set on the document
        // added above.
        service.removeDocuments(listOf(collection), listOf(1001), null)
        assertEquals(emptyList<Int>(), service.collectionStore.getCollectionItems(collection.serverId).map { it.docId })
    }
}
