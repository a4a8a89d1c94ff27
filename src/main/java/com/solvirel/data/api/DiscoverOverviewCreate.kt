/*
 * Sends the discover overview request as a GET, not a POST, carrying only the personalization
 * opt-in flag. It then returns the response after the repository has handled it.
 */
package com.solvirel.data.api

import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest
import com.solvirel.api.ApiResponse

internal class DiscoverOverviewCreate(
    private val personalizationOptIn: Boolean,
    private val repository: ApiRepositoryImpl
) {
    suspend operator fun invoke(): ApiResponse {
        val request = ApiRequest.DiscoverOverviewRequest.create(
            personalizationOptIn
        )
        val response = ApiClient.get(request).execute()
        return repository.handleResponse(response, "Discover Overview Create")
    }
}
