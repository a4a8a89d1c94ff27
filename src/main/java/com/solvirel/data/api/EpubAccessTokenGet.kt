/*
 * Sends a GET built from id and token and returns whatever impl.handleResult yields for the
 * response, typed only as Any?.
 */
package com.solvirel.data.api

import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest

internal suspend inline fun epubAccessTokenGet(
        id: Int,
        token: String,
        impl: ApiRepositoryImpl
): Any? {
    val res = ApiClient.get(ApiRequest.EpubAccessTokenRequest.create(id, token)).execute()
    return impl.handleResult(res!!, "Epub Access Token Get")
}
