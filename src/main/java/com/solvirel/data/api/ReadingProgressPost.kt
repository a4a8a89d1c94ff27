/*
 * Converts a ReadingProgress into a request with createFromProgress, POSTs it, and returns
 * handleResult's value; a null response throws NullPointerException before handleResult runs.
 */
package com.solvirel.data.api

import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest
import com.solvirel.api.models.ReadingProgress

internal suspend inline fun readingProgressPost(
        progress: ReadingProgress,
        impl: ApiRepositoryImpl
): Any? = impl.handleResult(
    ApiClient.post(
        ApiRequest.ReadingProgressRequest.createFromProgress(
            progress
        )
    ).execute()!!,
    "Reading Progress Post"
)
