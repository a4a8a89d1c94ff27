/*
 * Extension that PUTs the receiver Annotation and casts handleResult's value to Annotation, so a
 * null or non-Annotation result throws instead of returning.
 */
package com.solvirel.data.api

import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest
import com.solvirel.dataia.room.model.Annotation

internal suspend inline fun Annotation.updateAnnotation(impl: ApiRepositoryImpl): Annotation {
    val res = ApiClient.put(
        ApiRequest.AnnotationCreateRequest.create(this)
    ).execute()
    return impl.handleResult(res!!, "Annotation Update") as Annotation
}
