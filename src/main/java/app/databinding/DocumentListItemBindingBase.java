/*
 * Extends DocumentItemBinding without adding any views of its own. The constructor hands every
 * view up to the parent unchanged and in the same order. It then stores four of those views again
 * in its own final fields. Code that reads this type can therefore reach the progress bar, click
 * area, subtitle text and indicator icon through these names. These fields and the parent's fields
 * refer to the same view objects.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.solvirel.app.ui.ListItemSelectionOverlay;
import com.solvirel.presentation.document.DocumentRestrictionsView;
import com.solvirel.presentation.download.DownloadProgressIcon;
import com.solvirel.presentation.modules.document_list_item.DocumentHeader;
import com.solvirel.presentation.thumbnail.ThumbnailView;

import component.SolvirelImageView;
import component.TextView;

/**
 * The library document row binding's base under the names its binding uses: a DocumentItemBinding
 * (the same 32 views and DocumentViewModel), with four of the views also under the names
 * DocumentListItemBinding4 reads.
 */
public abstract class DocumentListItemBindingBase extends DocumentItemBinding {
    /**
     * Each of these four fields points to the same object as the matching argument given to the
     * parent. Changing the view through either name changes it for both.
     */
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final View clickArea;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final SolvirelImageView indicatorIcon;

    /**
     * The parameter order must match the parent constructor's order exactly. Two arguments of the
     * same type in swapped positions would still compile but would end up in the wrong fields.
     */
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
        // All 32 views are forwarded in the received order. The four re-stored views sit at
        // positions 14, 17, 19 and 20 of this list.
        super(bindingComponent, root, localFieldCount, title, labelText, bottomBarrier, infoText, restrictions, downloadIcon, divider, cover, pageCount, badge, secondaryImage, header, guideline, progressBar, selectionOverlay, endBarrier, clickArea, rootLayout, subtitleText, indicatorIcon, avatar, durationText, dateText, statusText, iconImage, podcastThumbnail, topBarrier, listenedText, contentGuideline, counterText, actionIcon, actionText);
        // These assignments run only after the parent constructor has stored its own references.
        this.progressBar = progressBar;
        this.clickArea = clickArea;
        this.subtitleText = subtitleText;
        this.indicatorIcon = indicatorIcon;
    }
}
