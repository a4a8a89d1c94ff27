/*
 * Gives typed access to the title of a layout that is inflated into a caller's container. Both
 * inflate forms attach to parent and bind on parent, and bind throws with the missing id's
 * resource name if the title is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solvirel.app.R;
import component.TextView;

/**
 * View binding of image_text: an icon with a title, inflated into its parent.
 */
public final class ImageTextBinding implements ViewBinding {
    /**
     * The container the layout was inflated into, since inflate passes parent to bind.
     */
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView titleView;

    private ImageTextBinding(@NonNull View rootView, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageTextBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Attaches the inflated views to parent, so parent, not a new view, becomes this binding's
        // root.
        inflater.inflate(R.layout.image_text, parent);
        return bind(parent);
    }

    /**
     * attachToParent is ignored.
     */
    @NonNull
    public static ImageTextBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent);
    }

    @NonNull
    public static ImageTextBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.titleView;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            // Only one child is looked up; any other views in the layout are reachable only
            // through getRoot.
            return new ImageTextBinding((View) rootView, titleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
