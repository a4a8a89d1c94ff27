/*
 * Holds the views of the option_pill layout so callers reach them through typed fields rather than
 * repeated lookups. inflate builds the layout and passes its root to bind, which finds the title,
 * clear and pillView children by id and keeps them in final fields. getRoot returns the inflated
 * root itself, which is the view a caller adds to the screen or returns from an adapter.
 */
package Eb;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solvirel.app.R;
import component.PillScrollView;
import component.TextView;

/**
 * View binding of option_pill: an option's title, its clear action and its pills.
 */
public final class OptionPillBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView clear;
    @NonNull
    public final PillScrollView pillView;

    private OptionPillBinding(@NonNull View rootView, @NonNull TextView title, @NonNull TextView clear, @NonNull PillScrollView pillView) {
        this.rootView = rootView;
        this.title = title;
        this.clear = clear;
        this.pillView = pillView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static OptionPillBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container until
        // someone adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OptionPillBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so that the returned root is the layout's own view, not the
        // parent, and bind searches the right tree.
        View root = inflater.inflate(R.layout.option_pill, parent, false);
        if (attachToParent) {
            // When attachToParent is true the parent must be non-null; this call is made on it
            // directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OptionPillBinding bind(@NonNull View rootView) {
        // Holds the id of the view being sought, so that after a break it names the first view
        // that was not found.
        int id;
        // Each lookup breaks out of this block on a null result; only when all three views are
        // found is the binding built and returned.
        missingId: {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.clear;
            TextView clear = ViewBindings.findChildViewById(rootView, id);
            if (clear == null) {
                break missingId;
            }
            id = R.id.pillView;
            PillScrollView pillView = ViewBindings.findChildViewById(rootView, id);
            if (pillView == null) {
                break missingId;
            }
            return new OptionPillBinding(rootView, title, clear, pillView);
        }
        // For example, if clear is absent, id is still R.id.clear here, and the message carries
        // that resource's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
