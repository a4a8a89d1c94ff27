/*
 * Binds the recycler layout. bind requires a RecyclerView with id recycler_view and throws a
 * NullPointerException naming that id when it is absent. inflate inflates detached before
 * attaching by hand, so bind always receives the layout root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.R;

public final class RecyclerLayoutBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ConstraintLayout contentLayout;

    public final RecyclerView recyclerView;

    private RecyclerLayoutBinding(ConstraintLayout rootView,
            RecyclerView recyclerView, ConstraintLayout contentLayout) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static RecyclerLayoutBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params but is only attached to below; it must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.recycler_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RecyclerLayoutBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // contentLayout is the root itself, not a separate child. rootView must be a
            // ConstraintLayout, or the cast throws ClassCastException.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            return new RecyclerLayoutBinding((ConstraintLayout) rootView, recyclerView,
                    contentLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
