/*
 * Requests a document access token for id via GET and returns impl.handleResult's untyped result
 * for that response.
 */
package com.solvirel.data.api

import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest

internal suspend inline fun loadDocumentDownloadToken(
        id: Int,
        impl: ApiRepositoryImpl
): Any? {
    val res = ApiClient.get(ApiRequest.DocumentAccessTokenRequest.create(id))
        .execute()

    return impl.handleResult(res!!, "Load Document Download Token Get")
}
