/*
 * Holds direct references to the views of the annotation_item layout, so callers fill a row
 * without looking views up themselves. Both inflate overloads inflate the layout and hand the root
 * to bind. bind finds each required child by id and builds the binding, or throws if one is
 * absent, so a binding never holds a null view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solvirel.app.R;
import component.TextView;

/**
 * View binding of annotation_item: one highlight, bookmark or note in the notes list.
 */
public final class AnnotationItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Each public view is a descendant of the root, found by bind through its own id; the fields
     * are final, so a binding stays tied to one inflated row.
     */
    @NonNull
    public final LinearLayout swipeableContent;
    @NonNull
    public final TextView annotationTypeHeader;
    @NonNull
    public final TextView annotationPreviewText;
    @NonNull
    public final TextView annotationNoteText;
    @NonNull
    public final TextView annotationLocationText;
    @NonNull
    public final TextView pipeText;
    @NonNull
    public final TextView annotationCreationTimeText;

    private AnnotationItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout swipeableContent, @NonNull TextView annotationTypeHeader, @NonNull TextView annotationPreviewText, @NonNull TextView annotationNoteText, @NonNull TextView annotationLocationText, @NonNull TextView pipeText, @NonNull TextView annotationCreationTimeText) {
        this.rootView = rootView;
        this.swipeableContent = swipeableContent;
        this.annotationTypeHeader = annotationTypeHeader;
        this.annotationPreviewText = annotationPreviewText;
        this.annotationNoteText = annotationNoteText;
        this.annotationLocationText = annotationLocationText;
        this.pipeText = pipeText;
        this.annotationCreationTimeText = annotationCreationTimeText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AnnotationItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater drops the root's layout parameters from the XML, and the
        // container that later adds the view supplies new ones.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AnnotationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets the parent generate the root's layout
        // parameters; the view is added separately below, and attachToParent true needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.annotation_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AnnotationItemBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so when a break leaves the block it still names the view
        // that was not found.
        missingId: {
            id = R.id.swipeableContent;
            LinearLayout swipeableContent = ViewBindings.findChildViewById(rootView, id);
            if (swipeableContent == null) {
                break missingId;
            }
            id = R.id.annotationTypeHeader;
            TextView annotationTypeHeader = ViewBindings.findChildViewById(rootView, id);
            if (annotationTypeHeader == null) {
                break missingId;
            }
            id = R.id.annotationPreviewText;
            TextView annotationPreviewText = ViewBindings.findChildViewById(rootView, id);
            if (annotationPreviewText == null) {
                break missingId;
            }
            id = R.id.annotationNoteText;
            TextView annotationNoteText = ViewBindings.findChildViewById(rootView, id);
            if (annotationNoteText == null) {
                break missingId;
            }
            id = R.id.annotationLocationText;
            TextView annotationLocationText = ViewBindings.findChildViewById(rootView, id);
            if (annotationLocationText == null) {
                break missingId;
            }
            id = R.id.pipeText;
            TextView pipeText = ViewBindings.findChildViewById(rootView, id);
            if (pipeText == null) {
                break missingId;
            }
            id = R.id.annotationCreationTimeText;
            TextView annotationCreationTimeText = ViewBindings.findChildViewById(rootView, id);
            if (annotationCreationTimeText == null) {
                break missingId;
            }
            // The root is cast to LinearLayout, so the layout's top element must be one, or this
            // cast fails.
            return new AnnotationItemBinding((LinearLayout) rootView, swipeableContent, annotationTypeHeader, annotationPreviewText, annotationNoteText, annotationLocationText, pipeText, annotationCreationTimeText);
        }
        // Example: if every view but pipeText is present, the lookups pass up to R.id.pipeText,
        // the break lands here with id holding it, and the message ends in that id's full resource
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
