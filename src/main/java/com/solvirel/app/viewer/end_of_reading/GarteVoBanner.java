/*
 * Builds an end-of-reading banner from an inflated layout. It fills a title, an optional cover
 * thumbnail and a subtitle, which is either a fixed non-series message, a no-next message or a
 * bold-labelled pointer to the next document. Strings and colors are read once at construction and
 * reused by every setup call. The presenter-style setup methods attach a click handler that
 * forwards to the presenter listener, while setUpBanner attaches the caller's listener, so
 * whichever runs last owns the click. Setup calls only fill content: show must still be called to
 * make the banner visible, and bind can re-theme it at any point.
 */
package com.solvirel.app.viewer.end_of_reading;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.solvirel.api.models.Document;
import com.solvirel.app.audiobooks.armadillo.MetadataViewModel;
import com.solvirel.app.ui.OldThumbnailView;

import app.util3.DocUtils;
import app.util3.UiUtils;

import app.extensions.DocumentExtKt;

import app.reader.theme.ReaderColors;
import app.reader.theme.ReaderColorMappings;
import app.reader.theme.ThemeViewBindingsKt;

import app.resid.ColorRes;

import document.model.Document2;

import app.resources.AppResourceIds;
import app.resources.ResTypeD;
import app.resources.ResourceIds;

import app.gartevo.GarteVoPresenterListener;
import app.gartevo.GarteVoView;

/**
 * Banner shown at the end of reading. It starts hidden and gets its content either from the
 * GarteVoView setup calls, which route clicks to the presenter listener, or from setUpBanner,
 * which routes clicks to a caller-supplied listener.
 */
public class GarteVoBanner extends FrameLayout implements GarteVoView {

    /**
     * Set once by bindViews during construction and reused by every later setup call.
     */
    private RelativeLayout container;
    private OldThumbnailView thumbnailView;
    private TextView titleView;
    private TextView subtitleView;
    private int backgroundColor;
    private int highlightColor;
    private String titleText;
    private String nonSeriesText;
    private String noDocumentText;
    private String seriesLabel;

    /**
     * Null until setPresenterListener runs, and onBannerClick ignores clicks while it is null.
     */
    private GarteVoPresenterListener presenterListener;

    public GarteVoBanner(@NonNull Context context) {
        this(context, null);
    }

