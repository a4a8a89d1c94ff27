/*
 * Binds a scrolling page layout that holds a title text, a cover image and a subtitle text,
 * exposing them as titleView, imageView and footerView. inflate always inflates unattached and
 * adds the root to the parent only on request. bind then looks up each child by id in a fixed
 * order and fails with the resource name of the first one it cannot find. The two getters return
 * the title and footer views under names that fit a share-quote card.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.LayoutIds;

import app.resources.ResourceIds;

import component.SolvirelImageView;
import component.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for a layout with a ScrollView root.
 */
public final class ScrollContentBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final SolvirelImageView imageView;

    @NonNull
    public final TextView footerView;

    @NonNull
    public final TextView titleView;

    /**
     * The layout ids coverView and subtitleView land in fields named imageView and footerView.
     * Callers use the field names, not the id names.
     */
    private ScrollContentBinding(@NonNull ScrollView rootView, @NonNull TextView titleView,
            @NonNull SolvirelImageView coverView, @NonNull TextView subtitleView) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.imageView = coverView;
        this.footerView = subtitleView;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ScrollContentBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attach false yields a root whose layout parameters from the layout
        // file are not applied by a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScrollContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.scrollContentPage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScrollContentBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup assigns id before searching, so leaving this labeled block leaves id holding
        // the first missing view, and views later in the order are never checked. Example: if
        // coverView is absent, id is ResourceIds.coverView and subtitleView is not looked up.
        missingId: {
            id = ResourceIds.titleView;
            TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = ResourceIds.coverView;
            SolvirelImageView coverView = (SolvirelImageView) ViewBindings.findChildViewById(rootView, id);
            if (coverView == null) {
                break missingId;
            }

            id = ResourceIds.subtitleView;
            TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a ScrollView.
            return new ScrollContentBinding((ScrollView) rootView, titleView, coverView,
                    subtitleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** The share-quote card shows the quote in the title view. */
    @NonNull
    public TextView getQuoteTextView() {
        return titleView;
    }

    /** The share-quote card shows the book's title and author in the footer view. */
    @NonNull
    public TextView getTitleAuthorTextView() {
        return footerView;
    }
}
