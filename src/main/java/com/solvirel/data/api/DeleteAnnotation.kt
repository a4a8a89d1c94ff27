/*
 * Deletes one annotation with an HTTP DELETE built from the whole Annotation object, then runs the
 * response through repository handling and discards its result.
 */
package com.solvirel.data.api

import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest
import com.solvirel.dataia.room.model.Annotation

internal class DeleteAnnotation(
    private val annotation: Annotation,
    private val repository: ApiRepositoryImpl,
) {
    suspend operator fun invoke() {
        val request = ApiRequest.AnnotationDeleteRequest.create(annotation)
        val result = ApiClient.delete(request).execute()
        repository.handleResult(result, "Annotation Delete")
    }
}
