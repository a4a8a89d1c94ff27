/*
 * Inflates the drawer_content layout, or wraps a view already inflated from it, and exposes its
 * options list and its apply and close buttons as fields. inflate always hands off to bind. bind
 * looks up each child by ID inside a labelled block. At the first view it cannot find, it breaks
 * out with that ID still held in id, and the code after the block turns the ID into its resource
 * name for the exception. A binding is returned only when all three views were found.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solvirel.app.R;
import component.Button;
import component.option.OptionsListView;

/**
 * View binding of drawer_content: a drawer's list of options with apply and close buttons.
 */
public final class DrawerContentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final OptionsListView optionsList;
    @NonNull
    public final Button applyButton;
    @NonNull
    public final Button closeButton;

    private DrawerContentBinding(@NonNull LinearLayout rootView, @NonNull OptionsListView optionsList, @NonNull Button applyButton, @NonNull Button closeButton) {
        this.rootView = rootView;
        this.optionsList = optionsList;
        this.applyButton = applyButton;
        this.closeButton = closeButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DrawerContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.drawer_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DrawerContentBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup so that after a break it names the missing view. For
        // example, if applyButton is absent, id holds R.id.applyButton and the exception message
        // ends with that ID's resource name.
        missingId: {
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
            id = R.id.closeButton;
            Button closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            // Reached only after all three lookups found a view, and the root cast throws if
            // rootView is not a LinearLayout.
            return new DrawerContentBinding((LinearLayout) rootView, optionsList, applyButton, closeButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
