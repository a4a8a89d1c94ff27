/*
 * Wraps the reader footer layout and exposes its views and the bindings of three included layouts.
 * bind looks up twelve required views in order, plus three optional ones that may be null. Each
 * included layout is found as a view and handed to its own binding's bind. A missing required view
 * stops the process with the name of its id. inflate creates the layout, optionally attaches it,
 * and then binds it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ResourceIds;
import app.resources.ResourceLayouts;

import com.solvirel.app.ui.OldThumbnailView;
import com.solvirel.app.ui.SavePrompt;
import com.solvirel.app.viewer.end_of_reading.GarteVoBanner;

import component.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ReaderFooterBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView pageNumber;

    /**
     * Nullable: the layout may lack this view, and bind then stores null instead of failing.
     */
    @Nullable
    public final LinearLayout toolbar;

    @Nullable
    public final FrameLayout progressFrame;

    /**
     * A nested binding built from the included view, not the view itself.
     */
    @NonNull
    public final AudioPlayerBinding includedBar;

    /**
     * The root view itself, not a looked-up child.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView title;

    @NonNull
    public final OldThumbnailView thumbnail;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final JumpBackTabBinding includedFooter;

    @NonNull
    public final GarteVoBanner banner;

    @NonNull
    public final LinearTextPairBinding includedPanel;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final TextView label;

    @NonNull
    public final SavePrompt savePrompt;

    /**
     * Also optional; null when the layout has no such view.
     */
    @Nullable
    public final LinearLayout footer;

    private ReaderFooterBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView pageNumber,
            @Nullable LinearLayout toolbar,
            @Nullable FrameLayout progressFrame,
            @NonNull AudioPlayerBinding includedBar,
            @NonNull ConstraintLayout container,
            @NonNull TextView title,
            @NonNull OldThumbnailView thumbnail,
            @NonNull TextView subtitle,
            @NonNull JumpBackTabBinding includedFooter,
            @NonNull GarteVoBanner banner,
            @NonNull LinearTextPairBinding includedPanel,
            @NonNull ProgressBar progress,
            @NonNull TextView label,
            @NonNull SavePrompt savePrompt,
            @Nullable LinearLayout footer
    ) {
        this.rootView = rootView;
        this.pageNumber = pageNumber;
        this.toolbar = toolbar;
        this.progressFrame = progressFrame;
        this.includedBar = includedBar;
        this.container = container;
        this.title = title;
        this.thumbnail = thumbnail;
        this.subtitle = subtitle;
        this.includedFooter = includedFooter;
        this.banner = banner;
        this.includedPanel = includedPanel;
        this.progress = progress;
        this.label = label;
        this.savePrompt = savePrompt;
        this.footer = footer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ReaderFooterBinding bind(@NonNull View rootView) {
        // Required views are looked up in turn; toolbar, progress frame and footer may be absent.
        int id;
        missingId: {
            id = ResourceIds.reader_footer_page_number;
            TextView pageNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (pageNumber == null) {
                break missingId;
            }

            // Optional lookups do not set id and do not break. A missing toolbar or progress frame
            // is stored as null, and id still names the last required view.
            LinearLayout toolbar = (LinearLayout) ViewBindings.findChildViewById(rootView, ResourceIds.reader_footer_toolbar);

            FrameLayout progressFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, ResourceIds.reader_footer_progress_frame);

            id = ResourceIds.reader_footer_included_bar;
            View includedBar = ViewBindings.findChildViewById(rootView, id);
            if (includedBar == null) {
                break missingId;
            }
            // The nested bind checks the included layout's own children and may throw its own
            // missing-view error.
            AudioPlayerBinding binding_includedBar = AudioPlayerBinding.bind(includedBar);

            // Both container and rootView refer to the same root, which must be a
            // ConstraintLayout.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = ResourceIds.reader_footer_title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ResourceIds.reader_footer_thumbnail;
            OldThumbnailView thumbnail = (OldThumbnailView) ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            id = ResourceIds.reader_footer_subtitle;
            TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = ResourceIds.reader_footer_included_footer;
            View includedFooter = ViewBindings.findChildViewById(rootView, id);
            if (includedFooter == null) {
                break missingId;
            }
            // Bound only after the view itself is found, so a missing included layout is reported
            // here under this id.
            JumpBackTabBinding binding_includedFooter = JumpBackTabBinding.bind(includedFooter);

            id = ResourceIds.reader_footer_banner;
            GarteVoBanner banner = (GarteVoBanner) ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }

            id = ResourceIds.reader_footer_included_panel;
            View includedPanel = ViewBindings.findChildViewById(rootView, id);
            if (includedPanel == null) {
                break missingId;
            }
            LinearTextPairBinding binding_includedPanel = LinearTextPairBinding.bind(includedPanel);

            id = ResourceIds.reader_footer_progress;
            ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = ResourceIds.reader_footer_label;
            TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = ResourceIds.reader_footer_save_prompt;
            SavePrompt savePrompt = (SavePrompt) ViewBindings.findChildViewById(rootView, id);
            if (savePrompt == null) {
                break missingId;
            }

            // Looked up last and without a check, so a missing footer leaves the field null.
            LinearLayout footer = (LinearLayout) ViewBindings.findChildViewById(rootView, ResourceIds.reader_footer_footer);

            return new ReaderFooterBinding((ConstraintLayout) rootView, pageNumber, toolbar,
                    progressFrame, binding_includedBar, container, title, thumbnail, subtitle,
                    binding_includedFooter, banner, binding_includedPanel, progress, label,
                    savePrompt, footer);
        }
        // id holds the last required id that was tried, which is the one that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ReaderFooterBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated without attaching so the call returns the footer root, which is
        // added to parent below; parent must not be null when attachToParent is true.
        View root = inflater.inflate(ResourceLayouts.reader_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
