/*
 * View binding for a carousel layout rooted at a ConstraintLayout. bind requires only the cover
 * image and the RecyclerView. The content layout, icon image, button and label are looked up but
 * may be null, so callers must null-check those four fields. A missing required view ends binding
 * with a NullPointerException that names its resource.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceIds;

import component.Button;
import component.SolvirelImageView;
import component.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CarouselBinding implements ViewBinding {
    private final @NonNull ConstraintLayout rootView;

    public final @NonNull SolvirelImageView coverImage;

    public final @Nullable ConstraintLayout contentLayout;

    public final @NonNull RecyclerView recyclerView;

    public final @Nullable SolvirelImageView iconImage;

    public final @Nullable Button button;

    public final @Nullable TextView label;

    private CarouselBinding(@NonNull ConstraintLayout rootView, @NonNull SolvirelImageView coverImage,
                            @Nullable ConstraintLayout contentLayout,
                            @NonNull RecyclerView recyclerView, @Nullable SolvirelImageView iconImage,
                            @Nullable Button button, @Nullable TextView label) {
        this.rootView = rootView;
        this.coverImage = coverImage;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.iconImage = iconImage;
        this.button = button;
        this.label = label;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CarouselBinding bind(@NonNull View rootView) {
        // Breaks out at the first required view that is missing; the others are optional.
        int id;
        missingId: {
            id = ResourceIds.coverImage;
            SolvirelImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            // Optional lookups leave id untouched and never break, so the error message can only
            // name coverImage or recyclerView.
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, ResourceIds.contentLayout);

            id = ResourceIds.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            SolvirelImageView iconImage = ViewBindings.findChildViewById(rootView, ResourceIds.iconImage);

            Button button = ViewBindings.findChildViewById(rootView, ResourceIds.button);

            TextView label = ViewBindings.findChildViewById(rootView, ResourceIds.label);

            // All values are fixed here, and the binding never searches the hierarchy again, so
            // views added later with these IDs are not picked up.
            return new CarouselBinding((ConstraintLayout) rootView, coverImage, contentLayout,
                    recyclerView, iconImage, button, label);
        }
        // getResourceName turns the numeric ID into its resource name for the message; if the ID
        // has no name, it throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
