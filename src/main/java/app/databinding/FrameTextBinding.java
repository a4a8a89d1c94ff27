/*
 * Binds a FrameLayout-rooted layout that contains one required component TextView. bind looks up
 * the child first and casts the root only after the child is found. A missing TextView therefore
 * raises a NullPointerException naming its resource, while a root that is not a FrameLayout raises
 * a ClassCastException.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;
import app.resources.ResourceLayouts;
import component.TextView;

public final class FrameTextBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final TextView text;

    private FrameTextBinding(FrameLayout frameLayout, TextView textView) {
        this.rootView = frameLayout;
        this.text = textView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static FrameTextBinding bind(View view) {
        int id = ResourceIds.frameText;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            return new FrameTextBinding((FrameLayout) view, textView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates detached, then adds the view to viewGroup only when attachToParent is true, which
     * needs a non-null viewGroup.
     */
    public static FrameTextBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(ResourceLayouts.frameText, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
