/*
 * Deletes recent titles by an array of ids in one request and passes the response to handleResult.
 */
package com.solvirel.data.api

import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest

internal suspend fun recentTitlesDelete(ids: IntArray, impl: ApiRepositoryImpl) {
    val c = ApiClient.delete(ApiRequest.RecentTitlesByIdsRequest.create(ids))
        .execute()
    impl.handleResult(c, "Recent Titles Delete")
}
