/*
 * Binds a two-column card layout: inflate builds the view tree from its layout resource, and bind
 * looks up seven required child views by id and passes them to the private constructor. A binding
 * therefore exists only when every view was found. The left side has a container, image, title and
 * subtitle, and the right side has a container, image and title. Callers read the public final
 * fields directly and use getRoot for the top view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import component.SolvirelImageView;
import component.TextView;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class DoubleCardBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout leftContainer;

    @NonNull
    public final SolvirelImageView ratingUpImage;

    @NonNull
    public final TextView leftTitle;

    @NonNull
    public final TextView leftSubtitle;

    @NonNull
    public final LinearLayout rightContainer;

    @NonNull
    public final SolvirelImageView ratingDownImage;

    @NonNull
    public final TextView rightTitle;

    private DoubleCardBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout leftContainer, @NonNull SolvirelImageView ratingUpImage,
            @NonNull TextView leftTitle, @NonNull TextView leftSubtitle,
            @NonNull LinearLayout rightContainer, @NonNull SolvirelImageView ratingDownImage,
            @NonNull TextView rightTitle) {
        this.rootView = rootView;
        this.leftContainer = leftContainer;
        this.ratingUpImage = ratingUpImage;
        this.leftTitle = leftTitle;
        this.leftSubtitle = leftSubtitle;
        this.rightContainer = rightContainer;
        this.ratingDownImage = ratingDownImage;
        this.rightTitle = rightTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DoubleCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater take the parent's layout
        // parameters without adding the view yet; the view is added below only when asked.
        View root = inflater.inflate(LayoutIds.layoutDoubleCard, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DoubleCardBinding bind(@NonNull View rootView) {
        // Breaking out leaves id at the view that was not found.
        int id;
        // The lookups run in order and the first missing view leaves the block, so only that view
        // is reported: if both the left container and the right title were missing, the message
        // would name the left container.
        missingId: {
            id = ResourceIds.doubleCardLeftContainer;
            // A null result means no view with this id was found under rootView, which is the only
            // way this method reaches the error path.
            LinearLayout leftContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (leftContainer == null) {
                break missingId;
            }

            id = ResourceIds.doubleCardLeftImage;
            SolvirelImageView ratingUpImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ratingUpImage == null) {
                break missingId;
            }

            id = ResourceIds.doubleCardLeftTitle;
            TextView leftTitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (leftTitle == null) {
                break missingId;
            }

            id = ResourceIds.doubleCardLeftSubtitle;
            TextView leftSubtitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (leftSubtitle == null) {
                break missingId;
            }

            id = ResourceIds.doubleCardRightContainer;
            LinearLayout rightContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rightContainer == null) {
                break missingId;
            }

            id = ResourceIds.doubleCardRightImage;
            SolvirelImageView ratingDownImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ratingDownImage == null) {
                break missingId;
            }

            id = ResourceIds.doubleCardRightTitle;
            TextView rightTitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rightTitle == null) {
                break missingId;
            }

            // The cast requires rootView to be a ConstraintLayout; any other root type throws
            // ClassCastException here, after every lookup has succeeded.
            return new DoubleCardBinding((ConstraintLayout) rootView, leftContainer, ratingUpImage,
                    leftTitle, leftSubtitle, rightContainer, ratingDownImage, rightTitle);
        }
        // Control reaches this line only through a break, so id is the failing lookup's resource
        // id, and getResourceName turns it into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
