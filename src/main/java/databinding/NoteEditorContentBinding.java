/*
 * Binds the editing area of a note: a scroll view, a header with a title and a divider, and a
 * Material text input with an EditText. inflate creates the layout detached, adds it to parent
 * only on request, then binds the returned root. bind can also be called on an existing view that
 * contains these ids. The six lookups run in order, and the first missing one aborts with its
 * resource name; the root stays a plain View, so no cast can fail.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;
import com.solvirel.app.R;
import com.solvirel.app.ui.ExposedScrollView;
import component.TextView;

/**
 * View binding of the note editor's content: the quoted text and the note being written, bound on the editor's root.
 */
public final class NoteEditorContentBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    /**
     * An app-specific scroll view type, so this lookup fails unless the view with id scrollView is
     * an ExposedScrollView.
     */
    @NonNull
    public final ExposedScrollView scrollView;
    @NonNull
    public final LinearLayout headerView;
    @NonNull
    public final TextView titleView;
    /**
     * Held as a plain View because only its presence, not a widget type, is required.
     */
    @NonNull
    public final View dividerView;
    /**
     * A Material TextInputLayout, which decorates the text field placed inside it in the layout
     * with hint, error and counter display.
     */
    @NonNull
    public final TextInputLayout inputLayout;
    /**
     * The platform EditText whose text the user edits; this binding reads and writes nothing in
     * it.
     */
    @NonNull
    public final EditText editText;

    private NoteEditorContentBinding(@NonNull View rootView, @NonNull ExposedScrollView scrollView, @NonNull LinearLayout headerView, @NonNull TextView titleView, @NonNull View dividerView, @NonNull TextInputLayout inputLayout, @NonNull EditText editText) {
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.headerView = headerView;
        this.titleView = titleView;
        this.dividerView = dividerView;
        this.inputLayout = inputLayout;
        this.editText = editText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static NoteEditorContentBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation; the root has no parent until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NoteEditorContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the layout root for bind. When attachToParent is true, adding
        // it by hand requires a non-null parent.
        View root = inflater.inflate(R.layout.note_editor_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NoteEditorContentBinding bind(@NonNull View rootView) {
        // Keeps the id currently being resolved, so after a break the thrown message names the
        // view that was missing.
        int id;
        missingId: {
            id = R.id.scrollView;
            ExposedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }
            id = R.id.headerView;
            LinearLayout headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }
            id = R.id.titleView;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            id = R.id.dividerView;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }
            id = R.id.inputLayout;
            TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }
            id = R.id.editText;
            EditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }
            // Reached only when all six views exist; no cast is applied because the root field is
            // typed as View.
            return new NoteEditorContentBinding((View) rootView, scrollView, headerView, titleView, dividerView, inputLayout, editText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
