/*
 * View binding for a document card layout. inflate creates the layout unattached and can add it to
 * a parent, and bind then resolves the child views into final fields. The thumbnail, description
 * text and overlay view are required, while the title, restrictions view, footer text and
 * guideline may be null. A missing required view aborts with a NullPointerException that names its
 * resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;

import com.solvirel.app.ui.CohesiveContentThumbnail;
import com.solvirel.presentation.document.DocumentRestrictionsView;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import component.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DocumentCardBinding implements ViewBinding {
    private final @NonNull View rootView_;

    public final @NonNull CohesiveContentThumbnail cohesiveContentThumbnail;

    /**
     * Null when the layout has no documentTitle child; restrictionsView, footerText and guideline
     * behave the same way.
     */
    public final @Nullable TextView titleText;

    public final @NonNull View divider;

    public final @Nullable DocumentRestrictionsView restrictionsView;

    public final @NonNull TextView curatedDocumentSubtitle;

    public final @Nullable TextView footerText;

    public final @Nullable Guideline guideline;

    public final @NonNull View curatedDocumentItem;

    private DocumentCardBinding(@NonNull View rootView_, @NonNull CohesiveContentThumbnail cohesiveContentThumbnail,
                                @Nullable TextView titleText, @NonNull View divider,
                                @Nullable DocumentRestrictionsView restrictionsView,
                                @NonNull TextView curatedDocumentSubtitle, @Nullable TextView footerText,
                                @Nullable Guideline guideline, @NonNull View curatedDocumentItem) {
        this.rootView_ = rootView_;
        this.cohesiveContentThumbnail = cohesiveContentThumbnail;
        this.titleText = titleText;
        this.divider = divider;
        this.restrictionsView = restrictionsView;
        this.curatedDocumentSubtitle = curatedDocumentSubtitle;
        this.footerText = footerText;
        this.guideline = guideline;
        this.curatedDocumentItem = curatedDocumentItem;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView_;
    }

    @NonNull
    public static DocumentCardBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets the parent supply layout parameters, while
        // the addView below controls attachment.
        View root = inflater.inflate(LayoutIds.documentCard, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DocumentCardBinding bind(@NonNull View rootView) {
        // Breaks out at the first required view that is missing; the others are optional.
        int id;
        missingId: {
            id = ResourceIds.thumbnail;
            CohesiveContentThumbnail cohesiveContentThumbnail = ViewBindings.findChildViewById(rootView, id);
            if (cohesiveContentThumbnail == null) {
                break missingId;
            }

            TextView titleText = ViewBindings.findChildViewById(rootView, ResourceIds.documentTitle);

            // divider is bound to the root view itself rather than looked up, so it can never
            // trigger the missing-view failure.
            View divider = rootView;

            DocumentRestrictionsView restrictionsView = ViewBindings.findChildViewById(rootView, ResourceIds.restrictionsView);

            // Required lookups set id first and optional ones do not, so the error can only name
            // thumbnail, documentDescription or overlayView.
            id = ResourceIds.documentDescription;
            TextView curatedDocumentSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (curatedDocumentSubtitle == null) {
                break missingId;
            }

            TextView footerText = ViewBindings.findChildViewById(rootView, ResourceIds.documentFooter);

            Guideline guideline = ViewBindings.findChildViewById(rootView, ResourceIds.guideline);

            id = ResourceIds.overlayView;
            // The field curatedDocumentItem is filled from the overlayView ID, just as
            // curatedDocumentSubtitle comes from documentDescription.
            View curatedDocumentItem = ViewBindings.findChildViewById(rootView, id);
            if (curatedDocumentItem == null) {
                break missingId;
            }

            // The root is stored as a plain View, so no cast of it can fail here.
            return new DocumentCardBinding(rootView, cohesiveContentThumbnail, titleText, divider, restrictionsView,
                    curatedDocumentSubtitle, footerText, guideline, curatedDocumentItem);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
