/*
 * Binds the options drawer layout: inflate creates it, and bind finds its six required child views
 * and keeps them in final fields. Lookups run in field order, and the first one that comes back
 * null ends the search and throws with that view's resource name. So a binding exists only when
 * every view is present.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solvirel.app.R;
import component.Button;
import component.TextView;
import component.option.OptionsListView;

/**
 * View binding of options: the library's filter drawer.
 */
public final class OptionsBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the given view to LinearLayout, so a root of any other type
     * fails there, after all child lookups have succeeded.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageButton closeButton;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView badge;
    @NonNull
    public final Button clearButton;
    @NonNull
    public final OptionsListView optionsList;
    @NonNull
    public final Button applyButton;

    private OptionsBinding(@NonNull LinearLayout rootView, @NonNull ImageButton closeButton, @NonNull TextView title, @NonNull TextView badge, @NonNull Button clearButton, @NonNull OptionsListView optionsList, @NonNull Button applyButton) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.title = title;
        this.badge = badge;
        this.clearButton = clearButton;
        this.optionsList = optionsList;
        this.applyButton = applyButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OptionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true the root is added as the parent's last child. The parent is then
     * required, since a null parent makes addView throw.
     */
    @NonNull
    public static OptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OptionsBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so after a break it names the missing view. If closeButton
        // and title exist but badge does not, the message ends with the badge id's name.
        missingId: {
            id = R.id.closeButton;
            ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.badge;
            TextView badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }
            id = R.id.clearButton;
            Button clearButton = ViewBindings.findChildViewById(rootView, id);
            if (clearButton == null) {
                break missingId;
            }
            id = R.id.optionsList;
            OptionsListView optionsList = ViewBindings.findChildViewById(rootView, id);
            if (optionsList == null) {
                break missingId;
            }
            id = R.id.applyButton;
            Button applyButton = ViewBindings.findChildViewById(rootView, id);
            if (applyButton == null) {
                break missingId;
            }
            // Every view passed here has been checked for null, which is what lets the fields be
            // declared NonNull.
            return new OptionsBinding((LinearLayout) rootView, closeButton, title, badge, clearButton, optionsList, applyButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
