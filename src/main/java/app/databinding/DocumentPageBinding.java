/*
 * Holds typed references to the child views of the document page layout, whose root is a
 * RoundedFrameLayout. bind looks up each required child by id in a fixed order and wraps two of
 * them in nested bindings, ShimmerBinding and RatingItemBinding. It builds the instance only when
 * every lookup succeeds; the first absent id ends the search with a NullPointerException naming
 * that id. inflate creates the tree without attaching it, optionally adds it to the parent, then
 * delegates to bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;
import app.resources.ResTypeD;

import com.solvirel.app.discover_modules.interests_carousel.CategoriesCarouselView;
import com.solvirel.presentation.document.DocumentRestrictionsView;
import com.solvirel.presentation.document.feedback.MibeBexQuickViewTooltip;
import com.solvirel.presentation.modules.document_list_item.DocumentHeader;
import com.solvirel.presentation.thumbnail.ThumbnailView;

import component.Button;
import component.RoundedFrameLayout;
import component.SolvirelImageView;
import component.TextView;

public final class DocumentPageBinding implements ViewBinding {

    /**
     * Typed as RoundedFrameLayout so getRoot can return the narrower type; bind casts the root
     * view to it.
     */
    @NonNull
    private final RoundedFrameLayout rootView;

    /**
     * Found at ResourceIds.pageTitle.
     */
    @NonNull
    public final TextView titleView;

    @NonNull
    public final SolvirelImageView coverImage;

    @NonNull
    public final ConstraintLayout infoLayout;

    @NonNull
    public final Button primaryButton;

    @NonNull
    public final Button secondaryButton;

    @NonNull
    public final LinearLayoutCompat actionsLayout;

    /**
     * Found at ResourceIds.pageSubtitle.
     */
    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final MibeBexQuickViewTooltip feedbackTooltip;

    @NonNull
    public final DocumentRestrictionsView restrictionsView;

    @NonNull
    public final DocumentHeader documentHeader;

    /**
     * Not the view itself but a binding created from the view found at ResourceIds.actionBar.
     */
    @NonNull
    public final ShimmerBinding actionBar;

    @NonNull
    public final CategoriesCarouselView categoriesCarousel;

    @NonNull
    public final SolvirelImageView bannerImage;

    /**
     * Likewise a RatingItemBinding, created from the view found at ResourceIds.footer.
     */
    @NonNull
    public final RatingItemBinding footer;

    /**
     * Found at ResourceIds.pageAuthor. The field author further down is a different view, found at
     * ResourceIds.author.
     */
    @NonNull
    public final TextView authorView;

    /**
     * Found at ResourceIds.pageCount.
     */
    @NonNull
    public final TextView pagesView;

    @NonNull
    public final TextView ratingView;

    /**
     * A plain View found at ResourceIds.divider; bottomDivider is a separate view found at
     * ResourceIds.bottomDivider.
     */
    @NonNull
    public final View dividerView;

    @NonNull
    public final SolvirelImageView previewImage;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final SolvirelImageView logoImage;

    /**
     * Found at ResourceIds.pageThumbnail.
     */
    @NonNull
    public final ThumbnailView thumbnail;

    @NonNull
    public final View bottomDivider;

    /**
     * Found at ResourceIds.description, the same id DocumentHeaderItemBinding uses for its title
     * field.
     */
    @NonNull
    public final TextView descriptionView;

    @NonNull
    public final TextView footerTextView;

    @NonNull
    public final TextView viewDetails;

    @NonNull
    public final ImageView menuButton;

    @NonNull
    public final TextView author;

    @NonNull
    public final TextView narrator;

    /** The document header, under the name the quick view sets its badge through. */
    @NonNull
    public final DocumentHeader badgeView;

    /**
     * Only bind calls this private constructor, and bind has already null-checked every argument,
     * so each field is stored unchanged.
     */
    private DocumentPageBinding(@NonNull RoundedFrameLayout rootView,
                                @NonNull TextView titleView,
                                @NonNull SolvirelImageView coverImage,
                                @NonNull ConstraintLayout infoLayout,
                                @NonNull Button primaryButton,
                                @NonNull Button secondaryButton,
                                @NonNull LinearLayoutCompat actionsLayout,
                                @NonNull TextView subtitleView,
                                @NonNull MibeBexQuickViewTooltip feedbackTooltip,
                                @NonNull DocumentRestrictionsView restrictionsView,
                                @NonNull DocumentHeader documentHeader,
                                @NonNull ShimmerBinding actionBar,
                                @NonNull CategoriesCarouselView categoriesCarousel,
                                @NonNull SolvirelImageView bannerImage,
                                @NonNull RatingItemBinding footer,
                                @NonNull TextView authorView,
                                @NonNull TextView pagesView,
                                @NonNull TextView ratingView,
                                @NonNull View dividerView,
                                @NonNull SolvirelImageView previewImage,
                                @NonNull NestedScrollView scrollView,
                                @NonNull SolvirelImageView logoImage,
                                @NonNull ThumbnailView thumbnail,
                                @NonNull View bottomDivider,
                                @NonNull TextView descriptionView,
                                @NonNull TextView footerTextView,
                                @NonNull TextView viewDetails,
                                @NonNull ImageView menuButton,
                                @NonNull TextView author,
                                @NonNull TextView narrator) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.coverImage = coverImage;
        this.infoLayout = infoLayout;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.actionsLayout = actionsLayout;
        this.subtitleView = subtitleView;
        this.feedbackTooltip = feedbackTooltip;
        this.restrictionsView = restrictionsView;
        this.documentHeader = documentHeader;
        this.actionBar = actionBar;
        this.categoriesCarousel = categoriesCarousel;
        this.bannerImage = bannerImage;
        this.footer = footer;
        this.authorView = authorView;
        this.pagesView = pagesView;
        this.ratingView = ratingView;
        this.dividerView = dividerView;
        this.previewImage = previewImage;
        this.scrollView = scrollView;
        this.logoImage = logoImage;
        this.thumbnail = thumbnail;
        this.bottomDivider = bottomDivider;
        this.descriptionView = descriptionView;
        this.footerTextView = footerTextView;
        this.viewDetails = viewDetails;
        this.menuButton = menuButton;
        this.author = author;
        this.narrator = narrator;
        // Assigned from the same parameter as documentHeader, so no extra lookup is made and both
        // fields refer to one instance.
        this.badgeView = documentHeader;
    }

    @NonNull
    @Override
    public RoundedFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DocumentPageBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // With attachToParent true, parent must be non-null because addView is called on it. With
        // a null parent, the root gets no parent-based layout params.
        View root = inflater.inflate(ResTypeD.documentPage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DocumentPageBinding bind(@NonNull View rootView) {
                // Updated before each lookup so the throw at the end names the id that failed.
                int id;
// Lookups run top to bottom and stop at the first absent child. When several children are missing,
// only the earliest in this order is reported, so reordering the blocks changes which id the
// message names.
missingId: {
            id = ResourceIds.pageTitle;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = ResourceIds.coverImage;
            SolvirelImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = ResourceIds.infoLayout;
            ConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
            if (infoLayout == null) {
                break missingId;
            }

            id = ResourceIds.primaryButton;
            Button primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = ResourceIds.secondaryButton;
            Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = ResourceIds.actionsLayout;
            LinearLayoutCompat actionsLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionsLayout == null) {
                break missingId;
            }

            id = ResourceIds.pageSubtitle;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = ResourceIds.feedbackTooltip;
            MibeBexQuickViewTooltip feedbackTooltip = ViewBindings.findChildViewById(rootView, id);
            if (feedbackTooltip == null) {
                break missingId;
            }

            id = ResourceIds.restrictionsView;
            DocumentRestrictionsView restrictionsView = ViewBindings.findChildViewById(rootView, id);
            if (restrictionsView == null) {
                break missingId;
            }

            id = ResourceIds.documentHeader;
            DocumentHeader documentHeader = ViewBindings.findChildViewById(rootView, id);
            if (documentHeader == null) {
                break missingId;
            }

            id = ResourceIds.actionBar;
            // Found as a plain View because it only serves as the source for the nested binding
            // built next.
            View actionBarView = ViewBindings.findChildViewById(rootView, id);
            if (actionBarView == null) {
                break missingId;
            }
            // Runs only after the null check, so ShimmerBinding.bind always receives a non-null
            // view. Any exception thrown inside it leaves this method uncaught.
            ShimmerBinding actionBar = ShimmerBinding.bind(actionBarView);

            id = ResourceIds.categoriesCarousel;
            CategoriesCarouselView categoriesCarousel = ViewBindings.findChildViewById(rootView, id);
            if (categoriesCarousel == null) {
                break missingId;
            }

            id = ResourceIds.bannerImage;
            SolvirelImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
            if (bannerImage == null) {
                break missingId;
            }

            id = ResourceIds.footer;
            View footerView = ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }
            // Same pattern as actionBar: the footer view becomes a RatingItemBinding before the
            // remaining lookups continue.
            RatingItemBinding footer = RatingItemBinding.bind(footerView);

            id = ResourceIds.pageAuthor;
            TextView authorView = ViewBindings.findChildViewById(rootView, id);
            if (authorView == null) {
                break missingId;
            }

            id = ResourceIds.pageCount;
            TextView pagesView = ViewBindings.findChildViewById(rootView, id);
            if (pagesView == null) {
                break missingId;
            }

            id = ResourceIds.rating;
            TextView ratingView = ViewBindings.findChildViewById(rootView, id);
            if (ratingView == null) {
                break missingId;
            }

            id = ResourceIds.divider;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = ResourceIds.previewImage;
            SolvirelImageView previewImage = ViewBindings.findChildViewById(rootView, id);
            if (previewImage == null) {
                break missingId;
            }

            id = ResourceIds.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = ResourceIds.logoImage;
            SolvirelImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = ResourceIds.pageThumbnail;
            ThumbnailView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            id = ResourceIds.bottomDivider;
            View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider == null) {
                break missingId;
            }

            // findChildViewById searches only below rootView, so this layout's view with the
            // shared description id is resolved independently of the one in
            // DocumentHeaderItemBinding.
            id = ResourceIds.description;
            TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
            if (descriptionView == null) {
                break missingId;
            }

            id = ResourceIds.footerText;
            TextView footerTextView = ViewBindings.findChildViewById(rootView, id);
            if (footerTextView == null) {
                break missingId;
            }

            id = ResourceIds.viewDetails;
            TextView viewDetails = ViewBindings.findChildViewById(rootView, id);
            if (viewDetails == null) {
                break missingId;
            }

            id = ResourceIds.menuButton;
            ImageView menuButton = ViewBindings.findChildViewById(rootView, id);
            if (menuButton == null) {
                break missingId;
            }

            id = ResourceIds.author;
            TextView author = ViewBindings.findChildViewById(rootView, id);
            if (author == null) {
                break missingId;
            }

            id = ResourceIds.narrator;
            TextView narrator = ViewBindings.findChildViewById(rootView, id);
            if (narrator == null) {
                break missingId;
            }

            // The cast assumes the layout root is a RoundedFrameLayout; any other root type throws
            // ClassCastException here, after all children were found. The arguments must follow
            // the constructor's parameter order, and the compiler checks only types, so two
            // swapped TextViews would still compile.
            return new DocumentPageBinding((RoundedFrameLayout) rootView, titleView, coverImage,
                    infoLayout, primaryButton, secondaryButton, actionsLayout, subtitleView,
                    feedbackTooltip, restrictionsView, documentHeader, actionBar, categoriesCarousel,
                    bannerImage, footer, authorView, pagesView, ratingView, dividerView, previewImage,
                    scrollView, logoImage, thumbnail, bottomDivider, descriptionView, footerTextView,
                    viewDetails, menuButton, author, narrator);
        }
        // Reached only through a break, when id holds the failed lookup's id; it is turned into
        // its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
