package com.solvirel.dataia.room.model

import app.api.request.HttpMethod
import app.api.request.WriteAction

/**
 * A queued API write, a row of the Transactions table. It is sent again until it succeeds; the
 * failure counters grow with each failed try.
 */
data class Transaction(
    val _id: Long? = null,
    val endpointName: String? = null,
    val responseClass: Class<*>? = null,
    val changeMethod: HttpMethod? = null,
    val lastError: Class<*>? = null,
    val createdAtTimestampInMs: Long? = null,
    val originAction: WriteAction? = null,
    var numFailures: Int? = 0,
    var numConnectionFailures: Int? = 0,
    val params: Map<String, Any?>? = null
)
