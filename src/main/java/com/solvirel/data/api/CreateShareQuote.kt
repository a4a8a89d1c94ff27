/*
 * Posts a share-quote request built from the quote text, its document id and the shared text, and
 * returns the repository-handled response untyped as Any.
 */
package com.solvirel.data.api

import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest

internal class CreateShareQuote(
    private val quote: String,
    private val documentId: Int,
    private val sharedText: String,
    private val repository: ApiRepositoryImpl,
) {
    suspend operator fun invoke(): Any {
        val request =
            ApiRequest.ShareQuoteRequest.create(
                quote,
                documentId,
                sharedText,
            )
        val result = ApiClient.post(request).execute()
        return repository.handleResult(result, "Create share quote")
    }
}
