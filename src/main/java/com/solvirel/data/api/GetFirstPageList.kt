/*
 * Fetches a collection's documents by id, passing the fixed values 100 and 0 to the request.
 */
package com.solvirel.data.api

import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest

private suspend fun getFirstPageList(id: Int): List<Any> {
    val c = ApiClient.get(
        ApiRequest.CollectionDocumentsRequest.create(
            id, 100, 0
        )
    ).execute()
    // Reads c.data directly instead of using handleResult, so a failed response gives an empty
    // list rather than an error.
    val list = if (c.isSuccessful) (c.data as Array<Any>).toList() else emptyList()
    return list
}
