/*
 * Binds a row pairing an UpDownControl with a text label. inflate creates the layout, and bind
 * resolves both views, throwing if either id has no view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvirel.app.ui.UpDownControl;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import component.TextView;

public final class UpDownRowBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final UpDownControl control;

    @NonNull
    public final TextView label;

    private UpDownRowBinding(@NonNull ConstraintLayout rootView, @NonNull UpDownControl control,
            @NonNull TextView label) {
        this.rootView = rootView;
        this.control = control;
        this.label = label;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UpDownRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent gives layout parameters only; adding happens next only when requested, and
        // then parent must be non-null.
        View root = inflater.inflate(LayoutIds.layoutUpDownRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UpDownRowBinding bind(@NonNull View rootView) {
        // Breaking out leaves id at the view that was not found.
        int id;
        // The control is checked first, so a layout missing both views reports the control's id.
        missingId: {
            id = ResourceIds.upDownRowControl;
            UpDownControl control = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (control == null) {
                break missingId;
            }

            id = ResourceIds.upDownRowLabel;
            TextView label = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            // Succeeds only for a ConstraintLayout root; any other root throws ClassCastException.
            return new UpDownRowBinding((ConstraintLayout) rootView, control, label);
        }
        // id holds the failing lookup's resource id, whose name becomes part of the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
