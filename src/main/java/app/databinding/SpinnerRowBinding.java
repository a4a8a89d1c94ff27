/*
 * Binds a row with a text label and a Spinner. inflate builds the layout, and bind looks up both
 * children by id, failing with the missing id's resource name if either is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import component.TextView;

public final class SpinnerRowBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView label;

    @NonNull
    public final Spinner spinner;

    private SpinnerRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView label,
            @NonNull Spinner spinner) {
        this.rootView = rootView;
        this.label = label;
        this.spinner = spinner;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SpinnerRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach set to false, so the parent only supplies layout parameters; the
        // addView below does the attaching, which needs a non-null parent.
        View root = inflater.inflate(LayoutIds.layoutSpinnerRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SpinnerRowBinding bind(@NonNull View rootView) {
        // Breaking out leaves id at the view that was not found.
        int id;
        // The label is looked up before the spinner, so when both are missing the error names the
        // label.
        missingId: {
            id = ResourceIds.spinnerRowLabel;
            TextView label = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = ResourceIds.spinnerRowSpinner;
            Spinner spinner = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (spinner == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout for this cast to succeed; otherwise it throws
            // ClassCastException.
            return new SpinnerRowBinding((ConstraintLayout) rootView, label, spinner);
        }
        // Control reaches this line only through a break, so id names the lookup that returned
        // null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
