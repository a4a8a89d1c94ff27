/*
 * Binds a settings form layout with a LinearLayout root that holds two styled edit texts, a label,
 * a switch and a save button. inflate adds the root to the parent only when asked, then calls
 * bind. bind looks the five children up by id in a fixed order and throws with the resource name
 * of the first missing one, so a caller gets either every view or an exception.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.ResTypeD;
import app.resources.ResourceIds;

import com.solvirel.app.ui.StyledEditText;
import com.solvirel.app.ui.StyledSwitchCompat;

import component.Button;
import component.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingsFormBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final StyledEditText editText;

    @NonNull
    public final TextView labelView;

    @NonNull
    public final Button saveButton;

    @NonNull
    public final StyledEditText textField;

    @NonNull
    public final StyledSwitchCompat toggle;

    /**
     * Parameters come in a different order from the field declarations, and editText and textField
     * share a type. Swapped arguments would compile and bind the wrong field.
     */
    private SettingsFormBinding(@NonNull LinearLayout rootView, @NonNull StyledEditText editText,
            @NonNull TextView labelView, @NonNull StyledEditText textField,
            @NonNull StyledSwitchCompat toggle, @NonNull Button saveButton) {
        this.rootView = rootView;
        this.editText = editText;
        this.labelView = labelView;
        this.textField = textField;
        this.toggle = toggle;
        this.saveButton = saveButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingsFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached, so root is the layout's own root view, which bind expects. A true
        // attachToParent with a null parent throws at addView.
        View root = inflater.inflate(ResTypeD.settingsFormLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingsFormBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup so the code after the block can name the missing view.
        // With editText present but textField absent, the message names ResourceIds.textField, and
        // toggle and saveButton are not searched.
        missingId: {
            id = ResourceIds.editText;
            StyledEditText editText = (StyledEditText) ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = ResourceIds.labelView;
            TextView labelView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelView == null) {
                break missingId;
            }

            id = ResourceIds.textField;
            StyledEditText textField = (StyledEditText) ViewBindings.findChildViewById(rootView, id);
            if (textField == null) {
                break missingId;
            }

            id = ResourceIds.toggle;
            StyledSwitchCompat toggle = (StyledSwitchCompat) ViewBindings.findChildViewById(rootView, id);
            if (toggle == null) {
                break missingId;
            }

            id = ResourceIds.saveButton;
            Button saveButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }

            return new SettingsFormBinding((LinearLayout) rootView, editText, labelView, textField,
                    toggle, saveButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
