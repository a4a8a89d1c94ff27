/*
 * Wraps the swipe_list layout, whose SwipeRefreshLayout root is exposed both by getRoot and as
 * refreshLayout, around a LinearLayout found by the id content. bind throws a NullPointerException
 * naming the id when content is absent, and inflate builds the layout before binding it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class SwipeListBinding implements ViewBinding {
    @NonNull
    private final SwipeRefreshLayout rootView;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    private SwipeListBinding(@NonNull SwipeRefreshLayout rootView, @NonNull LinearLayout content,
                             @NonNull SwipeRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.content = content;
        this.refreshLayout = refreshLayout;
    }

    @NonNull
    public static SwipeListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is set before the lookup so that the error after the block can name the view that
            // was not found.
            id = R.id.content;
            LinearLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            // The root is cast only after content is found, so a root of another type fails here
            // with a ClassCastException.
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

            // refreshLayout fills both the root and the public field, so the two are one object.
            return new SwipeListBinding(refreshLayout, content, refreshLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SwipeListBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters here, and the view is attached below. A null
        // parent with attachToParent true throws.
        View root = inflater.inflate(R.layout.swipe_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }
}
