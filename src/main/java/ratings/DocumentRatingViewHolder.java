/*
 * Decides how a document's rating is shown inside one row view. User-generated documents and
 * podcasts use the thumbs section from RatingViewHolder. Other non-sheet-music documents that have
 * a Rating use star bars and a summary text. bind picks the case and shows or collapses the
 * container, hide collapses the whole row, and isVisible reports only on the thumbs section.
 */
package ratings;

import app.resources.AppResourceIds;
import res.Plurals;
import app.resources.ResourceIds;

import android.content.res.Resources;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solvirel.api.models.Document;
import com.solvirel.api.models.Rating;
import com.solvirel.app.SolvirelApp;

import java.text.NumberFormat;

public class DocumentRatingViewHolder {
    private RatingBar averageBar;
    private View container;
    private NumberFormat numberFormat = NumberFormat.getIntegerInstance();
    private View ratingContainer;
    private TextView ratingText;
    private RatingViewHolder ratingSection;
    private RatingBar userBar;

    public DocumentRatingViewHolder(View view) {
        this.container = view;
        this.ratingContainer = view.findViewById(ResourceIds.starRatingLayout);
        this.averageBar = view.findViewById(ResourceIds.averageRatingBar);
        this.userBar = view.findViewById(ResourceIds.userRatingBar);
        this.ratingText = view.findViewById(ResourceIds.ratingSummaryText);
        this.ratingSection = new RatingViewHolder(view);
    }

    public void bind(Document document) {
        // 0 is View.VISIBLE and 8 is View.GONE; the row is shown first so that the branches below
        // can still collapse it.
        this.container.setVisibility(0);
        if (document.isUgc() || document.isPodcastEpisode() || document.isPodcastSeries()) {
            // hideWhenUnrated lets the thumbs section hide itself when the document has no
            // ratings; the star layout is always GONE in this branch.
            this.ratingSection.bind(document, new RatingViewHolder.BindOptions().setHideWhenUnrated(true));
            this.ratingContainer.setVisibility(8);
        } else if (document.getRating() != null && document.isNonUgc() && !document.isSheetMusic()) {
            this.ratingSection.setVisible(false);
            this.ratingContainer.setVisibility(0);
            Rating rating = document.getRating();
            float averageRating = rating != null ? rating.getAverageRating() : 0.0f;
            int ratingsCount = rating != null ? rating.getRatingsCount() : 0;
            int currentUserRating = document.getCurrentUserRating();
            // The user's own rating takes priority: the user bar replaces the average bar, and the
            // text shows the average through a format string. For example, an own rating of 4 with
            // average 3.7 shows four user stars next to the 3.7 text.
            if (currentUserRating > 0) {
                this.averageBar.setVisibility(8);
                this.userBar.setVisibility(0);
                this.userBar.setRating((float) currentUserRating);
                this.ratingText.setText(SolvirelApp.getInstance().getString(AppResourceIds.ratingAverageFormat, new Object[]{Float.valueOf(averageRating)}));
            } else if (ratingsCount > 0) {
                this.userBar.setVisibility(8);
                this.averageBar.setVisibility(0);
                this.averageBar.setRating(averageRating);
                TextView textView = this.ratingText;
                Resources resources = SolvirelApp.getInstance().getResources();
                textView.setText(resources.getQuantityString(Plurals.ratingsCountPlural, ratingsCount, Integer.valueOf(ratingsCount)));
            } else {
                // No own rating and a count of zero collapses the entire row.
                hide();
            }
        } else {
            this.ratingSection.setVisible(false);
            hide();
        }
    }

    public void hide() {
        this.container.setVisibility(8);
    }

    /**
     * Reflects only the thumbs section, so a row bound in star mode reports false even while it is
     * shown.
     */
    public boolean isVisible() {
        return this.ratingSection.isVisible();
    }
}
