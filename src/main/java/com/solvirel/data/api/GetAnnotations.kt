/*
 * Fetches the annotations of one document through handleResult and returns them as a list.
 */
package com.solvirel.data.api

import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest
import com.solvirel.dataia.room.model.Annotation

internal suspend fun getAnnotations(documentId: Int, impl: ApiRepositoryImpl): List<Annotation> {
    val c = ApiClient.get(ApiRequest.AnnotationListRequest.create(documentId))
        .execute()
    val msg = impl.handleResult(c, "Annotations Get")
    // The value from handleResult is cast without a check, so a null or non-array value throws at
    // this line.
    @Suppress("UNCHECKED_CAST")
    return (msg as Array<Annotation>).toList()
}
