/*
 * Binds the note editor screen rooted at a FrameLayout: a reader toolbar, a content container, a
 * linear layout, and secondary and primary buttons. The inflate forms create the tree detached,
 * add it to a parent only on request, and bind it. bind looks up the five children in order and
 * stops at the first missing id, throwing with its resource name, so a partly filled binding is
 * never returned.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solvirel.app.R;
import com.solvirel.presentation.document.ReaderToolbarView;
import component.Button;

/**
 * View binding of fragment_note_editor: the note editor screen with its toolbar and two buttons.
 */
public final class FragmentNoteEditorBinding implements ViewBinding {
    /**
     * The layout's own top-level view; the cast in bind makes it a FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ReaderToolbarView toolbar;
    /**
     * Held only as a FrameLayout reference; whatever is shown inside it is not looked up by this
     * binding.
     */
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final Button secondaryButton;
    @NonNull
    public final Button primaryButton;

    private FragmentNoteEditorBinding(@NonNull FrameLayout rootView, @NonNull ReaderToolbarView toolbar, @NonNull FrameLayout container, @NonNull LinearLayout linearLayout, @NonNull Button secondaryButton, @NonNull Button primaryButton) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.container = container;
        this.linearLayout = linearLayout;
        this.secondaryButton = secondaryButton;
        this.primaryButton = primaryButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNoteEditorBinding inflate(@NonNull LayoutInflater inflater) {
        // Yields a root with no parent; the caller must attach it before it is shown.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNoteEditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root rather than parent. Adding
        // it by hand afterwards requires parent to be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_note_editor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNoteEditorBinding bind(@NonNull View rootView) {
        // Tracks the id being resolved so the exception after the block reports the exact view
        // that failed. For example, a layout lacking primaryButton fails only after the first four
        // lookups pass.
        int id;
        missingId: {
            id = R.id.toolbar;
            ReaderToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.linearLayout;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }
            id = R.id.secondaryButton;
            Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }
            id = R.id.primaryButton;
            Button primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }
            // Only a FrameLayout root passes this cast; bind on any other view type throws
            // ClassCastException here.
            return new FragmentNoteEditorBinding((FrameLayout) rootView, toolbar, container, linearLayout, secondaryButton, primaryButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
