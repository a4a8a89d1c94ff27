package com.solvirel.data.api

import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest
import com.solvirel.dataia.room.model.Annotation

internal suspend inline fun Annotation.updateAnnotation(impl: ApiRepositoryImpl): Annotation {
    val res = ApiClient.put(
        ApiRequest.AnnotationUpdateRequest.create(this)
    ).execute()
    // dirty = 0 is set only on the copy returned after handleResult returns normally.
    return impl.handleResult(res!!, "Annotation Update").copy(dirty = 0)
}
