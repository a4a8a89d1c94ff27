package com.solvirel.data.api

import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest
import com.solvirel.dataia.room.model.Annotation

private suspend fun getAnnotations(documentId: Int, impl: ApiRepositoryImpl): List<Annotation> {
    val c = ApiClient.get(ApiRequest.AnnotationListRequest.create(documentId))
        .execute()
    val msg = impl.handleResult(c, "Annotations Get")
    // Every returned annotation gets presentation reset to 0, with other fields kept by copy.
    return msg.toList().map {
        it.copy(presentation = 0)
    }
}
