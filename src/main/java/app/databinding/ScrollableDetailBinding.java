/*
 * View-binding holder for a scrollable detail screen with a cover image, an action button, body
 * text, a scroll container and footer text. Only bind is offered, so callers inflate the layout
 * themselves and pass its root. That root must be a ConstraintLayout holding all five views by id.
 */
package app.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ResourceIds;

import com.google.android.material.imageview.ShapeableImageView;

import component.Button;
import component.TextView;

public final class ScrollableDetailBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ShapeableImageView coverImage;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final TextView bodyText;

    @NonNull
    public final ScrollView scrollContainer;

    @NonNull
    public final TextView footerText;

    private ScrollableDetailBinding(@NonNull ConstraintLayout rootLayout, @NonNull ShapeableImageView coverImage,
                                    @NonNull Button actionButton, @NonNull TextView bodyText,
                                    @NonNull ScrollView scrollContainer, @NonNull TextView footerText) {
        this.rootLayout = rootLayout;
        this.coverImage = coverImage;
        this.actionButton = actionButton;
        this.bodyText = bodyText;
        this.scrollContainer = scrollContainer;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ScrollableDetailBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the view being searched for. When a lookup returns null, the labelled block is
        // left and the message below names that id.
        missingId: {
            id = ResourceIds.coverImage;
            ShapeableImageView coverImage = (ShapeableImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = ResourceIds.actionButton;
            Button actionButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ResourceIds.bodyText;
            TextView bodyText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bodyText == null) {
                break missingId;
            }

            id = ResourceIds.scrollContainer;
            // findChildViewById searches all descendants, so nesting does not matter, and the
            // order of lookups only decides which missing view is reported first.
            ScrollView scrollContainer = (ScrollView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (scrollContainer == null) {
                break missingId;
            }

            id = ResourceIds.footerText;
            TextView footerText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // The cast to ConstraintLayout happens only after all five children are found. A wrong
            // root type therefore throws ClassCastException rather than the missing-id message.
            return new ScrollableDetailBinding((ConstraintLayout) rootView, coverImage, actionButton, bodyText,
                    scrollContainer, footerText);
        }
        // getResourceName yields the package-qualified name of the missing id, which is appended
        // to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
