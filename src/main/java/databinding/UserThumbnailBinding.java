/*
 * Binds user_thumbnail by inflating it straight into a parent that becomes the root, then finding
 * a RoundedImageView and a TextView beneath it. Both must be present, or bind throws naming the
 * first one missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solvirel.app.R;
import com.solvirel.app.ui.RoundedImageView;
import component.TextView;

/**
 * View binding of user_thumbnail: a user's picture, or their initials without one.
 */
public final class UserThumbnailBinding implements ViewBinding {
    /**
     * This is a plain View root: it is whichever view bind was called with, such as the parent
     * from inflate.
     */
    @NonNull
    private final View rootView;
    @NonNull
    public final RoundedImageView profileThumbnail;
    @NonNull
    public final TextView profileImgInitials;

    private UserThumbnailBinding(@NonNull View rootView, @NonNull RoundedImageView profileThumbnail, @NonNull TextView profileImgInitials) {
        this.rootView = rootView;
        this.profileThumbnail = profileThumbnail;
        this.profileImgInitials = profileImgInitials;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static UserThumbnailBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // inflate with only a parent attaches the views and returns parent, so bind runs on
        // parent, which must be non-null.
        inflater.inflate(R.layout.user_thumbnail, parent);
        return bind(parent);
    }

    @NonNull
    public static UserThumbnailBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        // attachToParent is not consulted; the views are attached either way.
        return inflate(inflater, parent);
    }

    @NonNull
    public static UserThumbnailBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.profileThumbnail;
            RoundedImageView profileThumbnail = ViewBindings.findChildViewById(rootView, id);
            if (profileThumbnail == null) {
                break missingId;
            }
            // This is reached only after profileThumbnail was found, so if this lookup fails, id
            // names profileImgInitials in the exception.
            id = R.id.profileImgInitials;
            TextView profileImgInitials = ViewBindings.findChildViewById(rootView, id);
            if (profileImgInitials == null) {
                break missingId;
            }
            return new UserThumbnailBinding((View) rootView, profileThumbnail, profileImgInitials);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
