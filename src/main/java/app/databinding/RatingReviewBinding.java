/*
 * Declares the rating-and-review layout's views: a plain rating bar, a tap-to-clear rating bar, an
 * action button and an expanding description. It also holds an optional GarteVoHeaderViewModel
 * that subclasses read.
 */
package app.databinding;

import android.view.View;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvirel.app.ratings_reviews.TapToClearRatingBar;
import com.solvirel.app.ui.ExpandingTextView;

import app.gartevo.GarteVoHeaderViewModel;
import component.Button;

public abstract class RatingReviewBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final RatingBar ratingBar;
    @NonNull
    public final TapToClearRatingBar clearableRatingBar;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final ExpandingTextView descriptionText;

    /**
     * Null until a subclass's setViewModel stores a model; no getter is offered here.
     */
    @Nullable
    protected GarteVoHeaderViewModel viewModel;

    protected RatingReviewBinding(Object bindingComponent, View root, int localFieldCount, RatingBar ratingBar, TapToClearRatingBar clearableRatingBar, Button actionButton, ExpandingTextView descriptionText) {
        super(bindingComponent, root, localFieldCount);
        this.ratingBar = ratingBar;
        this.clearableRatingBar = clearableRatingBar;
        this.actionButton = actionButton;
        this.descriptionText = descriptionText;
    }

    /**
     * The subclass stores the model, marks it dirty and schedules a rebind.
     */
    public abstract void setViewModel(@Nullable GarteVoHeaderViewModel viewModel);

}
