/*
 * Holds the views of the list_item layout for direct access, with no observable state. bind looks
 * up each required child by id and builds the binding only when all six are present. Otherwise it
 * throws with the name of the first id not found. inflate creates the layout, optionally adds it
 * to a parent, and then calls bind.
 */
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

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ListItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView appVersionText;

    @NonNull
    public final TextView appEnvironmentText;

    @NonNull
    public final SolvirelImageView bearIcon;

    @NonNull
    public final TextView buildInfoText;

    @NonNull
    public final TextView deviceIdText;

    @NonNull
    public final ImageView solvirelLogo;

    private ListItemBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView appVersionText,
            @NonNull TextView appEnvironmentText,
            @NonNull SolvirelImageView bearIcon,
            @NonNull TextView buildInfoText,
            @NonNull TextView deviceIdText,
            @NonNull ImageView solvirelLogo
    ) {
        this.rootView = rootView;
        this.appVersionText = appVersionText;
        this.appEnvironmentText = appEnvironmentText;
        this.bearIcon = bearIcon;
        this.buildInfoText = buildInfoText;
        this.deviceIdText = deviceIdText;
        this.solvirelLogo = solvirelLogo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ListItemBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported below.
        int id;
        // Each failed lookup breaks out of this labeled block past the return, and id still holds
        // the id that failed.
        missingId: {
            id = ResourceIds.list_item_title;
            TextView appVersionText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (appVersionText == null) {
                break missingId;
            }

            id = ResourceIds.list_item_subtitle;
            TextView appEnvironmentText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (appEnvironmentText == null) {
                break missingId;
            }

            id = ResourceIds.list_item_thumbnail;
            SolvirelImageView bearIcon = (SolvirelImageView) ViewBindings.findChildViewById(rootView, id);
            if (bearIcon == null) {
                break missingId;
            }

            id = ResourceIds.list_item_label;
            TextView buildInfoText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (buildInfoText == null) {
                break missingId;
            }

            id = ResourceIds.list_item_tag;
            TextView deviceIdText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (deviceIdText == null) {
                break missingId;
            }

            id = ResourceIds.list_item_icon;
            ImageView solvirelLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (solvirelLogo == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so a root of another type throws
            // ClassCastException.
            return new ListItemBinding((LinearLayout) rootView, appVersionText, appEnvironmentText, bearIcon, buildInfoText, deviceIdText, solvirelLogo);
        }
        // getResourceName gives the id's full resource name for the message. All six checks are
        // plain null tests, so any missing view ends here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ListItemBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the new view itself rather than parent, so
        // bind receives the layout root; it is added to parent separately below.
        View root = inflater.inflate(ResourceLayouts.list_item, parent, false);
        if (attachToParent) {
            // parent must not be null when attachToParent is true, or this call fails.
            parent.addView(root);
        }
        return bind(root);
    }
}
