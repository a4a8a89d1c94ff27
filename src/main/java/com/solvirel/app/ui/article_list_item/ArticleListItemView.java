/*
 * Renders one article row in a list: a title, a description fitted under it, an optional
 * thumbnail, a header badge, a save icon and a nested ArticleMetadataView. The styled layoutStyle
 * attribute is read first and chooses the variant of metadata view that is built and inserted into
 * the inflated container. setDocument fills every part from one Document and keeps it, so
 * showSaveIcon and setHeader must run after it. The edit-mode toggle and the finished-state
 * pass-throughs only adjust clickability or visibility of views bound once in init.
 */
package com.solvirel.app.ui.article_list_item;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import app.access2.AccessStateMapper;
import app.analytics.SolvirelAnalytics;
import app.mapping.DocumentMappingsKt;
import app.model.Brand;
import app.model.PlanTier;
import resources.DimenRes;
import resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.StyleableRes;
import app.util3.EllipsizeUtils;
import app.util3.ImageUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solvirel.api.models.Document;
import com.solvirel.app.build.BuildConfig;
import com.solvirel.app.ui.ListItemSelectionOverlay;
import com.solvirel.app.ui.SaveIcon;
import com.solvirel.presentation.modules.document_list_item.DocumentHeader;

public class ArticleListItemView extends LinearLayout {

    /**
     * Built in code rather than inflated, so callers reach the publisher icon and finished state
     * through this reference.
     */
    public ArticleMetadataView metadataView;

    TextView title;

    TextView subtitle;

    private ViewGroup container;

    private SaveIcon saveIcon;

    private DocumentHeader header;

    private ImageView listItemButton;

    private ListItemSelectionOverlay selectionOverlay;

    private ImageView thumbnail;

    /**
     * Taken from the styled layoutStyle attribute, 1 when absent, and forwarded to
     * ArticleMetadataView.create, where 1 picks the full layout and any other value the compact
     * one.
     */
    private int layoutStyle;

    /**
     * Null until setDocument runs; showSaveIcon and setHeader read it from here.
     */
    private Document document;

    public ArticleListItemView(Context context) {
        super(context);
        init(null, 0);
    }

    public ArticleListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public ArticleListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * The order matters: the style must be read before the metadata view is built with it, and the
     * layout must be inflated before bindViews, or every findViewById returns null and addView on
     * the container fails.
     */
    private void init(AttributeSet attrs, int defStyle) {
        readStyleAttributes(attrs, defStyle);

        metadataView = ArticleMetadataView.create(getContext(), layoutStyle);

        LayoutInflater.from(getContext()).inflate(LayoutIds.layoutArticleItem, this, true);

        bindViews();

        container.addView(metadataView);
    }

    private void bindViews() {
        container = findViewById(ResourceIds.articleMetadataContainer);
        selectionOverlay = findViewById(ResourceIds.listItemSelectionOverlay);
        listItemButton = findViewById(ResourceIds.listItemButton);
        title = findViewById(ResourceIds.articleTitle);
        subtitle = findViewById(ResourceIds.articleDescription);
        thumbnail = findViewById(ResourceIds.articleThumbnail);
        saveIcon = findViewById(ResourceIds.saveIcon);
        header = findViewById(ResourceIds.documentHeader);
    }

    private void readStyleAttributes(AttributeSet attrs, int defStyle) {
        // No default style resource is passed, so values come from attrs, the theme style named by
        // defStyle, or the getInt default; recycle runs in finally even if reading throws.
        final TypedArray styledAttrs = getContext().getTheme().obtainStyledAttributes(attrs, StyleableRes.articleListItem,
                defStyle, 0);

        try {
            layoutStyle = styledAttrs.getInt(StyleableRes.layoutStyle, 1);
        } finally {
            styledAttrs.recycle();
        }
    }

    private void setThumbnailVisible(boolean visible) {
        if (visible) {
            thumbnail.setVisibility(View.VISIBLE);
        } else {
            thumbnail.setVisibility(View.GONE);
        }
    }

    public void hideFinishedState() {
        metadataView.hideFinishedState();
    }

    public void hideListItemButton() {
        listItemButton.setVisibility(View.GONE);
    }

    public ImageView getListItemButton() {
        return listItemButton;
    }

    public ListItemSelectionOverlay getListItemSelectionOverlay() {
        return selectionOverlay;
    }

    public void showFinishedState() {
        metadataView.showFinishedState();
    }

    /**
     * Swaps the overflow button for the save icon and hands it the stored document, so this must
     * follow setDocument.
     */
    public void showSaveIcon(SolvirelAnalytics.LibraryAnalytics.LibraryItemSource source) {
        hideListItemButton();
        saveIcon.setVisibility(View.VISIBLE);
        saveIcon.setDocument(document, source);
    }

    public void setDocument(@NonNull Document document) {
        this.document = document;

        metadataView.setDocument(document);

        title.setText(document.getTitle());

        // The description is not set here directly; EllipsizeUtils receives title, subtitle, text,
        // the value 4 and this view, and applies it once layout has happened.
        EllipsizeUtils.updateWhenLaidOut(title, subtitle, document.getShortDescription(), 4, this);

        // The thumbnail URL is sized from the thumbnail dimension resources and the document's
        // server id, and is built even when no image will be loaded.
        String url = ImageUtils.documentUrl(getResources().getDimensionPixelSize(DimenRes.thumbnailWidth), getResources().getDimensionPixelSize(DimenRes.thumbnailHeight), document.getServerId());

        // Only documents flagged with a square or regular image start a load; the thumbnail's
        // visibility is then set by the load result, and until a callback arrives it keeps
        // whatever visibility it had.
        if (document.hasSquareImage() || document.hasRegularImage()) {
            Picasso.get()
                    .load(url)
                    .into(thumbnail, new Callback() {

                        @Override
                        public void onSuccess() {
                            setThumbnailVisible(true);
                        }

                        @Override
                        public void onError(Exception e) {
                            setThumbnailVisible(false);
                        }
                    });
        } else {
            setThumbnailVisible(false);
        }
    }

    /**
     * Maps the stored document's brand match, catalog tier, unlocked flag and canonical flag to a
     * header type, so setDocument must have run first.
     */
    public void setHeader(){
        header.setHeaderType(
                AccessStateMapper.resolveAccessState(
                        DocumentMappingsKt.findMatchingBrand(document, Brand.Companion.fromCode(BuildConfig.getBrandFlavor().key)),
                        PlanTier.Companion.fromValue(document.getCatalogTier()),
                        document.isUnlocked(),
                        document.isCanonical()
                )
        );
    }

    /**
     * In edit mode the publisher icon, overflow button and save icon stop taking clicks so taps go
     * to selection; leaving edit mode re-enables them and resets the selection overlay.
     */
    public void setIsListInEditMode(boolean isListInEditMode) {
        if (isListInEditMode) {
            metadataView.publisherIcon.setClickable(false);
            listItemButton.setClickable(false);
            saveIcon.setClickable(false);
        } else {
            metadataView.publisherIcon.setClickable(true);
            listItemButton.setClickable(true);
            saveIcon.setClickable(true);
            selectionOverlay.reset();
        }
    }
}
