/*
 * Binds a row layout holding one image and two text views. inflate builds the view tree, and bind
 * resolves the image, title and subtitle by id, throwing if any is absent, so every public field
 * is non-null. The root is held privately and returned by getRoot.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import component.SolvirelImageView;
import component.TextView;

public final class ImageTextRowBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SolvirelImageView image;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    private ImageTextRowBinding(@NonNull ConstraintLayout rootView,
            @NonNull SolvirelImageView image,
            @NonNull TextView title,
            @NonNull TextView subtitle) {
        this.rootView = rootView;
        this.image = image;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageTextRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is given to the inflater only for layout parameters; attaching happens below
        // when attachToParent is true, and then parent must be non-null.
        View root = inflater.inflate(LayoutIds.layoutImageTextRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageTextRowBinding bind(@NonNull View rootView) {
        // Breaking out leaves id at the view that was not found.
        int id;
        // The lookups run image, then title, then subtitle; the first one not found ends the block
        // and is the only id named in the error.
        missingId: {
            id = ResourceIds.imageTextRowImage;
            SolvirelImageView image = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = ResourceIds.imageTextRowTitle;
            TextView title = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ResourceIds.imageTextRowSubtitle;
            TextView subtitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
            return new ImageTextRowBinding((ConstraintLayout) rootView, image, title, subtitle);
        }
        // Reached only after a break, so id still holds the resource that was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
