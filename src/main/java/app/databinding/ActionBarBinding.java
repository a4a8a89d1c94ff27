/*
 * Wraps an already-inflated action bar view tree in an object with one typed field per child view,
 * and bind is the only way to build it because the constructor is private. bind looks up four
 * children by id, then reuses the root for the last field.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

import component.Button;
import component.TextView;

/**
 * Binds the action bar layout. upsellOverlayLayout is the root itself, not a separate child.
 */
public final class ActionBarBinding implements ViewBinding {
    /**
     * Returned by getRoot; after bind this is the same object as upsellOverlayLayout.
     */
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView textUpsell;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final TextView additionalTextUpsell;

    @NonNull
    public final View divider;

    @NonNull
    public final LinearLayout upsellOverlayLayout;

    private ActionBarBinding(@NonNull LinearLayout root, @NonNull TextView textUpsell,
            @NonNull Button actionButton, @NonNull TextView additionalTextUpsell, @NonNull View divider,
            @NonNull LinearLayout upsellOverlayLayout) {
        this.root = root;
        this.textUpsell = textUpsell;
        this.actionButton = actionButton;
        this.additionalTextUpsell = additionalTextUpsell;
        this.divider = divider;
        this.upsellOverlayLayout = upsellOverlayLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Lookups run in field order and stop at the first id that finds nothing, so when several
     * views are absent only the first one in this order is named in the exception. The generic
     * lookup result is cast to the declared local type, so a view of the wrong class fails with a
     * ClassCastException, not with the missing-view error.
     */
    @NonNull
    public static ActionBarBinding bind(@NonNull View rootView) {
        // Each lookup that fails breaks out with the id of the missing view.
        int id;
        missingId: {
            id = ResourceIds.resourceLowerO;
            TextView textUpsell = ViewBindings.findChildViewById(rootView, id);
            if (textUpsell == null) {
                break missingId;
            }

            id = ResourceIds.resourceE2;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ResourceIds.resourceFk;
            TextView additionalTextUpsell = ViewBindings.findChildViewById(rootView, id);
            if (additionalTextUpsell == null) {
                break missingId;
            }

            id = ResourceIds.resourceUl;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // No lookup here: the root is cast directly, so upsellOverlayLayout and root are the same
            // object.
            LinearLayout upsellOverlayLayout = (LinearLayout) rootView;

            return new ActionBarBinding((LinearLayout) rootView, textUpsell, actionButton,
                    additionalTextUpsell, divider, upsellOverlayLayout);
        }
        // Turns the numeric id of the failed lookup into its resource name for the message; for
        // example, a missing divider reports the name behind ResourceIds.resourceUl.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
