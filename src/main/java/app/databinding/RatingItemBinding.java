/*
 * Holds typed references to every view of a rating item layout under a ConstraintLayout root:
 * labels, images, a RatingBar, thumb indicators and two layout barriers. Only bind is provided, so
 * the caller inflates the layout and passes its root. bind looks up fifteen required views in a
 * fixed order plus two optional ones, the badge image and the page count label. It builds the
 * binding only when every required view is found, and otherwise throws an exception naming the
 * first one missing.
 */
package app.databinding;

import android.view.View;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import component.SolvirelImageView;
import component.TextView;

public final class RatingItemBinding implements ViewBinding {
    @NonNull
    public final TextView authorLabel;
    @NonNull
    public final TextView alternateText;
    @NonNull
    public final TextView ratingCount;
    @NonNull
    public final SolvirelImageView thumbUpRating;
    @NonNull
    public final SolvirelImageView thumbDownRating;
    @NonNull
    public final TextView thumbPercent;
    /**
     * Null when the layout has no ratingBadge view; bind never checks it.
     */
    @Nullable
    public final SolvirelImageView badgeImage;
    /**
     * Looked up by ratingBottomBarrier and required, so bind fails without it.
     */
    @NonNull
    public final Barrier bottomBarrier;
    @NonNull
    public final SolvirelImageView coverImage;
    @NonNull
    public final TextView footerLabel;
    @NonNull
    public final SolvirelImageView iconImage;
    /**
     * The view given to bind, cast to ConstraintLayout and returned by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final RatingBar ratingBar;
    @NonNull
    public final TextView ratingLabel;
    /**
     * Null when the layout has no ratingPageCount view, so callers must check it before use.
     */
    @Nullable
    public final TextView pageCountLabel;
    @NonNull
    public final SolvirelImageView thumbnailImage;
    @NonNull
    public final TextView titleLabel;
    /**
     * Looked up by ratingTopBarrier and required.
     */
    @NonNull
    public final Barrier topBarrier;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }

    /**
     * Each lookup runs only after the previous required view was found, so the search stops at the
     * first missing one.
     */
    public static RatingItemBinding bind(@NonNull View rootView) {
        // i always holds the id being looked up; e.g. if the title, thumbnail and author exist but
        // ratingTopBarrier does not, the message names ratingTopBarrier and the later views are
        // never searched.
        int i = ResourceIds.ratingTitle;
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, i);
        if (textView != null) {
            i = ResourceIds.ratingThumbnail;
            SolvirelImageView solvirelImageView = (SolvirelImageView) ViewBindings.findChildViewById(rootView, i);
            if (solvirelImageView != null) {
                i = ResourceIds.ratingAuthor;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, i);
                if (textView2 != null) {
                    // Optional views: may be null
                    SolvirelImageView solvirelImageView2 = (SolvirelImageView) ViewBindings.findChildViewById(rootView, ResourceIds.ratingBadge);
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, ResourceIds.ratingPageCount);
                    i = ResourceIds.ratingTopBarrier;
                    Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, i);
                    if (barrier != null) {
                        i = ResourceIds.ratingText;
                        // The view found by ratingText is stored as ratingLabel.
                        TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, i);
                        if (textView4 != null) {
                            i = ResourceIds.ratingBar;
                            RatingBar ratingBar = (RatingBar) ViewBindings.findChildViewById(rootView, i);
                            if (ratingBar != null) {
                                i = ResourceIds.ratingBottomBarrier;
                                Barrier barrier2 = (Barrier) ViewBindings.findChildViewById(rootView, i);
                                if (barrier2 != null) {
                                    i = ResourceIds.ratingCover;
                                    SolvirelImageView solvirelImageView3 = (SolvirelImageView) ViewBindings.findChildViewById(rootView, i);
                                    if (solvirelImageView3 != null) {
                                        i = ResourceIds.ratingFooter;
                                        TextView textView5 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                        if (textView5 != null) {
                                            i = ResourceIds.ratingIcon;
                                            SolvirelImageView solvirelImageView4 = (SolvirelImageView) ViewBindings.findChildViewById(rootView, i);
                                            if (solvirelImageView4 != null) {
                                                i = ResourceIds.alternateText;
                                                TextView textView6 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                if (textView6 != null) {
                                                    i = ResourceIds.ratingCount;
                                                    TextView textView7 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                    if (textView7 != null) {
                                                        i = ResourceIds.thumbUpRating;
                                                        SolvirelImageView solvirelImageView5 = (SolvirelImageView) ViewBindings.findChildViewById(rootView, i);
                                                        if (solvirelImageView5 != null) {
                                                            i = ResourceIds.thumbDownRating;
                                                            SolvirelImageView solvirelImageView6 = (SolvirelImageView) ViewBindings.findChildViewById(rootView, i);
                                                            if (solvirelImageView6 != null) {
                                                                i = ResourceIds.thumbPercent;
                                                                TextView textView8 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                if (textView8 != null) {
                                                                    // The arguments follow the lookup order, with the
                                                                    // two optional views right after the author label,
                                                                    // matching the constructor's parameter order.
                                                                    return new RatingItemBinding((ConstraintLayout) rootView, textView, solvirelImageView, textView2, solvirelImageView2, textView3, barrier, textView4, ratingBar, barrier2, solvirelImageView3, textView5, solvirelImageView4,
                                                                            textView6, textView7, solvirelImageView5, solvirelImageView6, textView8);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some required lookup returned null; getResourceName turns i into its
        // full resource name for the message.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(i));
    }

    /**
     * Reached only from bind, which has already checked every required view for null.
     */
    private RatingItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleLabel2, @NonNull SolvirelImageView thumbnailImage2, @NonNull TextView authorLabel2, @Nullable SolvirelImageView badgeImage2, @Nullable TextView pageCountLabel2, @NonNull Barrier topBarrier2, @NonNull TextView ratingLabel2, @NonNull RatingBar ratingBar2, @NonNull Barrier bottomBarrier2, @NonNull SolvirelImageView coverImage2, @NonNull TextView footerLabel2, @NonNull SolvirelImageView iconImage2, @NonNull TextView alternateText, @NonNull TextView ratingCount, @NonNull SolvirelImageView thumbUpRating, @NonNull SolvirelImageView thumbDownRating, @NonNull TextView thumbPercent) {
        this.rootLayout = rootView;
        this.titleLabel = titleLabel2;
        this.thumbnailImage = thumbnailImage2;
        this.authorLabel = authorLabel2;
        this.badgeImage = badgeImage2;
        this.pageCountLabel = pageCountLabel2;
        this.topBarrier = topBarrier2;
        this.ratingLabel = ratingLabel2;
        this.ratingBar = ratingBar2;
        this.bottomBarrier = bottomBarrier2;
        this.coverImage = coverImage2;
        this.footerLabel = footerLabel2;
        this.iconImage = iconImage2;
        this.alternateText = alternateText;
        this.ratingCount = ratingCount;
        this.thumbUpRating = thumbUpRating;
        this.thumbDownRating = thumbDownRating;
        this.thumbPercent = thumbPercent;
    }
}
