/*
 * Binds a list item whose views are inflated directly into a parent supplied by the caller, so
 * that parent becomes the binding's root. inflate requires a non-null parent and hands it to bind.
 * bind resolves ten children in a fixed order and throws for the first one that is missing. Field
 * names differ from the resource ids they are filled from, so the mapping is noted at each field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;
import app.resources.ResourceLayouts;

import component.SolvirelImageView;
import component.TextView;

public final class ListItemLayoutBinding implements ViewBinding {

    /**
     * Filled from list_icon_frame.
     */
    public final FrameLayout horizontalThumbnailContainer;

    /**
     * Filled from list_left_container.
     */
    public final LinearLayout loneDocumentContainer;

    /**
     * Filled from list_meta_text.
     */
    public final TextView notificationTimestamp;

    /**
     * Filled from list_right_container.
     */
    public final LinearLayout documentPreviewContainer;

    /**
     * Typed as a plain View and never cast, so any parent passed to inflate or bind is accepted as
     * the root.
     */
    private final View rootView;

    /**
     * Filled from list_subtitle_text.
     */
    public final TextView notificationDescription;

    /**
     * Filled from list_thumbnail.
     */
    public final SolvirelImageView notificationDot;

    /**
     * Filled from list_title_text.
     */
    public final TextView notificationTitle;

    /**
     * A layout guide from list_start_guideline; it places other views and draws nothing.
     */
    public final Guideline startGuideline;

    /**
     * Filled from list_content_barrier; like the guidelines, it only constrains other views.
     */
    public final Barrier contentBarrier;

    /**
     * A layout guide from list_end_guideline; it places other views and draws nothing.
     */
    public final Guideline endGuideline;

    private ListItemLayoutBinding(View rootView, LinearLayout loneDocumentContainer, LinearLayout documentPreviewContainer, Guideline startGuideline, FrameLayout horizontalThumbnailContainer, TextView notificationTitle, SolvirelImageView notificationDot, TextView notificationDescription, TextView notificationTimestamp, Barrier contentBarrier, Guideline endGuideline) {
        this.rootView = rootView;
        this.loneDocumentContainer = loneDocumentContainer;
        this.documentPreviewContainer = documentPreviewContainer;
        this.startGuideline = startGuideline;
        this.horizontalThumbnailContainer = horizontalThumbnailContainer;
        this.notificationTitle = notificationTitle;
        this.notificationDot = notificationDot;
        this.notificationDescription = notificationDescription;
        this.notificationTimestamp = notificationTimestamp;
        this.contentBarrier = contentBarrier;
        this.endGuideline = endGuideline;
    }

    /**
     * The two-argument LayoutInflater.inflate attaches the inflated views to a non-null parent.
     * That is why there is no attach flag here, and why the parent itself is what gets bound.
     */
    public static ListItemLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent != null) {
            inflater.inflate(ResourceLayouts.list_item_layout, parent);
            // Binding the parent rather than a new view means the lookups search everything under
            // parent, including any children it already held.
            return bind(parent);
        }
        // A null parent is rejected before any inflation, with the message parent.
        throw new NullPointerException("parent");
    }

    public static ListItemLayoutBinding bind(View rootView) {
        // Each else sets id to the lookup that failed. For example, a parent holding everything
        // except list_content_barrier ends with id set to list_content_barrier, and
        // list_end_guideline is never searched.
        int id;
        final LinearLayout loneDocumentContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, ResourceIds.list_left_container);
        if (loneDocumentContainer != null) {
            final LinearLayout documentPreviewContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, ResourceIds.list_right_container);
            if (documentPreviewContainer != null) {
                final Guideline startGuideline = (Guideline) ViewBindings.findChildViewById(rootView, ResourceIds.list_start_guideline);
                if (startGuideline != null) {
                    final FrameLayout horizontalThumbnailContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, ResourceIds.list_icon_frame);
                    if (horizontalThumbnailContainer != null) {
                        final TextView notificationTitle = (TextView) ViewBindings.findChildViewById(rootView, ResourceIds.list_title_text);
                        if (notificationTitle != null) {
                            final SolvirelImageView notificationDot = (SolvirelImageView) ViewBindings.findChildViewById(rootView, ResourceIds.list_thumbnail);
                            if (notificationDot != null) {
                                final TextView notificationDescription = (TextView) ViewBindings.findChildViewById(rootView, ResourceIds.list_subtitle_text);
                                if (notificationDescription != null) {
                                    final TextView notificationTimestamp = (TextView) ViewBindings.findChildViewById(rootView, ResourceIds.list_meta_text);
                                    if (notificationTimestamp != null) {
                                        final Barrier contentBarrier = (Barrier) ViewBindings.findChildViewById(rootView, ResourceIds.list_content_barrier);
                                        if (contentBarrier != null) {
                                            final Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(rootView, ResourceIds.list_end_guideline);
                                            if (endGuideline != null) {
                                                return new ListItemLayoutBinding(rootView, loneDocumentContainer, documentPreviewContainer, startGuideline, horizontalThumbnailContainer, notificationTitle, notificationDot, notificationDescription, notificationTimestamp, contentBarrier, endGuideline);
                                            }
                                            id = ResourceIds.list_end_guideline;
                                        }
                                        else {
                                            id = ResourceIds.list_content_barrier;
                                        }
                                    }
                                    else {
                                        id = ResourceIds.list_meta_text;
                                    }
                                }
                                else {
                                    id = ResourceIds.list_subtitle_text;
                                }
                            }
                            else {
                                id = ResourceIds.list_thumbnail;
                            }
                        }
                        else {
                            id = ResourceIds.list_title_text;
                        }
                    }
                    else {
                        id = ResourceIds.list_icon_frame;
                    }
                }
                else {
                    id = ResourceIds.list_start_guideline;
                }
            }
            else {
                id = ResourceIds.list_right_container;
            }
        }
        else {
            id = ResourceIds.list_left_container;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
