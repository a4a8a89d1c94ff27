/*
 * Binds a titled radio group layout. inflate creates the tree with the parent's layout params and
 * adds it only on request, then bind finds the DrawableRadioGroup and its title TextView by id. If
 * either lookup fails, bind throws a NullPointerException naming the missing resource, checking
 * the group first.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvirel.app.ui.DrawableRadioGroup;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import component.TextView;

public final class RadioGroupBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final DrawableRadioGroup radioGroup;

    @NonNull
    public final TextView titleView;

    private RadioGroupBinding(@NonNull ConstraintLayout rootView,
            @NonNull DrawableRadioGroup radioGroup, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.radioGroup = radioGroup;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RadioGroupBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToParent) {
        // Passing parent with false keeps the root detached while still sizing it by the parent's
        // layout params.
        View root = inflater.inflate(LayoutIds.radioGroup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RadioGroupBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; a missing one leaves the block with its id.
        int id;
        missingId: {
            id = ResourceIds.radioGroup;
            DrawableRadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
            if (radioGroup == null) {
                break missingId;
            }

            id = ResourceIds.radioGroupTitle;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after both children have been found.
            return new RadioGroupBinding((ConstraintLayout) rootView, radioGroup, titleView);
        }
        // Example: if the title view is absent, id still holds the title id when the block is
        // left, so the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
