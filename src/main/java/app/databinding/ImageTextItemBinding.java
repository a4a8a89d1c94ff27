/*
 * Gives typed access to the four views of an image-and-text row: a thumbnail, a separator, a title
 * and a subtitle, all required. inflate builds the row without attaching it, adds it to the parent
 * only on request, and passes it to bind. bind finds each view by id in a fixed order and throws
 * as soon as one is absent.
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

import component.SolvirelImageView;
import component.TextView;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class ImageTextItemBinding implements ViewBinding {

    /**
     * Returned by getRoot; it is kept private, so callers reach the row only through that
     * accessor.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final SolvirelImageView thumbnail;

    @NonNull
    public final View separator;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    private ImageTextItemBinding(@NonNull ConstraintLayout rootLayout, @NonNull SolvirelImageView thumbnail, @NonNull View separator, @NonNull TextView titleText, @NonNull TextView subtitleText) {
        this.rootLayout = rootLayout;
        this.thumbnail = thumbnail;
        this.separator = separator;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ImageTextItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The row is inflated with attach set to false, so inflate returns the row itself rather
        // than the parent before bind looks inside it.
        View root = inflater.inflate(LayoutIds.imageTextItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageTextItemBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run thumbnail, separator, title, subtitle, and id always holds the one last
        // tried. So if the separator is missing, the thumbnail check has already passed and the
        // message names itemSeparator.
        missingId: {
            id = ResourceIds.itemThumbnail;
            SolvirelImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            id = ResourceIds.itemSeparator;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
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

            return new ImageTextItemBinding((ConstraintLayout) rootView, thumbnail, separator,
                    titleText, subtitleText);
        }
        // A missing view surfaces as a NullPointerException carrying the resource name, not as a
        // null field.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
