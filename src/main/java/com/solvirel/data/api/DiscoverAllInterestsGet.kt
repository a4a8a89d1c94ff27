/*
 * Builds an all-interests request for one content type, runs it as a GET, and returns what the
 * repository's handleResponse makes of the response, tagged with this call's label.
 */
package com.solvirel.data.api

import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest
import com.solvirel.api.ApiResponse
import com.solvirel.api.models.ContentType

internal class DiscoverAllInterestsGet(
    private val contentType: ContentType,
    private val repository: ApiRepositoryImpl
) {
    suspend operator fun invoke(): ApiResponse {
        val request = ApiRequest.AllInterestsRequest.create(
            contentType
        )
        val response = ApiClient.get(request).execute()
        return repository.handleResponse(response, "Discover All Interests Get")
    }
}
