/*
 * Loads the queue for one collection with a GET request and hands the executed response and its
 * label to processResponse, which builds the DataResponse.
 */
package com.solvirel.data.api

import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest
import com.solvirel.dataia.api.model.CollectionQueue

suspend fun ApiRepositoryImpl.fetchCollectionsQueue(collectionId: Int): DataResponse<CollectionQueue> =
    processResponse(
        ApiClient.get(
            ApiRequest.CollectionQueueRequest.create(
                collectionId
            )
        )
            .execute(), "Get Collections Queue"
    )
