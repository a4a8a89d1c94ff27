/*
 * Binds sort_header, a LinearLayout root with a TextView and an ImageView. Either inflate overload
 * or a direct call to bind produces the binding. bind checks both views and throws if either is
 * missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solvirel.app.R;
import component.TextView;

/**
 * View binding of sort_header: the notes list's sort control.
 */
public final class SortHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView sortViewButton;
    @NonNull
    public final ImageView sortViewIcon;

    private SortHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView sortViewButton, @NonNull ImageView sortViewIcon) {
        this.rootView = rootView;
        this.sortViewButton = sortViewButton;
        this.sortViewIcon = sortViewIcon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SortHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root gets no layout params from one and is returned detached, for
        // the caller to add.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SortHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, when given, supplies the root's layout params. Attaching happens only through
        // addView, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.sort_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SortHeaderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // If sortViewButton is present but sortViewIcon is not, id has moved on to
            // R.id.sortViewIcon and the exception names the icon.
            id = R.id.sortViewButton;
            TextView sortViewButton = ViewBindings.findChildViewById(rootView, id);
            if (sortViewButton == null) {
                break missingId;
            }
            id = R.id.sortViewIcon;
            ImageView sortViewIcon = ViewBindings.findChildViewById(rootView, id);
            if (sortViewIcon == null) {
                break missingId;
            }
            // The root must be a LinearLayout, or the cast throws ClassCastException.
            return new SortHeaderBinding((LinearLayout) rootView, sortViewButton, sortViewIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
