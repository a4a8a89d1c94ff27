/*
 * Captures thumbnail sizes, margin, border colors and the aspect ratio flag for the scrollable
 * thumbnail bar from the style named by pspdf__scrollableThumbnailBarStyle. Each value falls back
 * to a color or dimension resource, or to true for the flag, and the selection border width is
 * stored doubled.
 */
package com.pspdfkit.internal.configuration.theming;

import android.content.Context;
import android.content.res.TypedArray;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Px;
import androidx.core.content.ContextCompat;

import com.pspdfkit.R;

/**
 * Provides access to the attributes specified by the {@code R.attr#pspdf__scrollableThumbnailBarStyle} theme attribute.
 */
public class ScrollableThumbnailBarStyle {

    /**
     * This is the lookup triple: the attributes to read, the theme attribute naming the style, and
     * the style used when the theme lacks that attribute.
     */
    private static final int[] scrollableThumbnailBarStyleable = R.styleable.pspdf__ScrollableThumbnailBar;
    private static final int scrollableThumbnailBarStyleAttr = R.attr.pspdf__scrollableThumbnailBarStyle;
    private static final int scrollableThumbnailBarStyleRes = R.style.PSPDFKit_ScrollableThumbnailBar;

    @ColorInt public int thumbnailBorderColor;
    @ColorInt public int thumbnailSelectedBorderColor;

    /**
     * Width and height are rounded pixel sizes read with getDimensionPixelSize, so any non-zero
     * value yields at least 1 px.
     */
    @Px public int thumbnailWidth;
    @Px public int thumbnailHeight;
    public boolean usePageAspectRatio;

    @Px public int thumbnailMargin;
    @Px public int thumbnailSelectionBorderWidth;

    public ScrollableThumbnailBarStyle(@NonNull Context context) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(null, scrollableThumbnailBarStyleable, scrollableThumbnailBarStyleAttr, scrollableThumbnailBarStyleRes);
        // Unlike the other colors here, the unselected border falls back to the platform's black
        // rather than a library color resource.
        thumbnailBorderColor = typedArray.getColor(R.styleable.pspdf__ScrollableThumbnailBar_pspdf__thumbnailBorderColor, ContextCompat.getColor(context, android.R.color.black));
        thumbnailSelectedBorderColor =
            typedArray.getColor(R.styleable.pspdf__ScrollableThumbnailBar_pspdf__thumbnailSelectedBorderColor, ContextCompat.getColor(context, R.color.pspdf__color));
        thumbnailWidth = typedArray.getDimensionPixelSize(
            R.styleable.pspdf__ScrollableThumbnailBar_pspdf__thumbnailWidth,
            context.getResources().getDimensionPixelSize(R.dimen.pspdf__scrollable_thumbnail_width));
        thumbnailHeight = typedArray.getDimensionPixelSize(
            R.styleable.pspdf__ScrollableThumbnailBar_pspdf__thumbnailHeight,
            context.getResources().getDimensionPixelSize(R.dimen.pspdf__scrollable_thumbnail_height));
        usePageAspectRatio = typedArray.getBoolean(R.styleable.pspdf__ScrollableThumbnailBar_pspdf__usePageAspectRatio, true);
        thumbnailMargin = typedArray.getDimensionPixelSize(
            R.styleable.pspdf__ScrollableThumbnailBar_pspdf__thumbnailMargin, context.getResources().getDimensionPixelSize(R.dimen.pspdf__thumbnail_margin));
        // The resolved width is multiplied by 2 after rounding: a 1.5 dp width at density 2
        // resolves to 3 px and is stored as 6 px.
        thumbnailSelectionBorderWidth = typedArray.getDimensionPixelSize(
            R.styleable.pspdf__ScrollableThumbnailBar_pspdf__thumbnailSelectionBorderWidth, context.getResources().getDimensionPixelSize(R.dimen.pspdf__thumbnail_selection_border_width))
            * 2;
        // Recycled after the last getter, since reading a recycled TypedArray throws.
        typedArray.recycle();
    }
}
