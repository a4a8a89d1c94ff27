/*
 * Wraps an inflated button layout: the inflate overloads inflate it and pass the root to bind,
 * which finds the one required child and returns a binding holding it and the root, or throws
 * naming the missing view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ResourceIds;
import app.resources.ResourceLayouts;

public final class ButtonBinding implements androidx.viewbinding.ViewBinding {
    private final ConstraintLayout root;

    public final Button button;

    private ButtonBinding(ConstraintLayout rootView, Button button) {
        this.root = rootView;
        this.button = button;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ButtonBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = ResourceIds.button;
            Button button = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                // Leaving the labelled block keeps id set to the lookup that failed, so the
                // message below names that view.
                break missingId;
            }

            // A root that is not a ConstraintLayout fails here with ClassCastException.
            return new ButtonBinding((ConstraintLayout) rootView, button);
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ButtonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ButtonBinding inflate(LayoutInflater inflater,
                                        ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false lets the parent supply only layout params; attaching
        // is done by addView below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(ResourceLayouts.buttonLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
