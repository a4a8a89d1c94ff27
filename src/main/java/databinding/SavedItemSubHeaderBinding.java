/*
 * Binds saved_item_sub_header, whose LinearLayout root carries a SaveIcon, a ProgressBar, two
 * TextViews and a SaveButton. Besides being inflated on its own, it is bound inside
 * SavedItemWithProgressBinding from the included subHeader view. In that case its lookups run only
 * after all of the outer layout's lookups have succeeded.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solvirel.app.R;
import com.solvirel.app.ui.SaveIcon;
import com.solvirel.app.ui.SaveButton;
import component.TextView;

/**
 * View binding of saved_item_sub_header: the reading progress, footer and save button under a saved item.
 */
public final class SavedItemSubHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * There are five public child references; the root stays private and is reached only through
     * getRoot.
     */
    @NonNull
    public final SaveIcon documentView;
    @NonNull
    public final ProgressBar documentReadingProgress;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final TextView readingTimeText;
    @NonNull
    public final SaveButton saveButton;

    /**
     * Only bind calls this constructor, after checking each argument for null, which backs the
     * NonNull annotations on the fields.
     */
    private SavedItemSubHeaderBinding(@NonNull LinearLayout rootView, @NonNull SaveIcon documentView, @NonNull ProgressBar documentReadingProgress, @NonNull TextView footerText, @NonNull TextView readingTimeText, @NonNull SaveButton saveButton) {
        this.rootView = rootView;
        this.documentView = documentView;
        this.documentReadingProgress = documentReadingProgress;
        this.footerText = footerText;
        this.readingTimeText = readingTimeText;
        this.saveButton = saveButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SavedItemSubHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SavedItemSubHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root parent's layout params. When
        // attachToParent is true, parent must not be null, since addView is called on it.
        View root = inflater.inflate(R.layout.saved_item_sub_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SavedItemSubHeaderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run in the order documentView, documentReadingProgress, footerText,
            // readingTimeText, saveButton. The first one missing stops the rest and leaves its ID
            // in id.
            id = R.id.documentView;
            SaveIcon documentView = ViewBindings.findChildViewById(rootView, id);
            if (documentView == null) {
                break missingId;
            }
            id = R.id.documentReadingProgress;
            ProgressBar documentReadingProgress = ViewBindings.findChildViewById(rootView, id);
            if (documentReadingProgress == null) {
                break missingId;
            }
            id = R.id.footerText;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }
            id = R.id.readingTimeText;
            TextView readingTimeText = ViewBindings.findChildViewById(rootView, id);
            if (readingTimeText == null) {
                break missingId;
            }
            id = R.id.saveButton;
            SaveButton saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }
            return new SavedItemSubHeaderBinding((LinearLayout) rootView, documentView, documentReadingProgress, footerText, readingTimeText, saveButton);
        }
        // getResourceName turns the integer ID into a readable name, so callers get a
        // NullPointerException whose message names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
