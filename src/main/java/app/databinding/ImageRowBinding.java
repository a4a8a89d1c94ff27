/*
 * Wraps the image_row layout. bind looks up the icon and label children of a ConstraintLayout root
 * and throws a NullPointerException naming the first missing id. inflate creates the layout and
 * then binds it. The root is also exposed as the container field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

import component.TextView;

public final class ImageRowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView label;

    private ImageRowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
                            @NonNull ConstraintLayout container, @NonNull TextView label) {
        this.rootView = rootView;
        this.icon = icon;
        this.container = container;
        this.label = label;
    }

    @NonNull
    public static ImageRowBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block keeps in id the lookup being tried. A null result breaks out with id
        // still set, so the message below names that exact resource.
        missingId: {
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            // The root itself is the container, so a root of another type fails here with a
            // ClassCastException instead of the missing-id error.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            // container is passed twice: once as the root returned by getRoot and once as the
            // public container field.
            return new ImageRowBinding(container, icon, container, label);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ImageRowBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets parent supply layout parameters.
        // Attaching is then done by hand, so parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.image_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
