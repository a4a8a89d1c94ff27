/*
 * Turns an annotation_list_item layout into one object whose public fields reach each of its ten
 * child views directly. Both inflate overloads inflate the layout detached, optionally add it to
 * the parent, and then pass the root to bind. bind is the only caller of the private constructor.
 * It looks up every child by id in a fixed order and either returns a fully filled binding or
 * throws with the name of the first id it could not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solvirel.app.R;
import com.solvirel.app.ui.OldThumbnailView;
import component.SolvirelImageView;
import component.TextView;

/**
 * View binding of annotation_list_item: a saved annotation with its document cover, metadata, preview and note, and delete and share buttons.
 */
public final class AnnotationListItemBinding implements ViewBinding {
    /**
     * Root view that bind casts to ConstraintLayout; getRoot returns it.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final OldThumbnailView savedListAnnotationThumbnail;
    @NonNull
    public final TextView savedListAnnotationType;
    @NonNull
    public final TextView savedListAnnotationPrimaryMetadataOne;
    @NonNull
    public final TextView savedListAnnotationPrimaryMetadataTwo;
    /**
     * A ConstraintLayout Group changes the visibility of all the views it references at once, so
     * the second metadata line can be shown or hidden as a unit.
     */
    @NonNull
    public final Group savedListAnnotationPrimaryMetadataTwoGroup;
    @NonNull
    public final TextView savedListAnnotationPreview;
    @NonNull
    public final TextView savedListAnnotationNote;
    /**
     * Group for the note views, so an annotation without a note can hide all of them together.
     */
    @NonNull
    public final Group savedListAnnotationNoteGroup;
    @NonNull
    public final SolvirelImageView savedListAnnotationDelete;
    @NonNull
    public final SolvirelImageView savedListAnnotationShare;

    private AnnotationListItemBinding(@NonNull ConstraintLayout rootView, @NonNull OldThumbnailView savedListAnnotationThumbnail, @NonNull TextView savedListAnnotationType, @NonNull TextView savedListAnnotationPrimaryMetadataOne, @NonNull TextView savedListAnnotationPrimaryMetadataTwo, @NonNull Group savedListAnnotationPrimaryMetadataTwoGroup, @NonNull TextView savedListAnnotationPreview, @NonNull TextView savedListAnnotationNote, @NonNull Group savedListAnnotationNoteGroup, @NonNull SolvirelImageView savedListAnnotationDelete, @NonNull SolvirelImageView savedListAnnotationShare) {
        this.rootView = rootView;
        this.savedListAnnotationThumbnail = savedListAnnotationThumbnail;
        this.savedListAnnotationType = savedListAnnotationType;
        this.savedListAnnotationPrimaryMetadataOne = savedListAnnotationPrimaryMetadataOne;
        this.savedListAnnotationPrimaryMetadataTwo = savedListAnnotationPrimaryMetadataTwo;
        this.savedListAnnotationPrimaryMetadataTwoGroup = savedListAnnotationPrimaryMetadataTwoGroup;
        this.savedListAnnotationPreview = savedListAnnotationPreview;
        this.savedListAnnotationNote = savedListAnnotationNote;
        this.savedListAnnotationNoteGroup = savedListAnnotationNoteGroup;
        this.savedListAnnotationDelete = savedListAnnotationDelete;
        this.savedListAnnotationShare = savedListAnnotationShare;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the caller must place the returned root itself.
     */
    @NonNull
    public static AnnotationListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AnnotationListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated with attachToParent false, so the returned view is this layout's own
        // root rather than the parent. The parent, when given, still supplies the layout params.
        // If attachToParent is true while parent is null, the addView call below throws.
        View root = inflater.inflate(R.layout.annotation_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup stores its id in id before searching. At the first view that is null, break
     * leaves the labelled block with id still naming that view, and the code falls through to the
     * throw.
     */
    @NonNull
    public static AnnotationListItemBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so the failing id is still readable after the break.
        int id;
        missingId: {
            id = R.id.savedListAnnotationThumbnail;
            // Returns the view with this id found under rootView, or null when the inflated layout
            // has no such child.
            OldThumbnailView savedListAnnotationThumbnail = ViewBindings.findChildViewById(rootView, id);
            if (savedListAnnotationThumbnail == null) {
                break missingId;
            }
            id = R.id.savedListAnnotationType;
            TextView savedListAnnotationType = ViewBindings.findChildViewById(rootView, id);
            if (savedListAnnotationType == null) {
                break missingId;
            }
            id = R.id.savedListAnnotationPrimaryMetadataOne;
            TextView savedListAnnotationPrimaryMetadataOne = ViewBindings.findChildViewById(rootView, id);
            if (savedListAnnotationPrimaryMetadataOne == null) {
                break missingId;
            }
            id = R.id.savedListAnnotationPrimaryMetadataTwo;
            TextView savedListAnnotationPrimaryMetadataTwo = ViewBindings.findChildViewById(rootView, id);
            if (savedListAnnotationPrimaryMetadataTwo == null) {
                break missingId;
            }
            id = R.id.savedListAnnotationPrimaryMetadataTwoGroup;
            Group savedListAnnotationPrimaryMetadataTwoGroup = ViewBindings.findChildViewById(rootView, id);
            if (savedListAnnotationPrimaryMetadataTwoGroup == null) {
                break missingId;
            }
            id = R.id.savedListAnnotationPreview;
            TextView savedListAnnotationPreview = ViewBindings.findChildViewById(rootView, id);
            if (savedListAnnotationPreview == null) {
                break missingId;
            }
            id = R.id.savedListAnnotationNote;
            TextView savedListAnnotationNote = ViewBindings.findChildViewById(rootView, id);
            if (savedListAnnotationNote == null) {
                break missingId;
            }
            id = R.id.savedListAnnotationNoteGroup;
            Group savedListAnnotationNoteGroup = ViewBindings.findChildViewById(rootView, id);
            if (savedListAnnotationNoteGroup == null) {
                break missingId;
            }
            id = R.id.savedListAnnotationDelete;
            SolvirelImageView savedListAnnotationDelete = ViewBindings.findChildViewById(rootView, id);
            if (savedListAnnotationDelete == null) {
                break missingId;
            }
            id = R.id.savedListAnnotationShare;
            SolvirelImageView savedListAnnotationShare = ViewBindings.findChildViewById(rootView, id);
            if (savedListAnnotationShare == null) {
                break missingId;
            }
            // The cast throws ClassCastException if bind is handed a root that is not a
            // ConstraintLayout.
            return new AnnotationListItemBinding((ConstraintLayout) rootView, savedListAnnotationThumbnail, savedListAnnotationType, savedListAnnotationPrimaryMetadataOne, savedListAnnotationPrimaryMetadataTwo, savedListAnnotationPrimaryMetadataTwoGroup, savedListAnnotationPreview, savedListAnnotationNote, savedListAnnotationNoteGroup, savedListAnnotationDelete, savedListAnnotationShare);
        }
        // Converts the numeric id into its full resource name, so the error says which view is
        // missing instead of giving a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
