/*
 * Binds the document card layout to typed fields. inflate builds the view tree and passes its root
 * to bind, which looks up five required children by resource id and stores them, with the
 * ConstraintLayout root, in final fields. bind can also wrap a tree inflated elsewhere. A call
 * either returns a binding whose five child fields are non-null or throws, naming the first child
 * it could not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import component.Button;
import component.ImageButton;
import component.SolvirelImageView;
import component.TextView;
import resources.LayoutIds;
import app.resources.ResourceIds;

public final class DocumentCardBinding2 implements androidx.viewbinding.ViewBinding {
    private final ConstraintLayout root;

    public final ImageButton jumpBackInClose;

    public final Button jumpBackInCta;

    public final SolvirelImageView thumbnail;

    public final TextView jumpBackInSubtitle;

    public final TextView jumpBackInTitle;

    private DocumentCardBinding2(ConstraintLayout root, SolvirelImageView thumbnail,
            ImageButton jumpBackInClose, Button jumpBackInCta, TextView jumpBackInTitle, TextView jumpBackInSubtitle) {
        this.root = root;
        this.thumbnail = thumbnail;
        this.jumpBackInClose = jumpBackInClose;
        this.jumpBackInCta = jumpBackInCta;
        this.jumpBackInTitle = jumpBackInTitle;
        this.jumpBackInSubtitle = jumpBackInSubtitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static DocumentCardBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with false lets the inflater take layout params from it without adding
        // the view. Adding happens below only on request, and then parent must be non-null or
        // addView throws a NullPointerException.
        View root = inflater.inflate(LayoutIds.documentCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DocumentCardBinding2 bind(View rootView) {
        int id;
        // Each step writes its id before searching, so when a lookup returns null the nested ifs
        // fall through to the break with id still naming that view. If the thumbnail is found but
        // documentCardActionButton is not, the exception names the action button's resource.
        missingId: {
            id = ResourceIds.documentCardThumbnail;
            SolvirelImageView thumbnail = (SolvirelImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (thumbnail != null) {
                id = ResourceIds.documentCardActionButton;
                ImageButton jumpBackInClose = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (jumpBackInClose != null) {
                    id = ResourceIds.documentCardButton;
                    Button jumpBackInCta = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (jumpBackInCta != null) {
                        id = ResourceIds.documentCardTitle;
                        TextView jumpBackInTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (jumpBackInTitle != null) {
                            id = ResourceIds.documentCardSubtitle;
                            TextView jumpBackInSubtitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                            if (jumpBackInSubtitle != null) {
                                // Reached only when all five lookups succeed. The root must itself
                                // be a ConstraintLayout, and a child found under the right id but
                                // of another type fails its cast with a ClassCastException.
                                return new DocumentCardBinding2((ConstraintLayout) rootView, thumbnail, jumpBackInClose, jumpBackInCta, jumpBackInTitle, jumpBackInSubtitle);
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        String missingId1 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
    }
}
