/*
 * POSTs a libraryDocuments request built from status.id followed by each element of ids, spread as
 * separate varargs, and returns handleResult's untyped result.
 */
package com.solvirel.data.api

import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest
import com.solvirel.api.models.ReadingStatus

internal suspend inline fun updateDocsWithReadingProgressPost(
        status: ReadingStatus,
        ids: IntArray,
        impl: ApiRepositoryImpl
): Any? {
    val res = ApiClient.post(
        ApiRequest.libraryDocuments(
            status.id,
            *ids
        )
    ).execute()

    return impl.handleResult(res!!, "Update Docs With Reading Progress Post")
}
