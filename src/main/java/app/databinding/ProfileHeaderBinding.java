/*
 * Wraps an already inflated profile header, which includes value-proposition rows, and exposes its
 * child views as final fields. It has no inflate method, so callers must pass a view they created.
 * bind checks the sixteen required children in a fixed order and reports the first id it cannot
 * find. The root itself serves as both rootView and content.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ResourceIds;

import component.SolvirelImageView;
import component.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ProfileHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SolvirelImageView avatar;

    @NonNull
    public final TextView name;

    /**
     * Typed as a plain View, so any view class in the layout is accepted here without a cast.
     */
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
     * Not looked up by id: bind assigns the root view itself, so it is identical to the root that
     * getRoot returns.
     */
    @NonNull
    public final ConstraintLayout content;

    /** The value proposition rows shown under the header on the subscription screens. */
    @NonNull
    public final View valuePropDivider;
    /**
     * Cast to the platform ImageView, so any ImageView subclass in the layout fits.
     */
    @NonNull
    public final ImageView emailIcon;
    @NonNull
    public final TextView reminderValuePropText;
    @NonNull
    public final ImageView valuePropIcon2;
    @NonNull
    public final TextView valuePropText2;
    @NonNull
    public final ImageView valuePropIcon3;
    @NonNull
    public final TextView valuePropText3;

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
            @NonNull ConstraintLayout content,
            @NonNull View valuePropDivider,
            @NonNull ImageView emailIcon,
            @NonNull TextView reminderValuePropText,
            @NonNull ImageView valuePropIcon2,
            @NonNull TextView valuePropText2,
            @NonNull ImageView valuePropIcon3,
            @NonNull TextView valuePropText3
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
        this.valuePropDivider = valuePropDivider;
        this.emailIcon = emailIcon;
        this.reminderValuePropText = reminderValuePropText;
        this.valuePropIcon2 = valuePropIcon2;
        this.valuePropText2 = valuePropText2;
        this.valuePropIcon3 = valuePropIcon3;
        this.valuePropText3 = valuePropText3;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root passed to bind, the same object as content.
        return rootView;
    }

    /**
     * Sixteen child views are required. The root must be a ConstraintLayout because it is cast twice
     * below.
     */
    public static ProfileHeaderBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported below.
        int id;
        // A failed lookup breaks out of this labeled block, skipping the return. At that point id
        // holds the id that failed.
        missingId: {
            id = ResourceIds.profile_header_avatar;
            // The order of lookups decides which id is reported when several views are missing;
            // here avatar is checked first.
            SolvirelImageView avatar = (SolvirelImageView) ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = ResourceIds.profile_header_name;
            TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = ResourceIds.profile_header_divider;
            // No cast is applied, so this check only tests that the view exists.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ResourceIds.profile_header_badge_image;
            SolvirelImageView badgeImage = (SolvirelImageView) ViewBindings.findChildViewById(rootView, id);
            if (badgeImage == null) {
                break missingId;
            }

            id = ResourceIds.profile_header_cover_image;
            SolvirelImageView coverImage = (SolvirelImageView) ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = ResourceIds.profile_header_logo_image;
            SolvirelImageView logoImage = (SolvirelImageView) ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = ResourceIds.profile_header_bio;
            TextView bio = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (bio == null) {
                break missingId;
            }

            id = ResourceIds.profile_header_followers;
            TextView followers = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (followers == null) {
                break missingId;
            }

            id = ResourceIds.profile_header_rating;
            TextView rating = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (rating == null) {
                break missingId;
            }

            // The five value-proposition views are checked after the header views, so a header
            // missing views of both kinds reports a header id.
            id = ResourceIds.value_prop_divider;
            View valuePropDivider = ViewBindings.findChildViewById(rootView, id);
            if (valuePropDivider == null) {
                break missingId;
            }

            id = ResourceIds.email_icon;
            ImageView emailIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (emailIcon == null) {
                break missingId;
            }

            id = ResourceIds.reminder_value_prop_text;
            TextView reminderValuePropText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (reminderValuePropText == null) {
                break missingId;
            }

            id = ResourceIds.value_prop_icon_2;
            ImageView valuePropIcon2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (valuePropIcon2 == null) {
                break missingId;
            }

            id = ResourceIds.value_prop_text_2;
            TextView valuePropText2 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (valuePropText2 == null) {
                break missingId;
            }

            id = ResourceIds.value_prop_icon_3;
            ImageView valuePropIcon3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (valuePropIcon3 == null) {
                break missingId;
            }

            id = ResourceIds.value_prop_text_3;
            TextView valuePropText3 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (valuePropText3 == null) {
                break missingId;
            }

            // Runs only after all sixteen lookups succeed, so content never refers to a partially
            // checked root.
            ConstraintLayout content = (ConstraintLayout) rootView;

            // The root is cast again for rootView; both fields end up pointing at one
            // ConstraintLayout.
            return new ProfileHeaderBinding((ConstraintLayout) rootView, avatar, name, divider,
                    badgeImage, coverImage, logoImage, bio, followers, rating, content,
                    valuePropDivider, emailIcon, reminderValuePropText, valuePropIcon2, valuePropText2, valuePropIcon3, valuePropText3);
        }
        // getResourceName turns the numeric id into its resource name for the NullPointerException
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
