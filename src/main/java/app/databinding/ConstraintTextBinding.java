/*
 * Binds a ConstraintLayout-rooted layout that holds one required TextView, exposing the root both
 * as rootView and as container. inflate builds the view without attaching it, adds it to the
 * parent only when asked, and then delegates to bind. bind throws a NullPointerException naming
 * the missing id if the TextView is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;
import app.resources.ResourceLayouts;

public final class ConstraintTextBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ConstraintLayout container;
    public final TextView text;

    private ConstraintTextBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, TextView textView) {
        this.rootView = constraintLayout;
        this.container = constraintLayout2;
        this.text = textView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * The cast comes before the child lookup, so a root that is not a ConstraintLayout fails with
     * a ClassCastException before the TextView is checked.
     */
    public static ConstraintTextBinding bind(View view) {
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        int id = ResourceIds.constraintText;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            return new ConstraintTextBinding(constraintLayout, constraintLayout, textView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * When attachToParent is true, viewGroup must be non-null because addView is called on it
     * directly.
     */
    public static ConstraintTextBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(ResourceLayouts.constraintText, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
