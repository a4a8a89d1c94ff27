/*
 * Requests recommended documents filtered by interests, interest ids and alchemy interests, any of
 * which may be null. It also sends a publication date, a document id and an optional ppt string.
 */
package com.solvirel.data.api

import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest
import com.solvirel.api.ApiResponse

internal class DiscoverTopChartsDocumentsGet(
    private val interests: Array<String>?,
    private val interestIds: IntArray?,
    private val alchemyInterests: Array<String>?,
    private val pubDate: Int,
    private val docId: Int,
    private val ppt: String?,
    private val repository: ApiRepositoryImpl
) {
    suspend operator fun invoke(): ApiResponse {
        // The arguments go through in constructor order, so any new field must keep the order that
        // RecommendedDocumentsRequest.create expects.
        val request = ApiRequest.RecommendedDocumentsRequest.create(
            interests,
            interestIds,
            alchemyInterests,
            pubDate,
            docId,
            ppt
        )
        val response = ApiClient.get(request).execute()
        return repository.handleResponse(response, "Discover Top Charts Documents Get")
    }
}
