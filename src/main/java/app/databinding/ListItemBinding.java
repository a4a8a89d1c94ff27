package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import component.SolvirelImageView;
import component.TextView;

import app.resources.ResourceIds;
import app.resources.ResourceLayouts;

import bindings.ChildViews;
import bindings.RootBinding;

/**
 * Typed references for the list item. All six child views are required.
 */
public final class ListItemBinding implements RootBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final SolvirelImageView thumbnail;

    @NonNull
    public final TextView label;

    @NonNull
    public final TextView tag;

    @NonNull
    public final ImageView icon;

    private ListItemBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView title,
            @NonNull TextView subtitle,
            @NonNull SolvirelImageView thumbnail,
            @NonNull TextView label,
            @NonNull TextView tag,
            @NonNull ImageView icon
    ) {
        this.rootView = rootView;
        this.title = title;
        this.subtitle = subtitle;
        this.thumbnail = thumbnail;
        this.label = label;
        this.tag = tag;
        this.icon = icon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The root must be a LinearLayout, because the return casts it. A view found under one of
     * these IDs but of another type throws ClassCastException at its cast.
     */
    public static ListItemBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported below.
        int id;
        missingId: {
            id = ResourceIds.list_item_title;
            TextView title = (TextView) ChildViews.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ResourceIds.list_item_subtitle;
            TextView subtitle = (TextView) ChildViews.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = ResourceIds.list_item_thumbnail;
            SolvirelImageView thumbnail = (SolvirelImageView) ChildViews.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            id = ResourceIds.list_item_label;
            TextView label = (TextView) ChildViews.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = ResourceIds.list_item_tag;
            TextView tag = (TextView) ChildViews.findChildViewById(rootView, id);
            if (tag == null) {
                break missingId;
            }

            id = ResourceIds.list_item_icon;
            ImageView icon = (ImageView) ChildViews.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            return new ListItemBinding((LinearLayout) rootView, title, subtitle, thumbnail, label, tag, icon);
        }
        // `id` was assigned just before the failed lookup, so it names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ListItemBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so bind always receives the new root, never the parent.
        View root = inflater.inflate(ResourceLayouts.list_item, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
