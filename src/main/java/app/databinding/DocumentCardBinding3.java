/*
 * Binds a document card layout, resolving fifteen child views under a ConstraintLayout root into
 * public fields. inflate creates the card from the document_card layout and passes it to bind.
 * bind looks each child up in a fixed order and builds the binding only when all fifteen are
 * present; otherwise it throws, naming the first missing view. Several constructor parameters are
 * stored under different field names, so the resource id behind each renamed field is noted beside
 * it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;
import app.resources.ResourceLayouts;

import com.solvirel.app.ui.SaveIcon;
import com.solvirel.presentation.thumbnail.ThumbnailView;

import component.SolvirelImageView;
import component.TextView;

public final class DocumentCardBinding3 implements ViewBinding {
    /**
     * Holds the view found under document_badge (constructor parameter badgeImage).
     */
    public final SolvirelImageView podcastFinishedIcon;

    public final TextView authorText;

    /**
     * Holds the view found under document_subtitle (constructor parameter subtitleText).
     */
    public final TextView episodeDescription;

    public final SolvirelImageView coverImage;

    /**
     * A constraint Barrier from document_content_barrier; it positions other views and shows no
     * content of its own.
     */
    public final Barrier contentBarrier;

    public final TextView durationText;

    public final TextView pageCountText;

    public final ProgressBar progressBar;

    public final TextView ratingText;

    /**
     * Holds the LinearLayout found under document_actions (constructor parameter
     * actionsContainer).
     */
    public final LinearLayout inProgressFootnote;

    private final ConstraintLayout rootView;

    /**
     * Holds the LinearLayout found under document_footer (constructor parameter footerLayout).
     */
    public final LinearLayout standardFootnote;

    public final TextView statusText;

    /**
     * Holds the SaveIcon found under document_save_icon (constructor parameter saveIcon).
     */
    public final SaveIcon podcastSaveIcon;

    public final TextView titleText;

    public final ThumbnailView thumbnail;

    /**
     * Parameters follow the lookup order in bind, not the field order. Swapping two arguments of
     * the same type, such as two TextViews, would still compile but would bind the wrong views to
     * the fields.
     */
    private DocumentCardBinding3(ConstraintLayout rootView, TextView titleText, TextView authorText, TextView subtitleText, TextView durationText, SolvirelImageView coverImage, TextView statusText, LinearLayout actionsContainer, SolvirelImageView badgeImage, SaveIcon saveIcon, TextView ratingText, ProgressBar progressBar, LinearLayout footerLayout, ThumbnailView thumbnail, Barrier contentBarrier, TextView pageCountText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.authorText = authorText;
        this.episodeDescription = subtitleText;
        this.durationText = durationText;
        this.coverImage = coverImage;
        this.statusText = statusText;
        this.inProgressFootnote = actionsContainer;
        this.podcastFinishedIcon = badgeImage;
        this.podcastSaveIcon = saveIcon;
        this.ratingText = ratingText;
        this.progressBar = progressBar;
        this.standardFootnote = footerLayout;
        this.thumbnail = thumbnail;
        this.contentBarrier = contentBarrier;
        this.pageCountText = pageCountText;
    }


    public static DocumentCardBinding3 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates detached and adds to parent only when asked. parent must be non-null whenever
        // attachToParent is true.
        final View view = inflater.inflate(ResourceLayouts.document_card, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static DocumentCardBinding3 bind(View rootView) {
        // id is assigned only on a failure path, where each else sets it to the lookup that
        // returned null. For example, if title through rating are found but document_progress is
        // not, the progress check's else sets id to document_progress, and the exception message
        // carries its resource name.
        int id;
        final TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, ResourceIds.document_title);
        if (titleText != null) {
            final TextView authorText = (TextView) ViewBindings.findChildViewById(rootView, ResourceIds.document_author);
            if (authorText != null) {
                final TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, ResourceIds.document_subtitle);
                if (subtitleText != null) {
                    final TextView durationText = (TextView) ViewBindings.findChildViewById(rootView, ResourceIds.document_duration);
                    if (durationText != null) {
                        final SolvirelImageView coverImage = (SolvirelImageView) ViewBindings.findChildViewById(rootView, ResourceIds.document_cover);
                        if (coverImage != null) {
                            final TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, ResourceIds.document_status);
                            if (statusText != null) {
                                final LinearLayout actionsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, ResourceIds.document_actions);
                                if (actionsContainer != null) {
                                    final SolvirelImageView badgeImage = (SolvirelImageView) ViewBindings.findChildViewById(rootView, ResourceIds.document_badge);
                                    if (badgeImage != null) {
                                        final SaveIcon saveIcon = (SaveIcon) ViewBindings.findChildViewById(rootView, ResourceIds.document_save_icon);
                                        if (saveIcon != null) {
                                            final TextView ratingText = (TextView) ViewBindings.findChildViewById(rootView, ResourceIds.document_rating);
                                            if (ratingText != null) {
                                                final ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, ResourceIds.document_progress);
                                                if (progressBar != null) {
                                                    final LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, ResourceIds.document_footer);
                                                    if (footerLayout != null) {
                                                        final ThumbnailView thumbnail = (ThumbnailView) ViewBindings.findChildViewById(rootView, ResourceIds.document_thumbnail);
                                                        if (thumbnail != null) {
                                                            final Barrier contentBarrier = (Barrier) ViewBindings.findChildViewById(rootView, ResourceIds.document_content_barrier);
                                                            if (contentBarrier != null) {
                                                                final TextView pageCountText = (TextView) ViewBindings.findChildViewById(rootView, ResourceIds.document_page_count);
                                                                if (pageCountText != null) {
                                                                    // All fifteen lookups succeeded. The root cast
                                                                    // throws ClassCastException if the layout root is
                                                                    // not a ConstraintLayout.
                                                                    return new DocumentCardBinding3((ConstraintLayout) rootView, titleText, authorText, subtitleText, durationText, coverImage, statusText, actionsContainer, badgeImage, saveIcon, ratingText, progressBar, footerLayout, thumbnail, contentBarrier, pageCountText);
                                                                }
                                                                // Reached when the content barrier exists but the
                                                                // page-count text, the last required view, does not.
                                                                id = ResourceIds.document_page_count;
                                                            } else {
                                                                id = ResourceIds.document_content_barrier;
                                                            }
                                                        } else {
                                                            id = ResourceIds.document_thumbnail;
                                                        }
                                                    } else {
                                                        id = ResourceIds.document_footer;
                                                    }
                                                } else {
                                                    id = ResourceIds.document_progress;
                                                }
                                            } else {
                                                id = ResourceIds.document_rating;
                                            }
                                        } else {
                                            id = ResourceIds.document_save_icon;
                                        }
                                    } else {
                                        id = ResourceIds.document_badge;
                                    }
                                } else {
                                    id = ResourceIds.document_actions;
                                }
                            } else {
                                id = ResourceIds.document_status;
                            }
                        } else {
                            id = ResourceIds.document_cover;
                        }
                    } else {
                        id = ResourceIds.document_duration;
                    }
                } else {
                    id = ResourceIds.document_subtitle;
                }
            } else {
                id = ResourceIds.document_author;
            }
        } else {
            id = ResourceIds.document_title;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
