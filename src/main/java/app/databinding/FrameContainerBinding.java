/*
 * View binding for a layout whose root is a FrameLayout with no bound children, so the binding
 * exposes only that root. inflate builds the layout and hands it to bind, which wraps it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.R;

public final class FrameContainerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private FrameContainerBinding(
        @NonNull FrameLayout rootView
    ) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FrameContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout parameters; attaching happens below when
        // attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.frame_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrameContainerBinding bind(@NonNull View rootView) {
        // The explicit check throws a NullPointerException naming the argument, whereas a root of
        // another type fails later at the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new FrameContainerBinding((FrameLayout) rootView);
    }
}
