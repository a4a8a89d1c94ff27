/*
 * POSTs a recent-title request for id and passes the response to handleResult, discarding whatever
 * it returns.
 */
package com.solvirel.data.api

import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest

internal suspend inline fun updateRecentTitlesPost(id: Int, impl: ApiRepositoryImpl) {
    val res = ApiClient.post(ApiRequest.RecentTitleRequest.create(id)).execute()
    impl.handleResult(res!!, "Update Recent Titles Post")
}
