/*
 * Gives typed access to a layout with an image, a title, a scroll view and a footer text under a
 * ConstraintLayout root. inflate creates the tree with the parent's layout params, adds it only
 * when asked, then hands the root to bind. bind looks up all four children by id in a fixed order.
 * The first id not found is turned into its resource name and thrown in a NullPointerException, so
 * a returned binding never holds a null field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import component.SolvirelImageView;
import component.TextView;

public final class ScrollContentBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SolvirelImageView imageView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextView footerView;

    private ScrollContentBinding2(@NonNull ConstraintLayout rootView,
            @NonNull SolvirelImageView imageView, @NonNull TextView titleView,
            @NonNull ScrollView scrollView, @NonNull TextView footerView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.titleView = titleView;
        this.scrollView = scrollView;
        this.footerView = footerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScrollContentBinding2 inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.scrollContent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScrollContentBinding2 bind(@NonNull View rootView) {
        // Each required child is looked up in turn; a missing one leaves the block with its id.
        int id;
        missingId: {
            id = ResourceIds.scrollContentImage;
            SolvirelImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ResourceIds.scrollContentTitle;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // Typed as the platform ScrollView, so the view at this id must be that class or a
            // subclass for the assignment to succeed.
            id = ResourceIds.scrollContentScroll;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = ResourceIds.scrollContentFooter;
            TextView footerView = ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }

            // The root is cast only after every child has been found; a root that is not a
            // ConstraintLayout throws ClassCastException here.
            return new ScrollContentBinding2((ConstraintLayout) rootView, imageView, titleView,
                    scrollView, footerView);
        }
        // Example: if only the footer is missing, the first three lookups pass, and id ends as the
        // footer id that names the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