    public GarteVoBanner(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so each instance inflates its layout and starts hidden.
     */
    public GarteVoBanner(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    /**
     * Must run before inflateLayout reads backgroundColor. Until then the field is 0, which is a
     * fully transparent color.
     */
    private void bindViews(View view) {
        thumbnailView = view.findViewById(ResourceIds.end_of_reading_banner_cover);
        titleView = view.findViewById(ResourceIds.end_of_reading_banner_title);
        subtitleView = view.findViewById(ResourceIds.end_of_reading_banner_subtitle);
        container = view.findViewById(ResourceIds.end_of_reading_banner_container);
        backgroundColor = ContextCompat.getColor(getContext(), ColorRes.end_of_reading_banner_background);
        highlightColor = ContextCompat.getColor(getContext(), ColorRes.end_of_reading_banner_audio_background);
        titleText = getResources().getString(AppResourceIds.end_of_reading_title);
        nonSeriesText = getResources().getString(AppResourceIds.end_of_reading_non_series);
        noDocumentText = getResources().getString(AppResourceIds.end_of_reading_no_next);
        seriesLabel = getResources().getString(AppResourceIds.end_of_reading_next_label);
    }

    private void showNonSeriesContent() {
        titleView.setText(titleText);
        thumbnailView.setVisibility(View.GONE);
        subtitleView.setText(nonSeriesText);
        setClickListener();
    }

    /**
     * position is zero-based but shown one-based, so position 2 is formatted as "3". The
     * placeholder Document carries only the server id, and that id is all the thumbnail receives
     * here.
     */
    private void showSeriesContent(int position, final int foreignId, String title) {
        titleView.setText(titleText);
        thumbnailView.setVisibility(View.VISIBLE);
        Document document = new Document();
        document.setServerId(foreignId);
        thumbnailView.setDocument(document);
        titleView.setGravity(Gravity.LEFT);
        subtitleView.setGravity(Gravity.LEFT);
        // The bold span covers the label plus its ": " suffix, so a 4-character label makes
        // characters 0 to 6 bold.
        String label = seriesLabel + ": ";
        String subtitleStr = getContext().getString(AppResourceIds.end_of_reading_series_entry, String.valueOf(position + 1), title);

        SpannableString spannable = new SpannableString(label + subtitleStr);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, label.length(), 0);
        subtitleView.setText(spannable);
        setClickListener();
    }

    /**
     * Inflating with attachToRoot true adds the layout as a child of this banner and returns the
     * banner itself, so bindViews searches this view's children.
     */
    private void inflateLayout() {
        View inflatedView = LayoutInflater.from(getContext()).inflate(ResTypeD.end_of_reading_banner, this, true);
        bindViews(inflatedView);
        setBackgroundColor(backgroundColor);
        // Starts GONE, so show must be called after a setup method.
        setVisibility(GONE);
    }

    /**
     * Guards against the listener passed to setUpBanner, which is not marked non-null.
     */
    private static void invokeClickListener(View.OnClickListener clickListener, View view) {
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    private void onBannerClick(View v) {
        if (presenterListener != null) {
            presenterListener.onBannerClicked();
        }
    }

    /**
     * Replaces any listener previously set by setUpBanner.
     */
    private void setClickListener() {
        container.setOnClickListener(this::onBannerClick);
    }

    /**
     * Unlike showSeriesContent, the bold span stops at the label and leaves ": " in normal weight,
     * so a 4-character label makes characters 0 to 4 bold.
     */
    private void setupNextString(String nextText) {
        String subtitleStr = seriesLabel + ": " + nextText;

        SpannableString spannable = new SpannableString(subtitleStr);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, seriesLabel.length(), 0);
        titleView.setGravity(Gravity.LEFT);
        subtitleView.setGravity(Gravity.LEFT);
        subtitleView.setText(spannable);
    }

    private void setupThumbnailForDocument(Document nextDoc) {
        thumbnailView.setVisibility(View.VISIBLE);
        thumbnailView.setDocument(nextDoc);
        // Audio and podcast covers are drawn square at book height, and every other type uses the
        // custom width and height mode.
        final OldThumbnailView.ThumbnailSizeMode sizeMode = DocumentExtKt.isAudioOrPodcast(nextDoc) ? OldThumbnailView.ThumbnailSizeMode.SQUARE_MATCH_HEIGHT_OF_BOOK : OldThumbnailView.ThumbnailSizeMode.CUSTOM_WIDTH_AND_HEIGHT;
        thumbnailView.setSizeMode(sizeMode);
    }

    /**
     * Applies the reader's slider color to the banner and its check color to both text views, so
     * it can be called again whenever the reader theme changes.
     */
    public void bind(ReaderColors readerColors) {
        ThemeViewBindingsKt.applyToView(this, readerColors.getSliderColor());
        ThemeViewBindingsKt.applyTextColorToTextView(titleView, ReaderColorMappings.asResourceColor(readerColors.getCheckColor()));
        ThemeViewBindingsKt.applyTextColorToTextView(subtitleView, ReaderColorMappings.asResourceColor(readerColors.getCheckColor()));
    }

    /**
     * setPadding replaces the previous values, so repeated calls keep a single top inset rather
     * than adding it up.
     */
    void applyStatusBarPadding() {
        setPadding(0, UiUtils.getTopInset(getContext()), 0, 0);
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    public void setPresenterListener(@NonNull GarteVoPresenterListener listener) {
        this.presenterListener = listener;
    }

    /**
     * Centers both texts, unlike the series paths, which left-align them. Only audio documents
     * switch to the highlight background; any other document keeps whatever background was last
     * set. A podcast episode is checked before series membership.
     */
    public void setUpBanner(@NonNull Document2 doc, MetadataViewModel.NextDocumentViewModel nextDoc, View.OnClickListener listener) {
        if (doc.isAudio()) {
            setBackgroundColor(highlightColor);
        }

        titleView.setGravity(Gravity.CENTER);
        subtitleView.setGravity(Gravity.CENTER);

        titleView.setText(titleText);

        if (doc.isPodcastEpisode()) {
            // With no next episode, the cover is hidden and the no-next message is shown.
            if (nextDoc == null) {
                thumbnailView.setVisibility(View.GONE);
                subtitleView.setText(noDocumentText);
            } else {
                // Builds a Document from the next-episode view model so the thumbnail and its size
                // mode can be chosen from the document type.
                Document document = new Document();
                document.setServerId(nextDoc.getId());
                document.setTitle(nextDoc.getTitle());
                document.setDocumentType(nextDoc.getDocumentType());
                setupThumbnailForDocument(document);
                setupNextString(nextDoc.getTitle());
            }
        } else if (doc.isMemberDocument() && !doc.isOwnedAndNoParent()) {
            Document document = DocUtils.toDocument(doc);
            Document nextInSeries = document.getNextDocumentInSeries();
            setupThumbnailForDocument(nextInSeries);
            final String nextString = getContext().getString(AppResourceIds.end_of_reading_series_entry, String.valueOf(doc.getPageProgress() + 1), doc.getNextInSeries().getTitle());
            setupNextString(nextString);
        } else {
            thumbnailView.setVisibility(View.GONE);
            subtitleView.setText(nonSeriesText);
        }
        // Set after the content, so the caller's listener replaces any presenter click handler.
        container.setOnClickListener(view -> invokeClickListener(listener, view));
    }

    @Override
    public void setupNonSeriesOrLastInSeriesAudiobook() {
        showNonSeriesContent();
    }

    /**
     * The book variants add the status bar inset as top padding, and the audiobook variants do
     * not.
     */
    @Override
    public void setupNonSeriesOrLastInSeriesBook() {
        applyStatusBarPadding();
        showNonSeriesContent();
    }

    @Override
    public void setupSeriesAudiobook(int position, int foreignId, String title) {
        showSeriesContent(position, foreignId, title);
    }

    @Override
    public void setupSeriesBook(int position, int foreignId, String title) {
        applyStatusBarPadding();
        showSeriesContent(position, foreignId, title);
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

}
