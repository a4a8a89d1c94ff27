/*
 * Sends a PUT carrying the given FeedbackType for id, then passes the response to handleResult and
 * ignores the value it returns.
 */
package com.solvirel.data.api

import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest

internal suspend inline fun submitMibeBex(
        id: Int,
        type: ApiRequest.MibeBexRequest.FeedbackType,
        impl: ApiRepositoryImpl
) {
    val res = ApiClient.put(ApiRequest.MibeBexRequest.createWithFeedback(id, type)).execute()
    impl.handleResult(res!!, "Submit Document Feedback")
}
