/*
 * Looks up one document's info with a GET and returns how many documents its series holds.
 */
package com.solvirel.data.api

import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest
import com.solvirel.api.models.DocumentFile

internal class SeriesDocumentCountGet(
    private val docId: Int
) {
    suspend operator fun invoke(): Int {
        val response = ApiClient.get(ApiRequest.DocumentInfoRequest.create(docId)).execute()
        // A failed call, an empty array, or a missing doc or series all yield 0, so 0 also covers
        // documents without a series.
        return if (response.isSuccessful) {
            (response.data as Array<DocumentFile>).getOrNull(0)?.doc?.seriesCollection?.documentCount
                ?: 0
        } else {
            0
        }
    }
}
