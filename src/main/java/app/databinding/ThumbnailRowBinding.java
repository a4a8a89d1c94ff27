/*
 * Wraps a ConstraintLayout row that holds a spacer, an icon, a title, a thumbnail, a subtitle and
 * an overlay, all located by resource ID. inflate inflates the thumbnailRow layout without
 * attaching and adds it to parent only when atRoot is true. It then calls bind, which returns a
 * binding only if all six children are found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import resources.LayoutIds;
import app.resources.ResourceIds;

import com.solvirel.presentation.thumbnail.ThumbnailView;

import component.TextView;

public final class ThumbnailRowBinding implements androidx.viewbinding.ViewBinding {
    private final ConstraintLayout rootLayout;
    public final View spacer;
    public final ImageView iconView;
    public final TextView titleView;
    public final ThumbnailView thumbnail;
    public final TextView subtitleView;
    public final View overlayView;
    private ThumbnailRowBinding(ConstraintLayout rootLayout, View spacer, ImageView iconView, TextView titleView, ThumbnailView thumbnail, TextView subtitleView, View overlayView) {
        this.rootLayout = rootLayout;
        this.spacer = spacer;
        this.iconView = iconView;
        this.titleView = titleView;
        this.thumbnail = thumbnail;
        this.subtitleView = subtitleView;
        this.overlayView = overlayView;
    }
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
    public static ThumbnailRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean atRoot) {
        View view = inflater.inflate(LayoutIds.thumbnailRow, parent, false);
        // parent must be non-null when atRoot is true, since addView is called on it.
        if (atRoot) { parent.addView(view); }
        return bind(view);
    }
    public static ThumbnailRowBinding bind(View view) {
        // id is updated before each lookup, so on a miss the exception names the first absent
        // child. For example, with the spacer and the icon present but no title, the message gives
        // the resource name of thumbnailRowTitle.
        int id;
        id = ResourceIds.thumbnailRowSpacer;
        // spacer and overlayView are kept as plain View, so any view type satisfies them. The
        // other four children are cast and throw ClassCastException if their type differs.
        View spacer = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (spacer != null) {
            id = ResourceIds.thumbnailRowIcon;
            ImageView iconView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (iconView != null) {
                id = ResourceIds.thumbnailRowTitle;
                TextView titleView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (titleView != null) {
                    id = ResourceIds.thumbnailRowThumbnail;
                    ThumbnailView thumbnail = (ThumbnailView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (thumbnail != null) {
                        id = ResourceIds.thumbnailRowSubtitle;
                        TextView subtitleView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (subtitleView != null) {
                            id = ResourceIds.thumbnailRowOverlay;
                            View overlayView = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                            if (overlayView != null) {
                                // The root must be a ConstraintLayout, or the cast fails.
                                return new ThumbnailRowBinding((ConstraintLayout) view, spacer, iconView, titleView, thumbnail, subtitleView, overlayView);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(id));
    }
}
