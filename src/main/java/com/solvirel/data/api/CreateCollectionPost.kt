/*
 * Builds a collection update request from the given CollectionApi, POSTs it, and passes the
 * response to impl.handleResult without using its return value.
 */
package com.solvirel.data.api

import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest
import com.solvirel.dataia.api.model.CollectionApi

internal suspend inline fun createCollectionPost(api: CollectionApi, impl: ApiRepositoryImpl) {
    val res = ApiClient.post(ApiRequest.CollectionUpdateRequest.create(api)).execute()
    impl.handleResult(res!!, "Create Collection Post")
}
