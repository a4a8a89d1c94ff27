package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvirel.app.ui.DrawableRadioButton;

import app.resources.LayoutIds;

/**
 * Binding for a layout whose root is itself a DrawableRadioButton, so there are no child views to
 * look up.
 */
public final class RadioButtonBinding implements K3.a_2 {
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
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.layoutRadioButton, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RadioButtonBinding bind(@NonNull View rootView) {
        // NonNull is not enforced at runtime. Without this check a null root would be stored
        // silently instead of failing here.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new RadioButtonBinding((DrawableRadioButton) rootView);
    }
}
