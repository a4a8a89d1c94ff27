/*
 * Fetches documents related to the given document and returns whatever handleResult produces for
 * the response.
 */
package com.solvirel.data.api

import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest

internal suspend fun getRelatedDocuments(documentId: Int, impl: ApiRepositoryImpl) =
    impl.handleResult(
        ApiClient.get(
            ApiRequest.DocumentRelatedModulesRequest.create(documentId)
        )
            .execute(),
        "Related Documents get"
    )
