/*
 * Sends either a rating or a review update for a document, and returns the input review in both
 * cases. Reviews with null or empty text post a rating-only request. Other reviews are sent with
 * PUT as a review-create request labelled as an update.
 */
package com.solvirel.data.api

import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest
import com.solvirel.dataia.room.model.Review

internal class SubmitReview(
    private val review: Review,
    private val repository: ApiRepositoryImpl,
) {
    suspend operator fun invoke(): Review {
        if (review.reviewText.isNullOrEmpty()) {
            val request =
                ApiRequest.RatingRequest.createRating(
                    review.document_id ?: 0,
                    review.rating ?: 0,
                    false
                )
            val result = ApiClient.post(request).execute()
            repository.handleResult(result, "Rating Create")
        } else {
            val request =
                ApiRequest.ReviewCreateRequest.create(
                    review.document_id ?: 0,
                    review.rating ?: 0,
                    review.reviewText ?: "",
                )
            // The handled result is discarded, so the returned Review never reflects the response.
            val result = ApiClient.put(request).execute()
            repository.handleResult(result, "Review Update")
        }
        return review
    }
}
