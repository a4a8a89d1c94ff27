/*
 * Book page section that always reports itself as expandable. On each bind it passes its item
 * view, the document and the fragment to a new RatingAndReviewSection with the BookPage source and
 * calls bindRating on it.
 */
package app.bookpage.holders;

import android.view.View;

import com.solvirel.api.models.Document;
import com.solvirel.app.bookpage.BookPageFragment;
import com.solvirel.app.ratings_reviews.RatingAndReviewSection;

import app.bookpage2.BookPageViewHolder;

public class RatingSection extends BookPageViewHolder {
    public RatingSection(BookPageFragment fragment, View view) {
        super(fragment, view);
    }

    @Override
    public boolean isExpandable() {
        return true;
    }

    @Override
    public void bindItem(Object item) {
        openRatingDialog((Document) item);
    }

    public void openRatingDialog(Document document) {
        // A new RatingAndReviewSection is created on every bind, and this holder keeps no
        // reference to it.
        new RatingAndReviewSection(itemView, document, bookPageFragment, RatingAndReviewSection.ReviewSource.BookPage).bindRating();
    }
}
