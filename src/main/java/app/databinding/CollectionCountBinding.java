/*
 * Binds a collection_count layout, whose root is a FrameLayout, and exposes its single TextView.
 * inflate inflates the layout detached, adds it to the parent if asked, and then calls bind. bind
 * returns the binding or throws naming the missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solvirel.app.R;

/**
 * View binding of collection_count: the number of items in a collection.
 */
public final class CollectionCountBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextView collectionCount;

    private CollectionCountBinding(@NonNull FrameLayout rootView, @NonNull TextView collectionCount) {
        this.rootView = rootView;
        this.collectionCount = collectionCount;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CollectionCountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CollectionCountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false returns this layout's own root. A null parent combined with attachToParent
        // true throws at addView.
        View root = inflater.inflate(R.layout.collection_count, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CollectionCountBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.collectionCount;
            TextView collectionCount = ViewBindings.findChildViewById(rootView, id);
            if (collectionCount == null) {
                break missingId;
            }
            // Throws ClassCastException if the root is not a FrameLayout.
            return new CollectionCountBinding((FrameLayout) rootView, collectionCount);
        }
        // The full resource name makes the error message say which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
