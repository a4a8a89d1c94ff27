/*
 * Wraps a layout whose root view is itself the options toolbar, so bind needs no child lookup and
 * inflate simply builds the toolbar layout and passes it on.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import app.resources.ResourceLayouts;

import component.option.OptionsToolbar;

public final class ToolbarBinding implements ViewBinding {

    private final OptionsToolbar rootView;

    public final OptionsToolbar toolbar;

    private ToolbarBinding(OptionsToolbar rootView, OptionsToolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    public static ToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        final View view = inflater.inflate(ResourceLayouts.toolbar, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ToolbarBinding bind(View rootView) {
        // A null root throws with the message rootView; a root of any other type fails the cast
        // with ClassCastException.
        if (rootView != null) {
            final OptionsToolbar optionsToolbar = (OptionsToolbar) rootView;
            // The same object fills both rootView and toolbar.
            return new ToolbarBinding(optionsToolbar, optionsToolbar);
        }
        throw new NullPointerException("rootView");
    }

    @Override
    public OptionsToolbar getRoot() {
        return this.rootView;
    }
}
