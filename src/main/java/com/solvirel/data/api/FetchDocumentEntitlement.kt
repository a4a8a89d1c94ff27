/*
 * Executes the caller-built entitlement GET request and returns the raw, possibly null response;
 * handleResult is not called here.
 */
package com.solvirel.data.api

import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest
import com.solvirel.api.ApiResponse

internal suspend inline fun fetchDocumentEntitlement(
        request: ApiRequest.DocumentEntitlementRequest
): ApiResponse? = ApiClient.get(request).execute()
