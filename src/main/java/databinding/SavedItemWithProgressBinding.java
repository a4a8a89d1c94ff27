/*
 * Binds saved_item_with_progress, whose views are inflated straight into a given parent that then
 * serves as the root. bind resolves six direct views and then the included subHeader, whose own
 * children are bound by SavedItemSubHeaderBinding. One call therefore yields both bindings, or
 * throws for the first view that is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solvirel.app.R;
import com.solvirel.presentation.modules.document_list_item.DocumentHeader;
import com.solvirel.presentation.thumbnail.ThumbnailView;
import component.TextView;

/**
 * View binding of saved_item_with_progress: a saved document with its cover, titles and reading progress.
 */
public final class SavedItemWithProgressBinding implements ViewBinding {
    /**
     * This is a plain View because inflate binds the parent it was given, so the root's class is
     * not fixed by this layout.
     */
    @NonNull
    private final View rootView;
    @NonNull
    public final ThumbnailView thumbnail;
    @NonNull
    public final DocumentHeader header;
    @NonNull
    public final TextView savedItemTitle;
    @NonNull
    public final TextView savedItemSubtitle;
    @NonNull
    public final Group savedItemDocumentUploaderGroup;
    @NonNull
    public final TextView pagesText;
    /**
     * This is a nested binding, not a view: its root is the subHeader view, and its fields reach
     * the sub-header's children.
     */
    @NonNull
    public final SavedItemSubHeaderBinding subHeader;

    private SavedItemWithProgressBinding(@NonNull View rootView, @NonNull ThumbnailView thumbnail, @NonNull DocumentHeader header, @NonNull TextView savedItemTitle, @NonNull TextView savedItemSubtitle, @NonNull Group savedItemDocumentUploaderGroup, @NonNull TextView pagesText, @NonNull SavedItemSubHeaderBinding subHeader) {
        this.rootView = rootView;
        this.thumbnail = thumbnail;
        this.header = header;
        this.savedItemTitle = savedItemTitle;
        this.savedItemSubtitle = savedItemSubtitle;
        this.savedItemDocumentUploaderGroup = savedItemDocumentUploaderGroup;
        this.pagesText = pagesText;
        this.subHeader = subHeader;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SavedItemWithProgressBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflating with only a parent attaches the new views to it and returns parent. bind is
        // therefore called on parent, which must not be null.
        inflater.inflate(R.layout.saved_item_with_progress, parent);
        return bind(parent);
    }

    @NonNull
    public static SavedItemWithProgressBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        // attachToParent is not read here; this overload always attaches, the same as the
        // two-argument one.
        return inflate(inflater, parent);
    }

    @NonNull
    public static SavedItemWithProgressBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.thumbnail;
            ThumbnailView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }
            id = R.id.header;
            DocumentHeader header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            id = R.id.savedItemTitle;
            TextView savedItemTitle = ViewBindings.findChildViewById(rootView, id);
            if (savedItemTitle == null) {
                break missingId;
            }
            id = R.id.savedItemSubtitle;
            TextView savedItemSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (savedItemSubtitle == null) {
                break missingId;
            }
            id = R.id.savedItemDocumentUploaderGroup;
            Group savedItemDocumentUploaderGroup = ViewBindings.findChildViewById(rootView, id);
            if (savedItemDocumentUploaderGroup == null) {
                break missingId;
            }
            id = R.id.pagesText;
            TextView pagesText = ViewBindings.findChildViewById(rootView, id);
            if (pagesText == null) {
                break missingId;
            }
            // The subHeader view is checked like the others first, so a missing include reports
            // subHeader's ID. Only then are its children resolved.
            id = R.id.subHeader;
            View subHeaderView = ViewBindings.findChildViewById(rootView, id);
            if (subHeaderView == null) {
                break missingId;
            }
            // If one of the sub-header's children is missing, this call throws its own exception
            // naming that child's ID, such as saveButton, instead of falling through to the throw
            // below.
            SavedItemSubHeaderBinding subHeader = SavedItemSubHeaderBinding.bind(subHeaderView);
            // The (View) cast always succeeds, so unlike the LinearLayout-rooted bindings this
            // root may be any view.
            return new SavedItemWithProgressBinding((View) rootView, thumbnail, header, savedItemTitle, savedItemSubtitle, savedItemDocumentUploaderGroup, pagesText, subHeader);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
