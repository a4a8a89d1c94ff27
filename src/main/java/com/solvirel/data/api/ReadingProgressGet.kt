/*
 * Gets the reading progress of one document and returns the value handleResult derives from the
 * response.
 */
package com.solvirel.data.api

import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest

internal suspend fun readingProgressGet(documentId: Int, impl: ApiRepositoryImpl) =
    impl.handleResult(
        ApiClient.get(ApiRequest.ReadingProgressRequest.createForDocument(documentId))
            .execute(),
        "Reading Progress Get"
    )
