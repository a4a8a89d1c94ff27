/*
 * POSTs a CollectionDocumentAddRequest built from collection id and the ids array, then hands the
 * response to handleResult and drops its return.
 */
package com.solvirel.data.api

import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest

internal suspend inline fun updateCollectionsDocumentsPost(
        id: Int,
        ids: IntArray,
        impl: ApiRepositoryImpl
) {
    val res = ApiClient.post(ApiRequest.CollectionDocumentAddRequest.create(id, ids)).execute()
    impl.handleResult(res!!, "Update Collections Documents Post")
}
