/*
 * View binding for a card layout rooted at a ConstraintLayout. bind looks up the cover image, the
 * card container and two sub-layouts by ID, wraps each sub-layout in its own binding type, and
 * returns a holder whose fields are all final. Every lookup is required, so a missing view fails
 * the whole bind with a NullPointerException that names the resource, and no partly filled binding
 * is returned.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ResourceIds;

import component.SolvirelImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardItemBinding implements ViewBinding {
    private final @NonNull ConstraintLayout rootView_;

    public final @NonNull SolvirelImageView cover;

    public final @NonNull PagerBinding contentLayout;

    public final @NonNull CardView card;

    public final @NonNull ScrollableDetailBinding footer;

    private CardItemBinding(@NonNull ConstraintLayout rootView_, @NonNull SolvirelImageView cover,
                            @NonNull PagerBinding contentLayout, @NonNull CardView card,
                            @NonNull ScrollableDetailBinding footer) {
        this.rootView_ = rootView_;
        this.cover = cover;
        this.contentLayout = contentLayout;
        this.card = card;
        this.footer = footer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView_;
    }

    @NonNull
    public static CardItemBinding bind(@NonNull View rootView) {
        // Breaks out at the first required view that is missing.
        int id;
        // Each step sets id before its lookup, so a break leaves id on the view that was missing;
        // for example, if the cover is found but pagerContent is absent, the message names
        // pagerContent.
        missingId: {
            id = ResourceIds.cover;
            SolvirelImageView cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }

            id = ResourceIds.pagerContent;
            View contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            // The raw child view is wrapped with PagerBinding.bind, and the field holds that
            // nested binding rather than the view.
            PagerBinding contentLayout_ = PagerBinding.bind(contentLayout);

            id = ResourceIds.cardContainer;
            CardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = ResourceIds.footer;
            View footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }
            ScrollableDetailBinding footer_ = ScrollableDetailBinding.bind(footer);

            // Casting the root to ConstraintLayout throws ClassCastException if bind is given a
            // root of another type.
            return new CardItemBinding((ConstraintLayout) rootView, cover, contentLayout_, card,
                    footer_);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
