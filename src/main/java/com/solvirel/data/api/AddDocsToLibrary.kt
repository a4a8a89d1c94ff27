/*
 * Posts the given document ids to the library endpoint in one request and returns whatever the
 * repository's result handling produces from the response, typed only as Any.
 */
package com.solvirel.data.api

import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest

internal class AddDocsToLibrary(
    private val documentIds: IntArray,
    private val repository: ApiRepositoryImpl,
) {
    suspend operator fun invoke(): Any {
        val request =
            ApiRequest.LibraryDocumentsRequest.create(
                *documentIds,
            )
        val result = ApiClient.post(request).execute()
        return repository.handleResult(result, "Add Docs To Library Post")
    }
}
