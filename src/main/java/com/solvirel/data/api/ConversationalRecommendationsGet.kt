/*
 * Fetches conversational recommendations for the given document ids: the list becomes an IntArray,
 * goes into a GET request with the limit and optional variant, and the response goes through the
 * repository.
 */
package com.solvirel.data.api

import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest
import com.solvirel.api.ApiResponse

internal class ConversationalRecommendationsGet(
    private val docIds: List<Int>,
    private val limit: Int,
    private val variant: String?,
    private val repository: ApiRepositoryImpl
) {
    suspend operator fun invoke(): ApiResponse {
        val request = ApiRequest.CrsRecommendationsRequest.create(
            docIds.toIntArray(),
            limit,
            variant
        )
        val response = ApiClient.get(request).execute()
        // The second argument is a label that identifies this call to handleResponse.
        return repository.handleResponse(response, "Conversational Recommendations get")
    }
}
