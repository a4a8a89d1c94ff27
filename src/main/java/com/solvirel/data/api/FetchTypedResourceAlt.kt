/*
 * Executes a library entitlements GET and hands back the raw, nullable response; no handleResult
 * call is made here.
 */
package com.solvirel.data.api

import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest
import com.solvirel.api.ApiResponse

internal suspend inline fun fetchTypedResourceAlt(request: ApiRequest.LibraryEntitlementsRequest): ApiResponse? =
        ApiClient.get(request).execute()
