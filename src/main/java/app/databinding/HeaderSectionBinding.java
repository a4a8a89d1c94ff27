/*
 * Binds a header section view to its two profile image views by id, failing with the resource name
 * of the first id that cannot be found.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

import com.solvirel.app.ui.RoundedImageView;

/**
 * View binding of a header row's section container: the profile picture over its rounded backing.
 */
public final class HeaderSectionBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final RoundedImageView profileImageView;

    @NonNull
    public final ImageView profileImgRoundedBack;

    /**
     * The root is kept as a plain View with no cast, so bind accepts a root of any class.
     */
    private HeaderSectionBinding(@NonNull View rootView, @NonNull RoundedImageView profileImageView,
            @NonNull ImageView profileImgRoundedBack) {
        this.rootView = rootView;
        this.profileImageView = profileImageView;
        this.profileImgRoundedBack = profileImgRoundedBack;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static HeaderSectionBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so after a break out of the labeled block it
        // names the missing view. profileImageView is checked before profileImgRoundedBack.
        int id;
        missingId: {
            id = ResourceIds.profileImageView;
            RoundedImageView profileImageView = ViewBindings.findChildViewById(rootView, id);
            if (profileImageView == null) {
                break missingId;
            }

            id = ResourceIds.profileImgRoundedBack;
            ImageView profileImgRoundedBack = ViewBindings.findChildViewById(rootView, id);
            if (profileImgRoundedBack == null) {
                break missingId;
            }

            return new HeaderSectionBinding(rootView, profileImageView, profileImgRoundedBack);
        }
        // Reached only through a break, since the block returns once both views are found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
