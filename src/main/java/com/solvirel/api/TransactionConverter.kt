@file:JvmName("TransactionConverter")

package com.solvirel.api

import com.solvirel.dataia.room.model.Transaction
import app.api.request.WriteAction

fun Transaction.fromRequest(request: ApiClient.ApiRequest, id: Long, originAction: WriteAction?): Transaction {
    val endpoint = request.endpoint
    // With no _id the store assigns the id. The id argument becomes the creation timestamp, and
    // both failure counters start at zero.
    return Transaction(_id = null /* auto-create id */,
        endpointName = endpoint.path,
        responseClass = endpoint.responseType,
        changeMethod = request.method,
        lastError=null,
        createdAtTimestampInMs = id,
        originAction = originAction,
        numFailures = 0,
        numConnectionFailures = 0,
        params = request.params)
}
