/*
 * Binds a status row made of an indicator view, two text views and a divider. bind finds all four
 * by id and builds the holder only when each one exists; otherwise it throws with the missing id's
 * resource name. inflate creates the layout from its resource and then calls bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import component.TextView;

public final class StatusRowBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View indicator;

    /**
     * Holds the view found under the statusRowPrimaryText id, which the constructor receives as
     * its primaryText argument.
     */
    @NonNull
    public final TextView eventSubtitle;

    @NonNull
    public final TextView secondaryText;

    @NonNull
    public final View divider;

    private StatusRowBinding(@NonNull ConstraintLayout rootView, @NonNull View indicator,
            @NonNull TextView primaryText, @NonNull TextView secondaryText, @NonNull View divider) {
        this.rootView = rootView;
        this.indicator = indicator;
        this.eventSubtitle = primaryText;
        this.secondaryText = secondaryText;
        this.divider = divider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StatusRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used here for layout parameters only; when attachToParent is true it must
        // be non-null, because addView is called on it.
        View root = inflater.inflate(LayoutIds.layoutStatusRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StatusRowBinding bind(@NonNull View rootView) {
        // Breaking out leaves id at the view that was not found.
        int id;
        // The lookups go indicator, primary text, secondary text, divider, and the first null ends
        // the block with id still set to that view's id.
        missingId: {
            id = ResourceIds.statusRowIndicator;
            View indicator = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }

            id = ResourceIds.statusRowPrimaryText;
            TextView primaryText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (primaryText == null) {
                break missingId;
            }

            id = ResourceIds.statusRowSecondaryText;
            TextView secondaryText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (secondaryText == null) {
                break missingId;
            }

            id = ResourceIds.statusRowDivider;
            // The indicator and divider are looked up as plain View, so any view type under those
            // ids is accepted.
            View divider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // The cast needs a ConstraintLayout root and throws ClassCastException otherwise.
            return new StatusRowBinding((ConstraintLayout) rootView, indicator, primaryText,
                    secondaryText, divider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
