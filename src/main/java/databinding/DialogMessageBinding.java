/*
 * Wraps the single message text view of a dialog layout whose root is a FrameLayout. inflate
 * creates the layout without attaching it, adds it to parent only when asked, and then binds the
 * new root. bind checks for the one required child and casts the root.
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
import component.TextView;

/**
 * View binding of dialog_message: the text of a message dialog.
 */
public final class DialogMessageBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextView dialogMessage;

    private DialogMessageBinding(@NonNull FrameLayout rootView, @NonNull TextView dialogMessage) {
        this.rootView = rootView;
        this.dialogMessage = dialogMessage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation; the caller must add getRoot to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout's own root rather than parent, which is
        // what bind expects. Attaching is done by hand below, so a true attachToParent needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.dialog_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogMessageBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.dialogMessage;
            TextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
            if (dialogMessage == null) {
                break missingId;
            }
            // The cast holds only if the layout's root is a FrameLayout; with any other root type
            // it throws ClassCastException.
            return new DialogMessageBinding((FrameLayout) rootView, dialogMessage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
