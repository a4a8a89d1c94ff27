/*
 * Removes a review from the server, choosing the path by whether it has text: a bare rating is
 * deleted by document id, and a written review by its server id.
 */
package com.solvirel.data.api

import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest
import com.solvirel.dataia.room.model.Review
import kotlinx.coroutines.withContext

internal suspend fun deleteReview(review: Review, impl: ApiRepositoryImpl) {
    if (review.reviewText.isNullOrEmpty()) {
        ApiClient.delete(ApiRequest.RatingRequest.create(review.document_id ?: 0))
            .execute()
            .also { impl.handleResult(it, "Rating Delete") }
    } else {
        val id = review.serverId
        // A written review needs a positive server id, with null counted as 0, so a null, zero or
        // negative id throws before any request is sent.
        if ((id ?: 0) <= 0)
            throw IllegalArgumentException("Trying to delete a review without a server id for document ${review.document_id}")
        else {
            val request = ApiRequest.ReviewDeleteRequest.create(review.serverId ?: 0)
            withContext(impl.dispatcher) {
                reviewDeleteCall(request)
            }.also { impl.handleResult(it, "Review Delete") }
        }
    }
}
