/*
 * Posts a legacy review-create request and returns the raw ApiResponse without handling it;
 * CreateReview runs it on its dispatcher.
 */
package com.solvirel.data.api

import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest
import com.solvirel.api.ApiResponse

internal class ExecuteReviewRequest(
    private val request: ApiRequest.ReviewCreateLegacyRequest,
) {
    suspend operator fun invoke(): ApiResponse = ApiClient.post(request).execute()
}
