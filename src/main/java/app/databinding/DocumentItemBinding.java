/*
 * Exposes the views of the document item layout as non-null final fields and keeps an optional
 * DocumentViewModel for the layout's expressions. Subclasses supply setViewModel and fill the
 * protected viewModel field, which getViewModel only reads back. Instances come from the static
 * inflate methods. The three-argument form delegates to the four-argument form with a null binding
 * component. That form asks ViewDataBinding.inflateInternal to inflate the document item layout
 * and casts the result.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvirel.app.ui.ListItemSelectionOverlay;
import com.solvirel.presentation.document.DocumentRestrictionsView;
import com.solvirel.presentation.download.DownloadProgressIcon;
import com.solvirel.presentation.modules.document_list_item.DocumentHeader;
import com.solvirel.presentation.thumbnail.ThumbnailView;

import component.SolvirelImageView;
import component.TextView;

import app.browse.DocumentViewModel;
import app.resources.LayoutIds;

public abstract class DocumentItemBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Each view field is set once from the matching constructor argument and cannot change
     * afterwards, so a binding keeps the same views for its whole life.
     */
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final Barrier textBarrier;
    @NonNull
    public final TextView author;
    @NonNull
    public final DocumentRestrictionsView restrictions;
    @NonNull
    public final DownloadProgressIcon downloadIcon;
    @NonNull
    public final View divider;
    @NonNull
    public final SolvirelImageView cover;
    @NonNull
    public final TextView pageCount;
    @NonNull
    public final SolvirelImageView badge;
    @NonNull
    public final SolvirelImageView secondaryImage;
    @NonNull
    public final DocumentHeader header;
    /**
     * Guidelines and barriers are ConstraintLayout helpers that show no content; they are held
     * here so the layout's constraints can be reached from code.
     */
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final ListItemSelectionOverlay selectionOverlay;
    @NonNull
    public final Barrier footerBarrier;
    @NonNull
    public final View footerDivider;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView ratingText;
    @NonNull
    public final SolvirelImageView thumbnail;
    @NonNull
    public final SolvirelImageView avatar;
    @NonNull
    public final TextView durationText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final SolvirelImageView iconImage;
    @NonNull
    public final ThumbnailView podcastThumbnail;
    @NonNull
    public final Barrier endBarrier;
    @NonNull
    public final TextView listenedText;
    @NonNull
    public final Guideline startGuideline;
    @NonNull
    public final TextView counterText;
    @NonNull
    public final ImageView actionIcon;
    @NonNull
    public final TextView actionText;

    /**
     * Null until a subclass's setViewModel stores a model; it is protected, so only the binding
     * hierarchy writes it.
     */
    @Nullable
    protected DocumentViewModel viewModel;

    /**
     * Callers must pass the views in this exact parameter order, and each is stored in the field
     * of the same name. bindingComponent, root and localFieldCount go unchanged to the
     * ViewDataBinding constructor, which sizes its observed-field slots from localFieldCount.
     */
    protected DocumentItemBinding(Object bindingComponent, View root, int localFieldCount, TextView title, TextView subtitle, Barrier textBarrier, TextView author, DocumentRestrictionsView restrictions, DownloadProgressIcon downloadIcon, View divider, SolvirelImageView cover, TextView pageCount, SolvirelImageView badge, SolvirelImageView secondaryImage, DocumentHeader header, Guideline guideline, ProgressBar progress, ListItemSelectionOverlay selectionOverlay, Barrier footerBarrier, View footerDivider, ConstraintLayout rootLayout, TextView ratingText, SolvirelImageView thumbnail, SolvirelImageView avatar, TextView durationText, TextView dateText, TextView statusText, SolvirelImageView iconImage, ThumbnailView podcastThumbnail, Barrier endBarrier, TextView listenedText, Guideline startGuideline, TextView counterText, ImageView actionIcon, TextView actionText) {
        super(bindingComponent, root, localFieldCount);
        this.title = title;
        this.subtitle = subtitle;
        this.textBarrier = textBarrier;
        this.author = author;
        this.restrictions = restrictions;
        this.downloadIcon = downloadIcon;
        this.divider = divider;
        this.cover = cover;
        this.pageCount = pageCount;
        this.badge = badge;
        this.secondaryImage = secondaryImage;
        this.header = header;
        this.guideline = guideline;
        this.progress = progress;
        this.selectionOverlay = selectionOverlay;
        this.footerBarrier = footerBarrier;
        this.footerDivider = footerDivider;
        this.rootLayout = rootLayout;
        this.ratingText = ratingText;
        this.thumbnail = thumbnail;
        this.avatar = avatar;
        this.durationText = durationText;
        this.dateText = dateText;
        this.statusText = statusText;
        this.iconImage = iconImage;
        this.podcastThumbnail = podcastThumbnail;
        this.endBarrier = endBarrier;
        this.listenedText = listenedText;
        this.startGuideline = startGuideline;
        this.counterText = counterText;
        this.actionIcon = actionIcon;
        this.actionText = actionText;
    }

    /**
     * Left to subclasses; getViewModel returns whatever they store in the protected viewModel
     * field, and returns null before any call.
     */
    public abstract void setViewModel(@Nullable DocumentViewModel viewModel);

    @Nullable
    public DocumentViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static DocumentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The returned default component is not used; null is passed on below instead.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static DocumentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates the document item layout into root, attaching it only when
        // attachToRoot is true, and returns the binding registered for that layout. The cast fails
        // with ClassCastException if that binding is not a DocumentItemBinding.
        return (DocumentItemBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.documentItem, root, attachToRoot, bindingComponent);
    }
}
