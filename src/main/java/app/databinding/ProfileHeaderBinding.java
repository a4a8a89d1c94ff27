package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ResourceIds;

import component.SolvirelImageView;
import component.TextView;

import bindings.ChildViews;
import bindings.RootBinding;

/**
 * Typed references for the profile header. There is no inflate method, so the view must be
 * inflated elsewhere and passed to bind.
 */
public final class ProfileHeaderBinding implements RootBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SolvirelImageView avatar;

    @NonNull
    public final TextView name;

    @NonNull
    public final View divider;

    @NonNull
    public final SolvirelImageView badgeImage;

    @NonNull
    public final SolvirelImageView coverImage;

    @NonNull
    public final SolvirelImageView logoImage;

    @NonNull
    public final TextView bio;

    @NonNull
    public final TextView followers;

    @NonNull
    public final TextView rating;

    /**
     * The root view itself, cast rather than looked up. It is the same object getRoot returns.
     */
    @NonNull
    public final ConstraintLayout content;

    private ProfileHeaderBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull SolvirelImageView avatar,
            @NonNull TextView name,
            @NonNull View divider,
            @NonNull SolvirelImageView badgeImage,
            @NonNull SolvirelImageView coverImage,
            @NonNull SolvirelImageView logoImage,
            @NonNull TextView bio,
            @NonNull TextView followers,
            @NonNull TextView rating,
            @NonNull ConstraintLayout content
    ) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.name = name;
        this.divider = divider;
        this.badgeImage = badgeImage;
        this.coverImage = coverImage;
        this.logoImage = logoImage;
        this.bio = bio;
        this.followers = followers;
        this.rating = rating;
        this.content = content;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Nine child views are required. The root must be a ConstraintLayout because it is cast twice
     * below.
     */
    public static ProfileHeaderBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported below.
        int id;
        missingId: {
            id = ResourceIds.profile_header_avatar;
            SolvirelImageView avatar = (SolvirelImageView) ChildViews.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = ResourceIds.profile_header_name;
            TextView name = (TextView) ChildViews.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = ResourceIds.profile_header_divider;
            View divider = ChildViews.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ResourceIds.profile_header_badge_image;
            SolvirelImageView badgeImage = (SolvirelImageView) ChildViews.findChildViewById(rootView, id);
            if (badgeImage == null) {
                break missingId;
            }

            id = ResourceIds.profile_header_cover_image;
            SolvirelImageView coverImage = (SolvirelImageView) ChildViews.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = ResourceIds.profile_header_logo_image;
            SolvirelImageView logoImage = (SolvirelImageView) ChildViews.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = ResourceIds.profile_header_bio;
            TextView bio = (TextView) ChildViews.findChildViewById(rootView, id);
            if (bio == null) {
                break missingId;
            }

            id = ResourceIds.profile_header_followers;
            TextView followers = (TextView) ChildViews.findChildViewById(rootView, id);
            if (followers == null) {
                break missingId;
            }

            id = ResourceIds.profile_header_rating;
            TextView rating = (TextView) ChildViews.findChildViewById(rootView, id);
            if (rating == null) {
                break missingId;
            }

            // No lookup happens here. A root of another type throws ClassCastException at this
            // line, before the constructor runs.
            ConstraintLayout content = (ConstraintLayout) rootView;

            return new ProfileHeaderBinding((ConstraintLayout) rootView, avatar, name, divider,
                    badgeImage, coverImage, logoImage, bio, followers, rating, content);
        }
        // `id` was assigned just before the lookup that failed, so it names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
