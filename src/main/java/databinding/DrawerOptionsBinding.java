/*
 * Binds a drawer whose root is a LinearLayout: a menu button, a title with a badge, a reset
 * button, a list of options and an action button. inflate builds the layout detached, adds it to
 * parent only on request, and passes the new root to bind. bind looks up the six children in
 * order, casts the root, and throws with the name of the first id it cannot find. The binding
 * holds no state beyond these view references.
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
 * View binding of drawer_options: a drawer of filter options with reset and apply actions.
 */
public final class DrawerOptionsBinding implements ViewBinding {
    /**
     * The layout's own top-level view, which getRoot returns typed as a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageButton menuButton;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView badge;
    @NonNull
    public final Button resetButton;
    @NonNull
    public final OptionsListView optionsList;
    @NonNull
    public final Button actionButton;

    private DrawerOptionsBinding(@NonNull LinearLayout rootView, @NonNull ImageButton menuButton, @NonNull TextView titleView, @NonNull TextView badge, @NonNull Button resetButton, @NonNull OptionsListView optionsList, @NonNull Button actionButton) {
        this.rootView = rootView;
        this.menuButton = menuButton;
        this.titleView = titleView;
        this.badge = badge;
        this.resetButton = resetButton;
        this.optionsList = optionsList;
        this.actionButton = actionButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DrawerOptionsBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching, so the result is not
        // yet in any view hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DrawerOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the call returns the layout root itself, which bind needs. When
        // attachToParent is true, the addView call below needs parent to be non-null.
        View root = inflater.inflate(R.layout.drawer_options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DrawerOptionsBinding bind(@NonNull View rootView) {
        // After a break, id is the first of the six ids that was not found, because each
        // assignment precedes its lookup.
        int id;
        missingId: {
            id = R.id.menuButton;
            ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
            if (menuButton == null) {
                break missingId;
            }
            id = R.id.titleView;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            id = R.id.badge;
            TextView badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }
            id = R.id.resetButton;
            Button resetButton = ViewBindings.findChildViewById(rootView, id);
            if (resetButton == null) {
                break missingId;
            }
            id = R.id.optionsList;
            OptionsListView optionsList = ViewBindings.findChildViewById(rootView, id);
            if (optionsList == null) {
                break missingId;
            }
            id = R.id.actionButton;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }
            // The root cast succeeds only when the view given to bind is a LinearLayout. If bind
            // is called directly on another view type, it throws ClassCastException, and only
            // after all six lookups have passed.
            return new DrawerOptionsBinding((LinearLayout) rootView, menuButton, titleView, badge, resetButton, optionsList, actionButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
