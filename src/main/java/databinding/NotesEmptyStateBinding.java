/*
 * Looks up the views of the notes empty-state layout and keeps them in final fields, so callers
 * reach each one without doing their own lookups. Either inflate overload creates the layout and
 * then calls bind, and bind can also be called on a view tree inflated elsewhere. bind looks for
 * the nine required children in a fixed order and builds the binding only when every one is found.
 * Otherwise it throws, naming the first view that is missing. The binding holds no state beyond
 * these view references.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solvirel.app.R;
import component.TextView;

/**
 * View binding of notes_empty_state: what the notes screen shows while it has no highlights, bookmarks or notes.
 */
public final class NotesEmptyStateBinding implements ViewBinding {
    /**
     * The layout's top view, which getRoot returns as a LinearLayout. Because bind casts the given
     * view to LinearLayout, a root of any other type fails there with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView emptyTitle;
    @NonNull
    public final LinearLayout emptyHighlightSection;
    @NonNull
    public final ImageView emptyHighlightIcon;
    @NonNull
    public final TextView emptyHighlightText;
    @NonNull
    public final ImageView emptyBookmarkIcon;
    @NonNull
    public final TextView emptyBookmarkText;
    @NonNull
    public final LinearLayout emptyNoteSection;
    @NonNull
    public final ImageView emptyNoteIcon;
    @NonNull
    public final TextView emptyNoteText;

    /**
     * Private, so instances come only from bind, which passes views it has already checked for
     * null.
     */
    private NotesEmptyStateBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyTitle, @NonNull LinearLayout emptyHighlightSection, @NonNull ImageView emptyHighlightIcon, @NonNull TextView emptyHighlightText, @NonNull ImageView emptyBookmarkIcon, @NonNull TextView emptyBookmarkText, @NonNull LinearLayout emptyNoteSection, @NonNull ImageView emptyNoteIcon, @NonNull TextView emptyNoteText) {
        this.rootView = rootView;
        this.emptyTitle = emptyTitle;
        this.emptyHighlightSection = emptyHighlightSection;
        this.emptyHighlightIcon = emptyHighlightIcon;
        this.emptyHighlightText = emptyHighlightText;
        this.emptyBookmarkIcon = emptyBookmarkIcon;
        this.emptyBookmarkText = emptyBookmarkText;
        this.emptyNoteSection = emptyNoteSection;
        this.emptyNoteIcon = emptyNoteIcon;
        this.emptyNoteText = emptyNoteText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    @NonNull
    public static NotesEmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotesEmptyStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params for that
        // parent without adding the view, which is added just below and only on request. If
        // attachToParent is true, parent must not be null or addView throws.
        View root = inflater.inflate(R.layout.notes_empty_state, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotesEmptyStateBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its id, so a break leaves id holding the first required view
        // that was not found. For example, with the title present but the highlight section
        // absent, the throw below names emptyHighlightSection.
        missingId: {
            id = R.id.emptyTitle;
            // findChildViewById searches the root's descendants but not the root view itself.
            TextView emptyTitle = ViewBindings.findChildViewById(rootView, id);
            if (emptyTitle == null) {
                break missingId;
            }
            id = R.id.emptyHighlightSection;
            LinearLayout emptyHighlightSection = ViewBindings.findChildViewById(rootView, id);
            if (emptyHighlightSection == null) {
                break missingId;
            }
            id = R.id.emptyHighlightIcon;
            ImageView emptyHighlightIcon = ViewBindings.findChildViewById(rootView, id);
            if (emptyHighlightIcon == null) {
                break missingId;
            }
            id = R.id.emptyHighlightText;
            TextView emptyHighlightText = ViewBindings.findChildViewById(rootView, id);
            if (emptyHighlightText == null) {
                break missingId;
            }
            id = R.id.emptyBookmarkIcon;
            ImageView emptyBookmarkIcon = ViewBindings.findChildViewById(rootView, id);
            if (emptyBookmarkIcon == null) {
                break missingId;
            }
            id = R.id.emptyBookmarkText;
            TextView emptyBookmarkText = ViewBindings.findChildViewById(rootView, id);
            if (emptyBookmarkText == null) {
                break missingId;
            }
            id = R.id.emptyNoteSection;
            LinearLayout emptyNoteSection = ViewBindings.findChildViewById(rootView, id);
            if (emptyNoteSection == null) {
                break missingId;
            }
            id = R.id.emptyNoteIcon;
            ImageView emptyNoteIcon = ViewBindings.findChildViewById(rootView, id);
            if (emptyNoteIcon == null) {
                break missingId;
            }
            id = R.id.emptyNoteText;
            TextView emptyNoteText = ViewBindings.findChildViewById(rootView, id);
            if (emptyNoteText == null) {
                break missingId;
            }
            return new NotesEmptyStateBinding((LinearLayout) rootView, emptyTitle, emptyHighlightSection, emptyHighlightIcon, emptyHighlightText, emptyBookmarkIcon, emptyBookmarkText, emptyNoteSection, emptyNoteIcon, emptyNoteText);
        }
        // Reached only through a break. getResourceName turns the int id into its package:id/name
        // text so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
