/*
 * Performs a GET for one document's download in the given format string. It then passes the raw
 * response to the repository, which produces the returned ApiResponse.
 */
package com.solvirel.data.api

import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest
import com.solvirel.api.ApiResponse

internal class DocumentDownloadGet(
    private val docId: Int,
    private val format: String,
    private val repository: ApiRepositoryImpl
) {
    suspend operator fun invoke(): ApiResponse {
        val request = ApiRequest.DocumentDownloadRequest.create(
            docId,
            format
        )
        val response = ApiClient.get(request).execute()
        return repository.handleResponse(response, "Document Download Get")
    }
}
