/*
 * Saves one annotation by posting it together with its document id, then returns the Annotation
 * that the repository's result handling builds from the response.
 */
package com.solvirel.data.api

import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest
import com.solvirel.dataia.room.model.Annotation

internal class CreateAnnotation(
    private val annotation: Annotation,
    private val repository: ApiRepositoryImpl,
) {
    suspend operator fun invoke(): Annotation {
        // A null document_id is sent as 0 instead of being rejected here.
        val request = ApiRequest.AnnotationSaveRequest.create(annotation.document_id ?: 0, annotation)
        val result = ApiClient.post(request).execute()
        // The cast throws unless the result is an Annotation.
        return repository.handleResult(result, "Annotations Create") as Annotation
    }
}
