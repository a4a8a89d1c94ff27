/*
 * Binds a single-text layout whose ConstraintLayout root contains a title TextView; inflate
 * creates the title_text layout and passes it to bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;
import app.resources.ResourceLayouts;

import component.TextView;

public final class TitleTextBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView titleText;

    private TitleTextBinding(ConstraintLayout rootView, TextView titleText) {
        this.rootView = rootView;
        this.titleText = titleText;
    }

    public static TitleTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching. When attachToParent is true the view is added afterwards,
        // which needs a non-null parent.
        final View view = inflater.inflate(ResourceLayouts.title_text, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static TitleTextBinding bind(View view) {
        int id;
        final TextView titleText = (TextView) ViewBindings.findChildViewById(view, ResourceIds.title_text);
        // A missing title is the only failure path, so id is always title_text when the exception
        // below is thrown.
        if (titleText == null) {
            id = ResourceIds.title_text;
        } else {
            // A root that is not a ConstraintLayout fails this cast with ClassCastException.
            return new TitleTextBinding((ConstraintLayout) view, titleText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
