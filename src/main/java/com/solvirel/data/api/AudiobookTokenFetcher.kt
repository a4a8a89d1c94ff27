/*
 * Fetches an audiobook token for an owner, access ID and tag with a blocking GET, and
 * processResponse wraps the result under the label "Audiobook Token Get".
 */
package com.solvirel.data.api

import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest
import com.solvirel.api.models.AudiobookTokenResult

suspend fun ApiRepositoryImpl.fetchAudiobookToken(
    ownerId: Int,
    accessId: String,
    tag: String
): DataResponse<AudiobookTokenResult> = processResponse(
    ApiClient.get(
        ApiRequest.AudiobookTokenRequest.create(
            ownerId,
            accessId,
            tag
        )
    )
        .execute(),
    "Audiobook Token Get"
)
