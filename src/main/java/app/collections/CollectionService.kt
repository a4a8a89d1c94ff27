/*
 * Wraps the collection endpoints of ApiClient in callback-style functions. Each call builds an
 * ApiRequest and attaches an ApiCallback that casts the untyped result and hands it to the
 * caller's doOnSuccess or doOnFailure lambda. Server collections are turned into CollectionLegacy
 * before delivery, and syncCollection converts the other way. Nothing is kept between calls, and
 * the user id is read from UserManager at call time.
 */
package app.collections

import app.access.toApiCollection
import app.access.toCollectionLegacy
import app.injection2.UserManager
import com.solvirel.api.ApiCallback
import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest
import com.solvirel.api.FailureInformation
import com.solvirel.api.models.CollectionResponse
import com.solvirel.api.models.Document
import com.solvirel.api.models.legacy.CollectionLegacy
import com.solvirel.dataia.api.model.CollectionApi

object CollectionService {

    /**
     * JvmStatic lets Java callers invoke it on the class. The success result must be a
     * CollectionApi, because it is cast before conversion.
     */
    @JvmStatic
    fun createCollection (title: String, shared: Boolean, doOnSuccess: (CollectionLegacy) -> Unit, doOnFailure: (FailureInformation?) -> Unit) {
        ApiClient.post(ApiRequest.CollectionCreateRequest.create(title, "", shared)).withCallback(object: ApiCallback<Any?>() {
            override fun onSuccess(retVal: Any?) {
                val serverCollection = retVal as CollectionApi
                doOnSuccess(serverCollection.toCollectionLegacy())
            }
            override fun onFailure(failureInfo: FailureInformation?) {
                doOnFailure(failureInfo)
            }
        }).execute()

    }

    @JvmStatic
    fun deleteCollection(collection: CollectionLegacy, doOnSuccess: () -> Unit, doOnFailure: (FailureInformation) -> Unit) {
        // Only the collection's serverId is sent, and the success lambda receives nothing from the
        // response.
        ApiClient.delete(ApiRequest.CollectionDeleteRequest.create(collection.serverId)).enqueue(object: ApiCallback<Any?>() {
            override fun onSuccess(obj: Any?) {
                doOnSuccess()
            }
            override fun onFailure(failureInfo: FailureInformation) {
                doOnFailure(failureInfo)
            }
        })
    }

    @JvmStatic
    fun fetchCollections(doOnSuccess: (Array<CollectionLegacy>) -> Unit, doOnFailure: (FailureInformation) -> Unit) {
        // Requests the collections of whichever user UserManager reports as current when the call
        // is made.
        ApiClient.get(ApiRequest.UserCollectionsRequest.create(UserManager.getCurrentUserId())).withCallback(object: ApiCallback<Any?>() {
            override fun onSuccess(retVal: Any?) {
                val serverCollections = retVal as Array<CollectionApi>
                // Each item is converted in order, so the array keeps the server's length and
                // order; an empty response gives an empty array.
                doOnSuccess(serverCollections.map { it.toCollectionLegacy() }.toTypedArray())
            }
            override fun onFailure(failureInfo: FailureInformation) {
                doOnFailure(failureInfo)
            }
        }).execute()
    }

    fun fetchCollectionDocuments(collection: CollectionLegacy, page: Int, pageSize: Int, doOnSuccess: (Array<Document>) -> Unit, doOnFailure: (FailureInformation) -> Unit) {
        // CollectionDocumentsRequest.create takes pageSize before page, the reverse of this
        // method's parameter order.
        ApiClient.get(ApiRequest.CollectionDocumentsRequest.create(collection.serverId, pageSize, page)).withCallback(CollectionInfoCallback(
            doOnSuccess, doOnFailure)).execute()
    }

    fun fetchCollectionInfo(collection: CollectionLegacy, doOnSuccess: (Array<CollectionResponse>) -> Unit, doOnFailure: (FailureInformation) -> Unit) {
        ApiClient.get(ApiRequest.CollectionInfoRequest.create(collection.serverId)).enqueue(CollectionListCallback(
            doOnSuccess, doOnFailure))
    }

    fun syncCollection(collection: CollectionLegacy) {
        // Sends the collection, converted back to the API model, through executeSync with no
        // callback, so this method reports neither success nor failure to its caller.
        ApiClient.post(ApiRequest.CollectionUpdateRequest.create(collection.toApiCollection())).executeSync()
    }

    /**
     * Used by fetchCollectionDocuments, and it delivers the response as an array of Document.
     */
    class CollectionInfoCallback(private val doOnSuccess: (Array<Document>) -> Unit, private val doOnFailure: (FailureInformation) -> Unit): ApiCallback<Any?>() {
        override fun onFailure(failureInfo: FailureInformation) {
            doOnFailure(failureInfo)
        }

        override fun onSuccess(obj: Any?) {
            onDocumentsLoaded(obj as Array<Document>)
        }

        private fun onDocumentsLoaded(collectionInfo: Array<Document>) {
            doOnSuccess(collectionInfo)
        }
    }

    /**
     * Used by fetchCollectionInfo, and it delivers the response as an array of CollectionResponse.
     */
    class CollectionListCallback(private val doOnSuccess: (Array<CollectionResponse>) -> Unit, private val doOnFailure: (FailureInformation) -> Unit): ApiCallback<Any?>() {
        override fun onFailure(failureInfo: FailureInformation) {
            doOnFailure(failureInfo)
        }

        override fun onSuccess(obj: Any?) {
            onCollectionsLoaded(obj as Array<CollectionResponse>)
        }

        private fun onCollectionsLoaded(collectionInfo: Array<CollectionResponse>) {
            doOnSuccess(collectionInfo)
        }
    }
}
