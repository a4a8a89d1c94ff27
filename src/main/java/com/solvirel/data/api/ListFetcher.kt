/*
 * Fetches one sorted page of a collection's documents and returns them as a plain list.
 */
package com.solvirel.data.api

import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest

suspend fun ApiRepositoryImpl.fetchList(
    listId: Int,
    listType: Int,
    page: Int,
    getContent: Boolean
): List<*> {
    val result = ApiClient.get(
        ApiRequest.CollectionDocumentsRequest.createSorted(
            listId,
            listType,
            page,
            getContent
        )
    )
        .execute()
    // On failure an empty list comes back, the same as an empty page. On success, data is cast to
    // Array and copied into a List.
    return if (result.isSuccessful) {
        (result.data as Array<*>).toList()
    } else {
        emptyList<Any>()
    }
}
