/*
 * Gives typed access to a details screen rooted in a CoordinatorLayout: six text views and a
 * ConstraintLayout, each found by id. inflate creates the tree without attaching it, attaches it
 * by hand if asked, then delegates to bind. bind resolves every child in order and either returns
 * a fully populated instance or throws naming the first missing id. The private constructor means
 * instances come only from these two factories, and all fields are final, so a binding keeps the
 * views of the tree it was built from.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResTypeD;
import app.resources.ResourceIds;

import component.TextView;

public final class DocumentDetailsBinding3 implements ViewBinding {
    @NonNull
    private final CoordinatorLayout root;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView authorText;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final TextView ratingText;

    @NonNull
    public final ConstraintLayout contentLayout;

    private DocumentDetailsBinding3(@NonNull CoordinatorLayout root, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull TextView dateText,
            @NonNull TextView authorText, @NonNull TextView descriptionText,
            @NonNull TextView ratingText, @NonNull ConstraintLayout contentLayout) {
        this.root = root;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dateText = dateText;
        this.authorText = authorText;
        this.descriptionText = descriptionText;
        this.ratingText = ratingText;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static DocumentDetailsBinding3 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the inflater returns the inflated root, which is what bind needs;
        // with attachToParent true, a null parent would fail at addView.
        View root = inflater.inflate(ResTypeD.resourceLayoutDocumentDetails, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * All seven lookups must succeed. The shared id variable always holds the id of the step being
     * tried, so after a break it names exactly the view that was not found.
     */
    @NonNull
    public static DocumentDetailsBinding3 bind(@NonNull View rootView) {
        // Each lookup that fails breaks out with the id of the missing view.
        int id;
        missingId: {
            id = ResourceIds.resourceLowerW;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.resourceLowerY;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ResourceIds.resourceLowerZ;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = ResourceIds.resourceA;
            TextView authorText = ViewBindings.findChildViewById(rootView, id);
            if (authorText == null) {
                break missingId;
            }

            id = ResourceIds.resourceB;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = ResourceIds.resourceLowerZd;
            TextView ratingText = ViewBindings.findChildViewById(rootView, id);
            if (ratingText == null) {
                break missingId;
            }

            id = ResourceIds.resourceXj;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            // The root is cast only after all lookups succeed, so a root that is not a
            // CoordinatorLayout yields a ClassCastException instead of the missing-view message.
            return new DocumentDetailsBinding3((CoordinatorLayout) rootView, titleText,
                    subtitleText, dateText, authorText, descriptionText, ratingText, contentLayout);
        }
        // Reached only through a break; getResourceName turns the numeric id into a readable name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
