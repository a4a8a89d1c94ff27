/*
 * Binds a small selector layout: a ConstraintLayout root with a DrawableRadioGroup and a label.
 * inflate creates the view without attaching it, optionally adds it to the parent, then calls
 * bind. bind looks up both children and throws naming the first one not found.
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

import app.resources.ResTypeD;
import app.resources.ResourceIds;

import com.solvirel.app.ui.DrawableRadioGroup;

import component.TextView;

public final class RadioSelectorBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final DrawableRadioGroup radioGroup;

    @NonNull
    public final TextView label;

    private RadioSelectorBinding(@NonNull ConstraintLayout root,
            @NonNull DrawableRadioGroup radioGroup, @NonNull TextView label) {
        this.root = root;
        this.radioGroup = radioGroup;
        this.label = label;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static RadioSelectorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the new root rather than the parent, which is what
        // bind expects; attachToParent true then needs a non-null parent.
        View root = inflater.inflate(ResTypeD.resourceLayoutRadioSelector, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RadioSelectorBinding bind(@NonNull View rootView) {
        // Each lookup that fails breaks out with the id of the missing view.
        int id;
        // Order matters for reporting: if both children are missing, the exception names the radio
        // group's id because it is tried first.
        missingId: {
            id = ResourceIds.resourceKk;
            DrawableRadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
            if (radioGroup == null) {
                break missingId;
            }

            id = ResourceIds.resourceLk;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            // The root is cast here, so a root of another type fails with a ClassCastException
            // after both lookups succeed.
            return new RadioSelectorBinding((ConstraintLayout) rootView, radioGroup, label);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
