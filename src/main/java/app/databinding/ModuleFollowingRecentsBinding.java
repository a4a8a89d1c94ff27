/*
 * Binds the following-recents module layout. inflate builds the view tree and passes its root to
 * bind, which resolves eight child views by id one after another and hands them to the private
 * constructor. The lookups run in a labeled block whose id variable tracks the current lookup, so
 * a missing view ends the block and the thrown NullPointerException carries that view's resource
 * name. The root doubles as layoutContainer, so that field, rootView and getRoot all give the same
 * ConstraintLayout.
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
import com.solvirel.app.R;
import com.solvirel.app.ui.ListItemSelectionOverlay;
import com.solvirel.presentation.thumbnail.ThumbnailView;
import component.TextView;

/**
 * View binding of module_following_recents: the followed publications' four latest covers in a
 * grid, the placeholders shown for missing ones, and the date of the latest update.
 */
public final class ModuleFollowingRecentsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /** The root, under the name the module reads it by. */
    @NonNull
    public final ConstraintLayout layoutContainer;
    @NonNull
    public final ThumbnailView topLeftThumbnail;
    @NonNull
    public final ThumbnailView topRightThumbnail;
    @NonNull
    public final ThumbnailView bottomLeftThumbnail;
    @NonNull
    public final ThumbnailView bottomRightThumbnail;
    /**
     * Plain Views with no more specific type, so bind accepts any view class under these two ids.
     */
    @NonNull
    public final View bottomLeftPlaceholder;
    @NonNull
    public final View bottomRightPlaceholder;
    @NonNull
    public final TextView lastUpdatedDate;
    @NonNull
    public final ListItemSelectionOverlay listItemSelectionOverlay;

    /**
     * No checks are made here, because bind has already proved every argument non-null.
     * layoutContainer is set from rootView, so the two never differ.
     */
    private ModuleFollowingRecentsBinding(@NonNull ConstraintLayout rootView, @NonNull ThumbnailView topLeftThumbnail, @NonNull ThumbnailView topRightThumbnail, @NonNull ThumbnailView bottomLeftThumbnail, @NonNull ThumbnailView bottomRightThumbnail, @NonNull View bottomLeftPlaceholder, @NonNull View bottomRightPlaceholder, @NonNull TextView lastUpdatedDate, @NonNull ListItemSelectionOverlay listItemSelectionOverlay) {
        this.rootView = rootView;
        this.layoutContainer = rootView;
        this.topLeftThumbnail = topLeftThumbnail;
        this.topRightThumbnail = topRightThumbnail;
        this.bottomLeftThumbnail = bottomLeftThumbnail;
        this.bottomRightThumbnail = bottomRightThumbnail;
        this.bottomLeftPlaceholder = bottomLeftPlaceholder;
        this.bottomRightPlaceholder = bottomRightPlaceholder;
        this.lastUpdatedDate = lastUpdatedDate;
        this.listItemSelectionOverlay = listItemSelectionOverlay;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ModuleFollowingRecentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated against the parent with attach off so the root gets that parent's layout
        // parameters, then added by hand when asked, so bind always gets the inflated root.
        View root = inflater.inflate(R.layout.module_following_recents, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ModuleFollowingRecentsBinding bind(@NonNull View rootView) {
        int id;
        // Lookups follow the field order: the four thumbnails, the two placeholders, the date,
        // then the selection overlay. If, say, the bottom left placeholder is missing, id still
        // holds R.id.bottom_left_placeholder at the break, and the date and overlay are never
        // looked up.
        missingId: {
            id = R.id.top_left_thumbnail;
            ThumbnailView topLeftThumbnail = ViewBindings.findChildViewById(rootView, id);
            if (topLeftThumbnail == null) {
                break missingId;
            }
            id = R.id.top_right_thumbnail;
            ThumbnailView topRightThumbnail = ViewBindings.findChildViewById(rootView, id);
            if (topRightThumbnail == null) {
                break missingId;
            }
            id = R.id.bottom_left_thumbnail;
            ThumbnailView bottomLeftThumbnail = ViewBindings.findChildViewById(rootView, id);
            if (bottomLeftThumbnail == null) {
                break missingId;
            }
            id = R.id.bottom_right_thumbnail;
            ThumbnailView bottomRightThumbnail = ViewBindings.findChildViewById(rootView, id);
            if (bottomRightThumbnail == null) {
                break missingId;
            }
            id = R.id.bottom_left_placeholder;
            View bottomLeftPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (bottomLeftPlaceholder == null) {
                break missingId;
            }
            id = R.id.bottom_right_placeholder;
            View bottomRightPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (bottomRightPlaceholder == null) {
                break missingId;
            }
            id = R.id.last_updated_date;
            TextView lastUpdatedDate = ViewBindings.findChildViewById(rootView, id);
            if (lastUpdatedDate == null) {
                break missingId;
            }
            id = R.id.list_item_selection_overlay;
            ListItemSelectionOverlay listItemSelectionOverlay = ViewBindings.findChildViewById(rootView, id);
            if (listItemSelectionOverlay == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout, or the cast throws ClassCastException before
            // any binding is returned.
            return new ModuleFollowingRecentsBinding((ConstraintLayout) rootView, topLeftThumbnail, topRightThumbnail, bottomLeftThumbnail, bottomRightThumbnail, bottomLeftPlaceholder, bottomRightPlaceholder, lastUpdatedDate, listItemSelectionOverlay);
        }
        // Only a break from the block reaches here, and id is the first id that found no view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
