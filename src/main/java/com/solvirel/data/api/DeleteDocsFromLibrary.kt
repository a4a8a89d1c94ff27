/*
 * Deletes library documents by id in one request and passes the response to handleResult under a
 * label.
 */
package com.solvirel.data.api

import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest

internal suspend fun deleteDocsFromLibrary(ids: Array<Int>, impl: ApiRepositoryImpl) {
    val c = ApiClient.delete(ApiRequest.LibraryUpdateRequest.create(*ids))
        .execute()
    impl.handleResult(c, "Delete Docs From Library")
}
