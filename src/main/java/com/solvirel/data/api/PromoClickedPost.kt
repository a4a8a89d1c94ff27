/*
 * Reports with a POST that a promo for one document was clicked. The handled response is
 * discarded, so callers get no result back.
 */
package com.solvirel.data.api

import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest

internal class PromoClickedPost(
    private val docId: Int,
    private val repository: ApiRepositoryImpl
) {
    suspend operator fun invoke() {
        val request = ApiRequest.PromoClickedRequest.create(
            docId
        )
        val response = ApiClient.post(request).execute()
        repository.handleResponse(response, "Promo Clicked Post")
    }
}
