/*
 * Executes a review delete request and returns its raw response, leaving result handling to the
 * caller.
 */
package com.solvirel.data.api

import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest

internal suspend fun reviewDeleteCall(request: ApiRequest.ReviewDeleteRequest) =
    ApiClient.delete(request)
        .execute()
