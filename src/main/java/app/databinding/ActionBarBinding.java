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
 * Binds the action bar layout. rootLayout is the root itself, not a separate child.
 */
public final class ActionBarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final View divider;

    @NonNull
    public final LinearLayout rootLayout;

    private ActionBarBinding(@NonNull LinearLayout root, @NonNull TextView titleText,
            @NonNull Button actionButton, @NonNull TextView subtitleText, @NonNull View divider,
            @NonNull LinearLayout rootLayout) {
        this.root = root;
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.subtitleText = subtitleText;
        this.divider = divider;
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * The four child views are looked up in order, and the first missing one ends the search.
     */
    @NonNull
    public static ActionBarBinding bind(@NonNull View rootView) {
        // Each lookup that fails breaks out with the id of the missing view.
        int id;
        // A break skips the return and drops to the throw with id still set to the failed lookup.
        missingId: {
            id = ResourceIds.resourceLowerO;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.resourceE2;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ResourceIds.resourceFk;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ResourceIds.resourceUl;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // No lookup here: the root is cast directly, so rootLayout and root are the same
            // object.
            LinearLayout rootLayout = (LinearLayout) rootView;

            // A root that is not a LinearLayout throws ClassCastException, but only after all four
            // lookups succeed.
            return new ActionBarBinding((LinearLayout) rootView, titleText, actionButton,
                    subtitleText, divider, rootLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
