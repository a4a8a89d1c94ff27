/*
 * Abstract base that stores six rating-and-review views as public final fields, filled once by a
 * subclass constructor. RatingReviewBinding2 is one such subclass and passes views taken from its
 * mapped bindings array. It adds no behaviour beyond holding these references.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.solvirel.app.ratings_reviews.TapToClearRatingBar;
import com.solvirel.app.ui.ExpandingTextView;

import component.Button;
import component.TextView;

public abstract class BaseRatingReviewBinding extends androidx.databinding.n_2 {

    @NonNull
    public final TapToClearRatingBar clearableRatingBar;
    @NonNull
    public final RatingBar ratingBar;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ExpandingTextView expandingText;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final Button submitButton;

    protected BaseRatingReviewBinding(Object bindingComponent, View root, int localFieldCount,
            TapToClearRatingBar clearableRatingBar, RatingBar ratingBar, TextView titleText,
            ExpandingTextView expandingText, LinearLayout container, Button submitButton) {
        // The superclass is built first with the binding component, root and count of observed
        // local fields; RatingReviewBinding2 passes 0.
        super(bindingComponent, root, localFieldCount);
        this.clearableRatingBar = clearableRatingBar;
        this.ratingBar = ratingBar;
        this.titleText = titleText;
        this.expandingText = expandingText;
        this.container = container;
        this.submitButton = submitButton;
    }

}
