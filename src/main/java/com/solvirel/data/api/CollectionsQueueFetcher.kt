package com.solvirel.data.api

import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest

/**
 * Executes the queue request for one collection and passes the result to processResponse.
 */
suspend fun ApiRepositoryImpl.fetchCollectionsQueue(collectionId: Int): DataResponse<CollectionListing> =
    processResponse(
        ApiClient.get(
            ApiRequest.CollectionQueueRequest.create(
                collectionId
            )
        )
            .execute(), "Get Collections Queue"
    )
