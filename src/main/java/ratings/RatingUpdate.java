/*
 * Immutable event holding a document's server id, its Rating after a change and the review text.
 * ReviewController posts one on the default EventBus after each rating update.
 */
package ratings;

import com.solvirel.api.models.Rating;

public final class RatingUpdate {
    private final int documentId;
    private final Rating rating;
    /**
     * Null for thumb votes and clears, because those paths pass no text.
     */
    private final String reviewText;

    public RatingUpdate(int documentId, Rating rating, String reviewText) {
        this.documentId = documentId;
        this.rating = rating;
        this.reviewText = reviewText;
    }

    public int getDocumentId() {
        return this.documentId;
    }

    public Rating getRating() {
        return this.rating;
    }

    public String getReviewText() {
        return this.reviewText;
    }
}
