/*
 * Subscribes to one document with a PUT request and returns the repository-handled result untyped
 * as Any.
 */
package com.solvirel.data.api

import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest

internal class UpdateSignupDocument(
    private val documentId: Int,
    private val repository: ApiRepositoryImpl,
) {
    suspend operator fun invoke(): Any {
        val request =
            ApiRequest.SubscribeDocumentRequest.create(
                documentId,
            )
        val result = ApiClient.put(request).execute()
        // The label embeds the id, so for id 42 it reads "Update Signup Document: 42".
        return repository.handleResult(result, "Update Signup Document: $documentId")
    }
}
