/*
 * Binds the image card layout. inflate builds the tree, and bind looks up the action button,
 * thumbnail and title by resource id in that order, storing them in final fields with the
 * ConstraintLayout root. A missing view ends the lookup chain and raises a NullPointerException
 * naming the first id not found, so a returned binding has no null fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import component.ImageButton;
import component.SolvirelImageView;
import component.TextView;
import resources.LayoutIds;
import app.resources.ResourceIds;

public final class ImageCardBinding implements androidx.viewbinding.ViewBinding {
    private final ConstraintLayout root;

    public final ImageButton readingHistoryIntroClose;

    public final SolvirelImageView thumbnail;

    public final TextView readingHistoryIntroText;

    private ImageCardBinding(ConstraintLayout root, ImageButton readingHistoryIntroClose,
            SolvirelImageView thumbnail, TextView readingHistoryIntroText) {
        this.root = root;
        this.readingHistoryIntroClose = readingHistoryIntroClose;
        this.thumbnail = thumbnail;
        this.readingHistoryIntroText = readingHistoryIntroText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ImageCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching so the parent only provides layout params. attachToParent
        // true requires a non-null parent for addView.
        View root = inflater.inflate(LayoutIds.imageCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ImageCardBinding bind(View rootView) {
        int id;
        // id is set before every lookup and left at the one that failed. For a layout without
        // imageCardTitle, both earlier lookups pass and the message names the title's resource.
        missingId: {
            id = ResourceIds.imageCardActionButton;
            ImageButton readingHistoryIntroClose = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (readingHistoryIntroClose != null) {
                id = ResourceIds.imageCardThumbnail;
                SolvirelImageView thumbnail = (SolvirelImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (thumbnail != null) {
                    id = ResourceIds.imageCardTitle;
                    TextView readingHistoryIntroText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (readingHistoryIntroText != null) {
                        // A view of the wrong type under one of these ids throws
                        // ClassCastException at its cast, and a root that is not a
                        // ConstraintLayout fails here.
                        return new ImageCardBinding((ConstraintLayout) rootView, readingHistoryIntroClose, thumbnail, readingHistoryIntroText);
                    }
                }
            }
            break missingId;
        }
        String missingId1 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
    }
}
