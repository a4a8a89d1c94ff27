/*
 * Fetches documents for one user id and returns the response after the repository has handled it
 * under this call's label. The request also carries a publication date and a document id.
 */
package com.solvirel.data.api

import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest
import com.solvirel.api.ApiResponse

internal class UserDocumentsGet(
    private val userId: String,
    private val pubDate: Int,
    private val docId: Int,
    private val repository: ApiRepositoryImpl
) {
    suspend operator fun invoke(): ApiResponse {
        val request = ApiRequest.UserDocumentsRequest.create(
            userId,
            pubDate,
            docId
        )
        val response = ApiClient.get(request).execute()
        return repository.handleResponse(response, "User Documents Get")
    }
}
