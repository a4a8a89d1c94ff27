/*
 * Adds the toolbar's views into a caller's container and binds that container. The binding holds
 * the pill row, the show-all button and two plain views with gradient and divider ids. All four
 * are required: bind stops at the first one it cannot find and throws with that view's resource
 * name.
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
import component.ImageButton;
import component.PillScrollView;

/**
 * View binding of options_toolbar: a row of filter pills with a show-all button.
 */
public final class OptionsToolbarBinding implements ViewBinding {
    /**
     * The container passed to inflate or bind, kept as plain View since the binding adds no root
     * of its own.
     */
    @NonNull
    private final View rootView;
    @NonNull
    public final PillScrollView optionsPillLayout;
    @NonNull
    public final ImageButton optionsShowAllButton;
    @NonNull
    public final View optionsGradient;
    @NonNull
    public final View optionsDivider;

    private OptionsToolbarBinding(@NonNull View rootView, @NonNull PillScrollView optionsPillLayout, @NonNull ImageButton optionsShowAllButton, @NonNull View optionsGradient, @NonNull View optionsDivider) {
        this.rootView = rootView;
        this.optionsPillLayout = optionsPillLayout;
        this.optionsShowAllButton = optionsShowAllButton;
        this.optionsGradient = optionsGradient;
        this.optionsDivider = optionsDivider;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static OptionsToolbarBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflates options_toolbar_content into parent, attaching it, then binds parent, so the
        // new views must be found among parent's descendants.
        inflater.inflate(R.layout.options_toolbar_content, parent);
        return bind(parent);
    }

    /**
     * attachToParent is not read, so this behaves like the two-argument call and attaches the
     * views every time.
     */
    @NonNull
    public static OptionsToolbarBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent);
    }

    @NonNull
    public static OptionsToolbarBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.optionsPillLayout;
            PillScrollView optionsPillLayout = ViewBindings.findChildViewById(rootView, id);
            if (optionsPillLayout == null) {
                break missingId;
            }
            id = R.id.optionsShowAllButton;
            ImageButton optionsShowAllButton = ViewBindings.findChildViewById(rootView, id);
            if (optionsShowAllButton == null) {
                break missingId;
            }
            // optionsGradient and optionsDivider are looked up as plain View, so a view of any
            // class with these ids passes the check.
            id = R.id.optionsGradient;
            View optionsGradient = ViewBindings.findChildViewById(rootView, id);
            if (optionsGradient == null) {
                break missingId;
            }
            id = R.id.optionsDivider;
            View optionsDivider = ViewBindings.findChildViewById(rootView, id);
            if (optionsDivider == null) {
                break missingId;
            }
            return new OptionsToolbarBinding((View) rootView, optionsPillLayout, optionsShowAllButton, optionsGradient, optionsDivider);
        }
        // Only the first missing view is reported, because the lookups after it never run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
