/*
 * Gives typed access to the views of a follow row. inflate builds the layout without attaching it,
 * optionally adds it to the parent, and hands it to bind. bind looks up the button, title and
 * subtitle by id and fails on the first one that is absent. The image may be null when the layout
 * lacks it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import component.Button;
import component.SolvirelImageView;
import component.TextView;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class FollowItemBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final Button learnMoreButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @Nullable
    public final SolvirelImageView image;

    private FollowItemBinding(@NonNull ConstraintLayout rootLayout, @NonNull Button learnMoreButton, @NonNull TextView titleText, @NonNull TextView subtitleText, @Nullable SolvirelImageView image) {
        this.rootLayout = rootLayout;
        this.learnMoreButton = learnMoreButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.image = image;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FollowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false and adding the view afterwards makes inflate return
        // the row itself as root rather than the parent, which bind needs.
        View root = inflater.inflate(LayoutIds.followItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FollowItemBinding bind(@NonNull View rootView) {
        int id;
        // Each required lookup records its id first, so breaking out of this block leaves id
        // naming the view that was not found.
        missingId: {
            id = ResourceIds.followButton;
            Button learnMoreButton = ViewBindings.findChildViewById(rootView, id);
            if (learnMoreButton == null) {
                break missingId;
            }

            id = ResourceIds.followTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.followSubtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // the image is optional in this layout
            SolvirelImageView image = ViewBindings.findChildViewById(rootView, ResourceIds.followImage);

            // The root must be this layout's ConstraintLayout; any other view type fails the cast.
            return new FollowItemBinding((ConstraintLayout) rootView, learnMoreButton, titleText,
                    subtitleText, image);
        }
        // getResourceName turns the failing id into its resource name. For example, a missing
        // title puts the name of followTitle in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
