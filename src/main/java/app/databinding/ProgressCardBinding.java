/*
 * View binding for a progress card layout whose root is a RoundedFrameLayout. inflate creates the
 * layout without attaching it, adds it to parent on request, and passes it to bind. bind resolves
 * nine child views by ID and also exposes the root a second time as contentLayout. Every child is
 * required, and the first one missing in lookup order stops binding with a NullPointerException
 * that names its resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import component.Button;
import component.RoundedFrameLayout;
import component.SolvirelImageView;
import component.TextView;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProgressCardBinding implements ViewBinding {
    private final @NonNull RoundedFrameLayout rootView;

    public final @NonNull SolvirelImageView coverImage;

    public final @NonNull FrameLayout container;

    public final @NonNull TextView titleText;

    public final @NonNull TextView subtitleText;

    public final @NonNull Button actionButton;

    public final @NonNull CheckBox checkBox;

    public final @NonNull CheckBox secondCheckBox;

    public final @NonNull ProgressBar progressBar;

    /**
     * The same object as the root returned by getRoot; bind takes it from the root instead of
     * looking it up.
     */
    public final @NonNull RoundedFrameLayout contentLayout;

    public final @NonNull NestedScrollView scrollView;

    private ProgressCardBinding(@NonNull RoundedFrameLayout rootView,
                                @NonNull SolvirelImageView coverImage,
                                @NonNull FrameLayout container, @NonNull TextView titleText,
                                @NonNull TextView subtitleText, @NonNull Button actionButton,
                                @NonNull CheckBox checkBox, @NonNull CheckBox secondCheckBox,
                                @NonNull ProgressBar progressBar,
                                @NonNull RoundedFrameLayout contentLayout,
                                @NonNull NestedScrollView scrollView) {
        this.rootView = rootView;
        this.coverImage = coverImage;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionButton = actionButton;
        this.checkBox = checkBox;
        this.secondCheckBox = secondCheckBox;
        this.progressBar = progressBar;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
    }

    @Override
    @NonNull
    public RoundedFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProgressCardBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used here only for layout parameters; attachment happens in the addView
        // below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(LayoutIds.progressCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProgressCardBinding bind(@NonNull View rootView) {
        // Breaks out at the first required view that is missing.
        int id;
        // id is set before each required lookup and is not changed by the contentLayout step, so
        // after a break it always holds the ID whose view was null.
        missingId: {
            id = ResourceIds.coverImage;
            SolvirelImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = ResourceIds.cardContainer;
            // The found view is assigned to a FrameLayout variable, so a view of an unrelated type
            // under this ID throws ClassCastException rather than the missing-view exception.
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ResourceIds.cardTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.cardSubtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ResourceIds.actionButton;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ResourceIds.checkBox;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = ResourceIds.secondCheckBox;
            CheckBox secondCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (secondCheckBox == null) {
                break missingId;
            }

            // Example: a layout that has every view except progressBar passes the first seven
            // checks and fails here, naming progressBar.
            id = ResourceIds.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a RoundedFrameLayout, before
            // the scrollView lookup runs.
            RoundedFrameLayout contentLayout = (RoundedFrameLayout) rootView;

            id = ResourceIds.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            return new ProgressCardBinding((RoundedFrameLayout) rootView, coverImage, container,
                    titleText, subtitleText, actionButton, checkBox, secondCheckBox, progressBar,
                    contentLayout, scrollView);
        }
        // Reached only through a break, so the normal path never builds a message or queries
        // resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
