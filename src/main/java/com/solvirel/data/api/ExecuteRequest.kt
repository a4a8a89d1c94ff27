/*
 * Runs a prebuilt document info request as a GET and returns the raw response without repository
 * handling.
 */
package com.solvirel.data.api

import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest
import com.solvirel.api.ApiResponse

internal class ExecuteRequest(
    private val request: ApiRequest.DocumentInfoRequest
) {
    suspend operator fun invoke(): ApiResponse {
        return ApiClient.get(request).execute()
    }
}
