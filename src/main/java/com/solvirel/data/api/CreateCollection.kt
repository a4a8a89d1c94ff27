/*
 * Creates a collection from a title, description and public flag with one POST, and returns the
 * repository-handled result untyped as Any.
 */
package com.solvirel.data.api

import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest

internal class CreateCollection(
    private val title: String,
    private val description: String,
    private val isPublic: Boolean,
    private val repository: ApiRepositoryImpl,
) {
    /**
     * Callers get Any, so they must know what handleResult yields for this request before using
     * it.
     */
    suspend operator fun invoke(): Any {
        val request =
            ApiRequest.CollectionCreateRequest.create(
                title,
                description,
                isPublic,
            )
        val result = ApiClient.post(request).execute()
        return repository.handleResult(result, "Create Collection Post")
    }
}
