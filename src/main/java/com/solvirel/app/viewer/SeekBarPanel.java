/*
 * Wraps the reader's seek-bar panel. It resolves the badge, the meta and action rows, the two
 * texts, the action button and the HistorySeekBar once in the constructor. Its protected methods
 * then forward theming, progress, listeners and visibility to those stored views, so the container
 * must hold every looked-up id. Progress values and page numbers pass unchanged to HistorySeekBar,
 * which does the actual tracking and drawing.
 */
package com.solvirel.app.viewer;

import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvirel.app.ui.HistorySeekBar;

import app.reader.theme.ReaderColorMappings;
import app.reader.theme.ReaderColors;
import app.reader.theme.ThemeViewBindingsKt;
import app.resources.ResourceIds;
import app.util3.UiUtils;

import java.util.UUID;

public class SeekBarPanel extends ViewerPanel {

    /**
     * Ids are resolved once here; a container without one of them leaves that field null, and the
     * first method that uses it fails.
     */
    public SeekBarPanel(ViewGroup container, boolean mDualModeEnabled) {
        super(container);
        this.dataBadge = container.findViewById(ResourceIds.dataBadge);
        this.metaRow = container.findViewById(ResourceIds.metaRow);
        this.actionRow = container.findViewById(ResourceIds.actionRow);
        this.titleView = (TextView) container.findViewById(ResourceIds.seekBarTitle);
        this.subtitleView = (TextView) container.findViewById(ResourceIds.seekBarSubtitle);
        this.actionButton = (ImageView) container.findViewById(ResourceIds.actionButton);
        this.seekBar = (HistorySeekBar) container.findViewById(ResourceIds.historySeekBar);
        this.compact = mDualModeEnabled;
    }

    View dataBadge;
    View metaRow;
    View actionRow;

    TextView titleView;
    TextView subtitleView;

    ImageView actionButton;

    HistorySeekBar seekBar;

    private final boolean compact;

    /**
     * The width comes from HistorySeekBar itself, not from the panel container.
     */
    protected int getSeekBarWidth() {
        return seekBar.getSeekBarWidth();
    }

    protected ViewGroup getContainer() {
        return this.container;
    }

    /**
     * All eleven arguments go unchanged and in the same order to the seek bar's trackSeekEvent;
     * the panel keeps none of them.
     */
    protected void bindProgress(int page, String documentTitle, Number previousPage, Number nextPage, String thumbnailUrl, String authorName, String documentType, boolean isTrueFinishVisible, boolean fastMode, Integer exitStatus, UUID exitActionId) {
        seekBar.trackSeekEvent(page, documentTitle, previousPage, nextPage, thumbnailUrl, authorName, documentType, isTrueFinishVisible, fastMode, exitStatus, exitActionId);
    }

    /**
     * actionButton is themed twice. Both calls pass the resource-mapped hint colour.
     */
    protected void bind(ReaderColors colors) {
        // The container, the meta row and the action row take their colours without
        // asResourceColor, while the texts and the action button are mapped first. The seek bar
        // themes itself from the full ReaderColors.
        ThemeViewBindingsKt.applyToView(container, colors.getBackground());
        ThemeViewBindingsKt.applyToView(metaRow, colors.getBackground());
        seekBar.applyTheme(colors);
        ThemeViewBindingsKt.applyToView(actionRow, colors.getToolbarColor());
        ThemeViewBindingsKt.applyToImageView(actionButton, ReaderColorMappings.asResourceColor(colors.getHintColor()), null);
        ThemeViewBindingsKt.applyToTextView(titleView, ReaderColorMappings.asResourceColor(colors.getIconColor()),  null);
        ThemeViewBindingsKt.applyToTextView(subtitleView, ReaderColorMappings.asResourceColor(colors.getIconColor()), null);
        ThemeViewBindingsKt.applyToImageView(actionButton, ReaderColorMappings.asResourceColor(colors.getHintColor()), null);
    }

    /**
     * GONE also frees the seek bar's layout space; showSeekBar restores VISIBLE.
     */
    protected void hideSeekBar() {
        seekBar.setVisibility(View.GONE);
    }

    protected void hideActionButton() {
        actionButton.setVisibility(View.GONE);
    }

    protected void setSeekBarRatio(double ratio) {
        seekBar.enablePreviewMode(ratio);
    }

    /**
     * Only the bottom margin gets a value, the navigation bar height taken from the container's
     * context; left, top and right are set to 0.
     */
    protected void applyBottomMargin(Display display) {
        ViewGroup.MarginLayoutParams seekBarPanelParams = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
        seekBarPanelParams.setMargins(0, 0, 0, UiUtils.getNavigationBarHeight(container.getContext()));
    }

    /**
     * Forwards to setMaxContentProgress; setProgress below passes the page and the fromUser flag
     * straight to the seek bar.
     */
    protected void setMaxProgress(int progress) {
        seekBar.setMaxContentProgress(progress);
    }

    protected void setSeekBarListener(HistorySeekBar.OnSeekListener seekBarListener) {
        seekBar.setHistorySeekBarOnChangeListener(seekBarListener);
    }

    protected void setProgress(int page, boolean fromUser) {
        seekBar.setProgress(page, fromUser);
    }

    protected void setActionClickListener(View.OnClickListener o) {
        actionButton.setOnClickListener(o);
    }

    protected void showSeekBar() {
        seekBar.setVisibility(View.VISIBLE);
    }

    protected void showActionButton() {
        actionButton.setVisibility(View.VISIBLE);
    }

    /**
     * The page number goes to setEndMargin as is.
     */
    protected void setSeekPosition(int pageNumber) {
        seekBar.setEndMargin(pageNumber);
    }

    protected void setSubtitle(String authorName) {
        subtitleView.setText(authorName);
    }

    protected void setTitle(String documentTitle) {
        titleView.setText(documentTitle);
    }
}
