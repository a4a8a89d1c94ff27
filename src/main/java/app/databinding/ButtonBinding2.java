/*
 * Binds a layout whose root view is itself the component Button, so the one inflated view is both
 * the root and the public button field. Inflation creates the view detached, adds it to the parent
 * only when asked, and then bind casts and wraps it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import app.resources.ResourceLayouts;
import component.Button;

import java.util.Objects;

public final class ButtonBinding2 implements ViewBinding {
    private final Button rootView;
    public final Button button;

    private ButtonBinding2(Button button, Button button2) {
        this.rootView = button;
        this.button = button2;
    }

    @Override // androidx.viewbinding.ViewBinding
    public Button getRoot() {
        return this.rootView;
    }

    /**
     * A null view fails with a NullPointerException whose message is rootView. A non-null view
     * that is not a Button fails the cast with a ClassCastException.
     */
    public static ButtonBinding2 bind(View view) {
        Objects.requireNonNull(view, "rootView");
        Button button = (Button) view;
        return new ButtonBinding2(button, button);
    }

    public static ButtonBinding2 inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When attachToParent is true, viewGroup must be non-null because addView is called on it
     * directly.
     */
    public static ButtonBinding2 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(ResourceLayouts.button, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
