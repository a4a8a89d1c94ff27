/*
 * Looks up one document's info with a GET and returns the document ids of its series.
 */
package com.solvirel.data.api

import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest
import com.solvirel.api.models.DocumentFile

internal class SeriesDocIdsGet(
    private val docId: Int
) {
    suspend operator fun invoke(): List<Int> {
        val response = ApiClient.get(ApiRequest.DocumentInfoRequest.create(docId)).execute()
        // Only the first DocumentFile is read. A failed call, an empty array, or a missing doc or
        // series all give an empty list.
        return if (response.isSuccessful) {
            (response.data as Array<DocumentFile>).getOrNull(0)?.doc?.seriesCollection?.docIds
                ?: emptyList()
        } else {
            emptyList()
        }
    }
}
