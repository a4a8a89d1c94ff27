package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.solvirel.app.ui.ListItemSelectionOverlay;
import com.solvirel.presentation.document.DocumentRestrictionsView;
import com.solvirel.presentation.download.DownloadProgressIcon;
import com.solvirel.presentation.modules.document_list_item.DocumentHeader;
import com.solvirel.presentation.thumbnail.ThumbnailView;

import app.browse.DocumentViewModel;
import component.SolvirelImageView;
import component.TextView;

/**
 * Base of the library document row binding: cover and thumbnail, title and subtitles, status,
 * progress and download state, and the row's action, with a DocumentViewModel as view model.
 */
public abstract class DocumentListItemBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final Barrier bottomBarrier;
    @NonNull
    public final TextView infoText;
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
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ListItemSelectionOverlay selectionOverlay;
    @NonNull
    public final Barrier endBarrier;
    @NonNull
    public final View clickArea;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final SolvirelImageView indicatorIcon;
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
    public final Barrier topBarrier;
    @NonNull
    public final TextView listenedText;
    @NonNull
    public final Guideline contentGuideline;
    @NonNull
    public final TextView counterText;
    @NonNull
    public final ImageView actionIcon;
    @NonNull
    public final TextView actionText;

    @Nullable
    protected DocumentViewModel viewModel;

    protected DocumentListItemBindingBase(Object bindingComponent, View root, int localFieldCount,
            TextView title,
            TextView labelText,
            Barrier bottomBarrier,
            TextView infoText,
            DocumentRestrictionsView restrictions,
            DownloadProgressIcon downloadIcon,
            View divider,
            SolvirelImageView cover,
            TextView pageCount,
            SolvirelImageView badge,
            SolvirelImageView secondaryImage,
            DocumentHeader header,
            Guideline guideline,
            ProgressBar progressBar,
            ListItemSelectionOverlay selectionOverlay,
            Barrier endBarrier,
            View clickArea,
            ConstraintLayout rootLayout,
            TextView subtitleText,
            SolvirelImageView indicatorIcon,
            SolvirelImageView avatar,
            TextView durationText,
            TextView dateText,
            TextView statusText,
            SolvirelImageView iconImage,
            ThumbnailView podcastThumbnail,
            Barrier topBarrier,
            TextView listenedText,
            Guideline contentGuideline,
            TextView counterText,
            ImageView actionIcon,
            TextView actionText) {
        super(bindingComponent, root, localFieldCount);
        this.title = title;
        this.labelText = labelText;
        this.bottomBarrier = bottomBarrier;
        this.infoText = infoText;
        this.restrictions = restrictions;
        this.downloadIcon = downloadIcon;
        this.divider = divider;
        this.cover = cover;
        this.pageCount = pageCount;
        this.badge = badge;
        this.secondaryImage = secondaryImage;
        this.header = header;
        this.guideline = guideline;
        this.progressBar = progressBar;
        this.selectionOverlay = selectionOverlay;
        this.endBarrier = endBarrier;
        this.clickArea = clickArea;
        this.rootLayout = rootLayout;
        this.subtitleText = subtitleText;
        this.indicatorIcon = indicatorIcon;
        this.avatar = avatar;
        this.durationText = durationText;
        this.dateText = dateText;
        this.statusText = statusText;
        this.iconImage = iconImage;
        this.podcastThumbnail = podcastThumbnail;
        this.topBarrier = topBarrier;
        this.listenedText = listenedText;
        this.contentGuideline = contentGuideline;
        this.counterText = counterText;
        this.actionIcon = actionIcon;
        this.actionText = actionText;
    }

    @Nullable
    public DocumentViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@Nullable DocumentViewModel viewModel);
}
