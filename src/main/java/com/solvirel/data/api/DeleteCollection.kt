/*
 * Deletes a collection by id with an HTTP DELETE, then passes the response to the repository's
 * result handling and ignores its return value, so nothing is returned.
 */
package com.solvirel.data.api

import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest

internal class DeleteCollection(
    private val collectionId: Int,
    private val repository: ApiRepositoryImpl,
) {
    suspend operator fun invoke() {
        val request =
            ApiRequest.CollectionDeleteRequest.create(
                collectionId,
            )
        val result = ApiClient.delete(request).execute()
        repository.handleResult(result, "Collection Delete")
    }
}
