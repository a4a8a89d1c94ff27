/*
 * View binding for a list item layout rooted at a ConstraintLayout, holding leading, center,
 * trailing and extra thumbnails, title and subtitle text, a selection overlay and a cover image.
 * inflate builds the layout unattached, can add it to parent, and hands it to bind. bind resolves
 * ten child views by ID and also exposes the root as contentLayout. Every child is required, so a
 * layout that lacks any of them fails with a NullPointerException naming the missing resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvirel.app.ui.ListItemSelectionOverlay;
import com.solvirel.presentation.thumbnail.ThumbnailView;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import component.SolvirelImageView;
import component.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ThumbnailItemBinding2 implements ViewBinding {
    private final @NonNull ConstraintLayout rootView;

    public final @NonNull View leadingView;

    public final @NonNull ThumbnailView leadingThumbnail;

    public final @NonNull View centerView;

    public final @NonNull ThumbnailView centerThumbnail;

    /**
     * Filled from the itemTitle ID; subtitleText and coverImage likewise come from itemSubtitle
     * and itemImage, so field names and resource names differ.
     */
    public final @NonNull TextView titleText;

    public final @NonNull TextView subtitleText;

    /**
     * The same object as rootView. findChildViewById searches only below the root, so bind takes
     * this field from the root directly.
     */
    public final @NonNull ConstraintLayout contentLayout;

    public final @NonNull ListItemSelectionOverlay selectionOverlay;

    public final @NonNull SolvirelImageView coverImage;

    public final @NonNull ThumbnailView trailingThumbnail;

    public final @NonNull ThumbnailView extraThumbnail;

    private ThumbnailItemBinding2(@NonNull ConstraintLayout rootView, @NonNull View leadingView,
                                  @NonNull ThumbnailView leadingThumbnail, @NonNull View centerView,
                                  @NonNull ThumbnailView centerThumbnail,
                                  @NonNull TextView titleText, @NonNull TextView subtitleText,
                                  @NonNull ConstraintLayout contentLayout,
                                  @NonNull ListItemSelectionOverlay selectionOverlay,
                                  @NonNull SolvirelImageView coverImage,
                                  @NonNull ThumbnailView trailingThumbnail,
                                  @NonNull ThumbnailView extraThumbnail) {
        this.rootView = rootView;
        this.leadingView = leadingView;
        this.leadingThumbnail = leadingThumbnail;
        this.centerView = centerView;
        this.centerThumbnail = centerThumbnail;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.contentLayout = contentLayout;
        this.selectionOverlay = selectionOverlay;
        this.coverImage = coverImage;
        this.trailingThumbnail = trailingThumbnail;
        this.extraThumbnail = extraThumbnail;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ThumbnailItemBinding2 inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters here; the addView below does the attaching
        // and needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(LayoutIds.thumbnailItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ThumbnailItemBinding2 bind(@NonNull View rootView) {
        // Breaks out at the first required view that is missing.
        int id;
        // Lookups run in a fixed order and id is reassigned before each one, so a break leaves id
        // on the first missing view; for example, if both centerThumbnail and extraThumbnail are
        // absent, the message names centerThumbnail.
        missingId: {
            id = ResourceIds.leadingView;
            View leadingView = ViewBindings.findChildViewById(rootView, id);
            if (leadingView == null) {
                break missingId;
            }

            id = ResourceIds.leadingThumbnail;
            ThumbnailView leadingThumbnail = ViewBindings.findChildViewById(rootView, id);
            if (leadingThumbnail == null) {
                break missingId;
            }

            id = ResourceIds.centerView;
            View centerView = ViewBindings.findChildViewById(rootView, id);
            if (centerView == null) {
                break missingId;
            }

            id = ResourceIds.centerThumbnail;
            ThumbnailView centerThumbnail = ViewBindings.findChildViewById(rootView, id);
            if (centerThumbnail == null) {
                break missingId;
            }

            id = ResourceIds.itemTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.itemSubtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // No lookup happens for this field, so id still holds itemSubtitle here, and the cast
            // throws ClassCastException if the root is not a ConstraintLayout.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = ResourceIds.selectionOverlay;
            // Each typed lookup relies on the view found for the ID having the declared type; a
            // view of another type throws ClassCastException on assignment instead of the
            // missing-view exception.
            ListItemSelectionOverlay selectionOverlay = ViewBindings.findChildViewById(rootView, id);
            if (selectionOverlay == null) {
                break missingId;
            }

            id = ResourceIds.itemImage;
            SolvirelImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = ResourceIds.trailingThumbnail;
            ThumbnailView trailingThumbnail = ViewBindings.findChildViewById(rootView, id);
            if (trailingThumbnail == null) {
                break missingId;
            }

            id = ResourceIds.extraThumbnail;
            ThumbnailView extraThumbnail = ViewBindings.findChildViewById(rootView, id);
            if (extraThumbnail == null) {
                break missingId;
            }

            // The root is cast a second time for the rootView argument; both casts target the same
            // object and type.
            return new ThumbnailItemBinding2((ConstraintLayout) rootView, leadingView,
                    leadingThumbnail, centerView, centerThumbnail, titleText, subtitleText,
                    contentLayout, selectionOverlay, coverImage, trailingThumbnail, extraThumbnail);
        }
        // The name is looked up in the root's own Resources, and getResourceName throws
        // Resources.NotFoundException if the ID has no entry there.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
