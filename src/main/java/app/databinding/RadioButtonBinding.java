/*
 * Wraps a layout whose root is itself the DrawableRadioButton, so the binding holds only that root
 * and does no child lookups.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.solvirel.app.ui.DrawableRadioButton;

import app.resources.LayoutIds;

public final class RadioButtonBinding implements ViewBinding {
    @NonNull
    private final DrawableRadioButton rootView;

    private RadioButtonBinding(@NonNull DrawableRadioButton rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public DrawableRadioButton getRoot() {
        return rootView;
    }

    @NonNull
    public static RadioButtonBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToParent) {
        // Same pattern as the other bindings: parent supplies the layout params, and the root is
        // added to it only when asked.
        View root = inflater.inflate(LayoutIds.radioButton, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RadioButtonBinding bind(@NonNull View rootView) {
        // A null argument fails with a NullPointerException naming rootView, while a non-null view
        // of another class fails at the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new RadioButtonBinding((DrawableRadioButton) rootView);
    }
}
