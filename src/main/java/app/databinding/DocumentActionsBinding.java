package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

import component.ImageButton;
import component.SolvirelImageView;
import component.TextView;

/**
 * View binding for document_actions. bind fails fast if any of the eight child views is missing,
 * so dropping or renaming one of these ids fails at bind time.
 */
public final class DocumentActionsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Barrier actionsBarrier;

    @NonNull
    public final TextView actionsDescriptionView;

    @NonNull
    public final ImageButton actionsMenuButton;

    @NonNull
    public final View actionsMenuDividerLine;

    @NonNull
    public final View actionsTopBorderLine;

    @NonNull
    public final SolvirelImageView fileIcon;

    @NonNull
    public final TextView fileTitle;

    @NonNull
    public final TextView metaData;

    private DocumentActionsBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull Barrier actionsBarrier,
        @NonNull TextView actionsDescriptionView,
        @NonNull ImageButton actionsMenuButton,
        @NonNull View actionsMenuDividerLine,
        @NonNull View actionsTopBorderLine,
        @NonNull SolvirelImageView fileIcon,
        @NonNull TextView fileTitle,
        @NonNull TextView metaData
    ) {
        this.rootView = rootView;
        this.actionsBarrier = actionsBarrier;
        this.actionsDescriptionView = actionsDescriptionView;
        this.actionsMenuButton = actionsMenuButton;
        this.actionsMenuDividerLine = actionsMenuDividerLine;
        this.actionsTopBorderLine = actionsTopBorderLine;
        this.fileIcon = fileIcon;
        this.fileTitle = fileTitle;
        this.metaData = metaData;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DocumentActionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, then added by hand. When attachToParent is true, parent must not be
        // null or addView throws.
        View root = inflater.inflate(R.layout.document_actions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DocumentActionsBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id first, so on break the id names exactly the view that was not
        // found.
        missingId: {
            id = R.id.actionsBarrier;
            Barrier actionsBarrier = ViewBindings.findChildViewById(rootView, id);
            if (actionsBarrier == null) {
                break missingId;
            }

            id = R.id.actionsDescriptionView;
            TextView actionsDescriptionView = ViewBindings.findChildViewById(rootView, id);
            if (actionsDescriptionView == null) {
                break missingId;
            }

            id = R.id.actionsMenuButton;
            ImageButton actionsMenuButton = ViewBindings.findChildViewById(rootView, id);
            if (actionsMenuButton == null) {
                break missingId;
            }

            id = R.id.actionsMenuDividerLine;
            View actionsMenuDividerLine = ViewBindings.findChildViewById(rootView, id);
            if (actionsMenuDividerLine == null) {
                break missingId;
            }

            id = R.id.actionsTopBorderLine;
            View actionsTopBorderLine = ViewBindings.findChildViewById(rootView, id);
            if (actionsTopBorderLine == null) {
                break missingId;
            }

            id = R.id.fileIcon;
            SolvirelImageView fileIcon = ViewBindings.findChildViewById(rootView, id);
            if (fileIcon == null) {
                break missingId;
            }

            id = R.id.fileTitle;
            TextView fileTitle = ViewBindings.findChildViewById(rootView, id);
            if (fileTitle == null) {
                break missingId;
            }

            id = R.id.metaData;
            TextView metaData = ViewBindings.findChildViewById(rootView, id);
            if (metaData == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so a root of another type throws
            // ClassCastException.
            return new DocumentActionsBinding((ConstraintLayout) rootView, actionsBarrier,
                    actionsDescriptionView, actionsMenuButton, actionsMenuDividerLine,
                    actionsTopBorderLine, fileIcon, fileTitle, metaData);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException carrying the full resource name of the first missing id.
        // Later lookups are never made.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
