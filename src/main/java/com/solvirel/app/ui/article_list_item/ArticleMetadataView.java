/*
 * Shows an article's publisher icon and name, first interest, reading length and finished state,
 * in either a full or a compact layout. The layout type is fixed at construction: the
 * constructor's type is the default, and a layoutStyle attribute from attrs or style overrides it
 * before inflation. setDocument fills or hides each field from the Document, with the publisher
 * icon loaded by URL and its click routed to a publication module or a profile. Show and hide of
 * the finished state toggle its view, and showing it also hides the interest text.
 */
package com.solvirel.app.ui.article_list_item;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import app.injection2.Log;
import resid.SharedDimenRes;
import app.resources.AppResourceIds;
import resources.DimenRes;
import resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.StyleableRes;
import app.util3.DocUtils;
import app.util3.ImageUtils;
import app.util3.ProfileNavigator;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvirel.api.models.Document;
import com.solvirel.api.models.legacy.UserLegacy;
import com.solvirel.app.SolvirelApp;
import com.solvirel.app.discover_modules.ModulesNavigator;
import com.solvirel.app.ui.FinishedStateView;

public class ArticleMetadataView extends ConstraintLayout {
    public TextView interestText, lengthText, publisherName;
    public ImageView publisherIcon;
    public FinishedStateView finishedStateView;
    /**
     * 1 selects the full metadata layout; any other value selects the compact one.
     */
    private int layoutType = 1;

    public ArticleMetadataView(Context context) {
        super(context, null, 0);
        init(null, 0, 1);
    }

    public ArticleMetadataView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init(attrs, 0, 1);
    }

    public ArticleMetadataView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle, 1);
    }

    /**
     * Only this constructor takes the layout type; every other constructor passes 1.
     */
    public ArticleMetadataView(Context context, AttributeSet attrs, int defStyle, int type) {
        super(context, attrs, defStyle);
        init(attrs, defStyle, type);
    }

    /**
     * Passes no attrs and no default style, so the given layoutStyle normally stands unless the
     * theme supplies the attribute.
     */
    public static ArticleMetadataView create(Context context, int layoutStyle) {
        return new ArticleMetadataView(context, null, 0, layoutStyle);
    }

    private void readStyleAttributes(AttributeSet attrs, int defStyle) {
        final TypedArray styledAttrs = getContext().getTheme().obtainStyledAttributes(attrs, StyleableRes.articleListItem,
                defStyle, 0);

        try {
            // The current field value is the default, so init must assign the requested type
            // before calling this or the constructor argument is lost.
            layoutType = styledAttrs.getInt(StyleableRes.layoutStyle, layoutType);
        } finally {
            styledAttrs.recycle();
        }
    }

    private void init(AttributeSet attrs, int defStyle, int layoutType) {
        this.layoutType = layoutType;
        readStyleAttributes(attrs, defStyle);

        // The layout is chosen by the styled attribute, which defaults to the requested type
        LayoutInflater.from(getContext()).inflate(this.layoutType == 1
                ? LayoutIds.layoutArticleMetadata
                : LayoutIds.layoutArticleMetadataCompact, this, true);

        bindViews();
    }

    /**
     * The profile image is requested square at the publisher icon size and cropped; the icon turns
     * gone if loading fails and visible if it succeeds. The click listener casts the context to
     * Activity, so this view must live in an Activity context.
     */
    private void setUpPublisherIcon(@NonNull final UserLegacy publisher) {
        publisherIcon.setContentDescription(publisher.getName());

        int iconSize = getResources().getDimensionPixelSize(DimenRes.publisherIconSize);
        String url = ImageUtils.profileImageUrl(
                publisher.getServerId(),
                iconSize,
                iconSize,
                publisher.getImageServerTypeName(),
                ImageUtils.CropMode.CROPPED);

        Picasso.get()
                .load(url)
                .into(publisherIcon, new Callback() {
                    @Override
                    public void onError(Exception e) {
                        publisherIcon.setVisibility(GONE);
                    }

                    @Override
                    public void onSuccess() {
                        publisherIcon.setVisibility(VISIBLE);
                    }
                });

        publisherIcon.setOnClickListener(v -> {
            // Publishers whose main contribution type is publication open the modules screen for
            // their server id; all others open their profile.
            if (publisher.isPrimaryContributionTypePublication()) {
                ModulesNavigator.openModulesWithFlag((Activity) getContext(), false, publisher.getServerId());
            } else {
                ProfileNavigator.openProfile((Activity) getContext(), publisher);
            }
        });
    }

    private void bindViews() {
        publisherIcon = findViewById(ResourceIds.publisherIcon);
        publisherName = findViewById(ResourceIds.publisherName);
        lengthText = findViewById(ResourceIds.articleLength);
        interestText = findViewById(ResourceIds.articleInterest);
        finishedStateView = findViewById(ResourceIds.finishedStateView);
    }

    public void hideFinishedState() {
        finishedStateView.setVisibility(GONE);
    }

    /**
     * Applies the finished style on every call and hides the interest text; hideFinishedState does
     * not bring the interest back, but the next setDocument shows it again when a name exists.
     */
    public void showFinishedState() {
        finishedStateView.setVisibility(VISIBLE);
        FinishedStateView.Style style = new FinishedStateView.Style(
            SharedDimenRes.finishedIconSize, DimenRes.finishedTextSize);
        finishedStateView.applyStyle(style);

        setInterestVisibility(false);
    }

    public void setDocument(@NonNull Document document) {
        UserLegacy publisher = document.getPublisher();
        if (publisher != null) {
            // Shown before the image request so a prior gone state from a failed load or missing
            // publisher does not stick.
            publisherIcon.setVisibility(VISIBLE);
            publisherIcon.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);

            setUpPublisherIcon(publisher);

            // An empty or null display name hides the name view instead of leaving stale text from
            // an earlier document.
            if (!TextUtils.isEmpty(publisher.getNameOrUsername())) {
                publisherName.setVisibility(View.VISIBLE);
                publisherName.setText(publisher.getNameOrUsername());
            } else {
                publisherName.setVisibility(View.GONE);
            }
        } else {
            // A missing publisher is logged as fatal but still renders, with the icon and name hidden.
            Log.fatalWithTag("ArticleMetadataView", "publisher is null");
            publisherIcon.setVisibility(GONE);
            publisherName.setVisibility(GONE);
        }

        String interestName = document.getFirstInterestName();
        if (!TextUtils.isEmpty(interestName)) {
            interestText.setText(interestName);
            interestText.setVisibility(View.VISIBLE);
        } else {
            interestText.setVisibility(View.GONE);
        }

        // A null reading time hides the length view; any non-null string is shown as given.
        String readingTime = DocUtils.getShortReadingTime(getResources(), document);
        if (readingTime != null) {
            lengthText.setVisibility(View.VISIBLE);
            lengthText.setText(readingTime);
        } else {
            lengthText.setVisibility(GONE);
        }

        // Only audiobooks change the finished text; other documents leave the finished view's text
        // as it already is.
        if (document.isAudioBook()) {
            finishedStateView.setFinishedText(SolvirelApp.getInstance().getString(AppResourceIds.audiobookFinished));
        }
    }

    public void setInterestVisibility(boolean isVisible) {
        interestText.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
}
