/*
 * Holds typed references to the title, subtitle, badge, button and content frame of a collapsible
 * section whose layout is inflated straight into a caller's container. Both inflate overloads add
 * the layout's views to the given parent and then bind on that parent. The parent therefore
 * becomes the root, and every lookup in bind searches beneath it. bind resolves each id in a fixed
 * order and either returns a complete binding or throws with the first id it could not find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solvirel.app.R;
import component.Button;
import component.TextView;

/**
 * View binding of collapsible_layout: a titled section whose content folds away.
 */
public final class CollapsibleLayoutBinding implements ViewBinding {
    /**
     * The parent the layout was inflated into, not a view created by inflation; getRoot hands this
     * same object back.
     */
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView badge;
    @NonNull
    public final Button button;
    @NonNull
    public final FrameLayout content;

    private CollapsibleLayoutBinding(@NonNull View rootView, @NonNull TextView title, @NonNull TextView subtitle, @NonNull TextView badge, @NonNull Button button, @NonNull FrameLayout content) {
        this.rootView = rootView;
        this.title = title;
        this.subtitle = subtitle;
        this.badge = badge;
        this.button = button;
        this.content = content;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * The two-argument LayoutInflater call attaches the new views to parent, so bind must run on
     * parent rather than on a separate layout root.
     */
    @NonNull
    public static CollapsibleLayoutBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        inflater.inflate(R.layout.collapsible_layout, parent);
        return bind(parent);
    }

    /**
     * attachToParent has no effect: the views always end up inside parent through the two-argument
     * overload.
     */
    @NonNull
    public static CollapsibleLayoutBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent);
    }

    @NonNull
    public static CollapsibleLayoutBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break the message names the view that
        // was absent. For example, if title and subtitle resolve but badge does not, the message
        // uses the resource name of R.id.badge.
        int id;
        missingId: {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }
            id = R.id.badge;
            TextView badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }
            id = R.id.button;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }
            id = R.id.content;
            FrameLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }
            return new CollapsibleLayoutBinding((View) rootView, title, subtitle, badge, button, content);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
