/*
 * Wraps the document actions layout in a view binding that resolves its eight child views once and
 * exposes them as final fields alongside the ConstraintLayout root. inflate creates the layout and
 * delegates to bind, which looks up the children by id in a fixed order and throws as soon as one
 * is absent. A binding that is returned therefore has every field non-null. Several field names
 * differ from their layout ids; bind shows which id backs each field.
 */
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

public final class DocumentActionsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Barrier actionsBarrier;

    /**
     * Backed by the actionsDescriptionView id.
     */
    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final ImageButton actionButton;

    /**
     * Backed by the actionsMenuDividerLine id.
     */
    @NonNull
    public final View topDivider;

    /**
     * Backed by the actionsTopBorderLine id.
     */
    @NonNull
    public final View headerBg;

    /**
     * Backed by the fileIcon id.
     */
    @NonNull
    public final SolvirelImageView manageSubscriptionGraphic;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView metadataView;

    private DocumentActionsBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull Barrier actionsBarrier,
        @NonNull TextView subtitleView,
        @NonNull ImageButton actionButton,
        @NonNull View topDivider,
        @NonNull View headerBg,
        @NonNull SolvirelImageView manageSubscriptionGraphic,
        @NonNull TextView titleView,
        @NonNull TextView metadataView
    ) {
        this.rootView = rootView;
        this.actionsBarrier = actionsBarrier;
        this.subtitleView = subtitleView;
        this.actionButton = actionButton;
        this.topDivider = topDivider;
        this.headerBg = headerBg;
        this.manageSubscriptionGraphic = manageSubscriptionGraphic;
        this.titleView = titleView;
        this.metadataView = metadataView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DocumentActionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but without attaching lets the parent supply layout
        // parameters; the explicit addView then attaches the view only on request, and it needs a
        // non-null parent in that case.
        View root = inflater.inflate(R.layout.document_actions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DocumentActionsBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id first, so a break leaves id naming the first view that is
        // missing, for use in the error message below.
        missingId: {
            id = R.id.actionsBarrier;
            Barrier actionsBarrier = ViewBindings.findChildViewById(rootView, id);
            if (actionsBarrier == null) {
                break missingId;
            }

            id = R.id.actionsDescriptionView;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = R.id.actionsMenuButton;
            ImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.actionsMenuDividerLine;
            View topDivider = ViewBindings.findChildViewById(rootView, id);
            if (topDivider == null) {
                break missingId;
            }

            id = R.id.actionsTopBorderLine;
            View headerBg = ViewBindings.findChildViewById(rootView, id);
            if (headerBg == null) {
                break missingId;
            }

            id = R.id.fileIcon;
            SolvirelImageView manageSubscriptionGraphic = ViewBindings.findChildViewById(rootView, id);
            if (manageSubscriptionGraphic == null) {
                break missingId;
            }

            id = R.id.fileTitle;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.metaData;
            TextView metadataView = ViewBindings.findChildViewById(rootView, id);
            if (metadataView == null) {
                break missingId;
            }

            // The cast assumes the layout root is a ConstraintLayout; any other root type fails
            // with ClassCastException.
            return new DocumentActionsBinding((ConstraintLayout) rootView, actionsBarrier,
                    subtitleView, actionButton, topDivider,
                    headerBg, manageSubscriptionGraphic, titleView, metadataView);
        }
        // Reached only after a break, and puts the resource name of the missing id into the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
