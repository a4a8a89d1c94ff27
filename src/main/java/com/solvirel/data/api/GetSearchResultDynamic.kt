/*
 * Runs a search with a query, type, page number and filter map in a single GET request, and
 * returns the handleResult value for the response.
 */
package com.solvirel.data.api

import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest

internal suspend fun getSearchResultDynamic(
    query: String,
    type: String,
    page: Int,
    filters: Map<*, *>,
    impl: ApiRepositoryImpl
) =
    impl.handleResult(
        ApiClient.get(
            ApiRequest.SearchDynamicRequest.create(
                query, type, page, filters
            )
        ).execute(), "Get search result dynamic"
    )
