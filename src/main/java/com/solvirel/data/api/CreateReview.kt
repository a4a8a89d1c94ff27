/*
 * Sends a rating for a document, choosing the request by whether the review has text. Text-less
 * reviews post a rating-only request and get the input back unchanged. Reviews with text post a
 * legacy review request through ExecuteReviewRequest on the repository's dispatcher, and the
 * handled response is converted to a Room Review.
 */
package com.solvirel.data.api

import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest
import com.solvirel.api.models.legacy.ReviewLegacy
import com.solvirel.dataia.room.model.Review
import kotlinx.coroutines.withContext
import review.bridge.toRoomReview

internal class CreateReview(
    private val review: Review,
    private val repository: ApiRepositoryImpl,
) {
    suspend operator fun invoke(): Review {
        if (review.reviewText.isNullOrEmpty()) {
            // A missing document_id or rating is sent as 0.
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
                ApiRequest.ReviewCreateLegacyRequest.create(
                    review.document_id ?: 0,
                    review.rating ?: 0,
                    review.reviewText ?: "",
                )
            val result =
                withContext(repository.dispatcher) {
                    ExecuteReviewRequest(request).invoke()
                }

            // The cast throws if handleResult yields anything other than ReviewLegacy.
            val legacyReview = repository.handleResult(result, "Review Create") as ReviewLegacy
            return legacyReview.toRoomReview()
        }
        return review
    }
}
