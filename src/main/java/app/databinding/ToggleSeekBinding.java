/*
 * Binds a row layout combining an image, a title, a ReenablingSeekBar and a StyledToggleButton
 * under a ConstraintLayout root. inflate builds the tree with the parent's layout params, attaches
 * it only on request and passes the root to bind. bind resolves the four children in order. It
 * either returns a binding with every field set or throws a NullPointerException naming the first
 * missing resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvirel.app.ui.ReenablingSeekBar;
import com.solvirel.app.ui.StyledToggleButton;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import component.SolvirelImageView;
import component.TextView;

public final class ToggleSeekBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SolvirelImageView imageView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final ReenablingSeekBar seekBar;

    @NonNull
    public final StyledToggleButton toggleButton;

    private ToggleSeekBinding(@NonNull ConstraintLayout rootView,
            @NonNull SolvirelImageView imageView, @NonNull TextView titleView,
            @NonNull ReenablingSeekBar seekBar, @NonNull StyledToggleButton toggleButton) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.titleView = titleView;
        this.seekBar = seekBar;
        this.toggleButton = toggleButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToggleSeekBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToParent) {
        // Inflating with false and adding afterwards means the root passed to bind is the layout's
        // own root, never the parent, in both cases.
        View root = inflater.inflate(LayoutIds.toggleSeek, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToggleSeekBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; a missing one leaves the block with its id.
        int id;
        missingId: {
            id = ResourceIds.toggleSeekImage;
            SolvirelImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ResourceIds.toggleSeekTitle;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // The lookup is typed by assignment, so a view of another class at this id fails with
            // ClassCastException rather than through the missing-id path.
            id = ResourceIds.toggleSeekBar;
            ReenablingSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }

            id = ResourceIds.toggleSeekToggle;
            StyledToggleButton toggleButton = ViewBindings.findChildViewById(rootView, id);
            if (toggleButton == null) {
                break missingId;
            }

            return new ToggleSeekBinding((ConstraintLayout) rootView, imageView, titleView, seekBar,
                    toggleButton);
        }
        // Example: with the toggle absent, the first three lookups succeed, id is left as the
        // toggle id, and that resource name ends up in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
