/*
 * Loads the thumbnail bar's background, border colors, thumbnail size and aspect ratio flag from
 * the style named by pspdf__thumbnailBarStyle. Values fall back to library or platform resources
 * when unset, and the fields are filled once, in the constructor.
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
 * Provides access to the attributes specified by the {@code R.attr#pspdf__thumbnailBarStyle} theme attribute.
 */
public class ThumbnailBarStyle {

    /**
     * The attributes, theme attribute and default style are passed as one lookup; the default
     * style applies only when the theme does not set the attribute.
     */
    private static final int[] thumbnailBarStyleable = R.styleable.pspdf__ThumbnailBar;
    private static final int thumbnailBarStyleAttr = R.attr.pspdf__thumbnailBarStyle;
    private static final int thumbnailBarStyleRes = R.style.PSPDFKit_ThumbnailBar;

    @ColorInt public int backgroundColor;
    @ColorInt public int thumbnailBorderColor;
    @ColorInt public int thumbnailSelectedBorderColor;

    @Px public int thumbnailWidth;
    @Px public int thumbnailHeight;
    public boolean usePageAspectRatio;

    @ColorInt public int thumbnailBarBorderColor;

    public ThumbnailBarStyle(@NonNull Context context) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(null, thumbnailBarStyleable, thumbnailBarStyleAttr, thumbnailBarStyleRes);

        // The background and the selected border share the same fallback color resource, so
        // without theme values the selected thumbnail's border matches the bar.
        backgroundColor = typedArray.getColor(R.styleable.pspdf__ThumbnailBar_pspdf__backgroundColor, ContextCompat.getColor(context, R.color.pspdf__color));
        // Both the thumbnail border and the bar's own border fall back to the platform's black.
        thumbnailBorderColor = typedArray.getColor(R.styleable.pspdf__ThumbnailBar_pspdf__thumbnailBorderColor, ContextCompat.getColor(context, android.R.color.black));
        thumbnailSelectedBorderColor = typedArray.getColor(R.styleable.pspdf__ThumbnailBar_pspdf__thumbnailSelectedBorderColor, ContextCompat.getColor(context, R.color.pspdf__color));
        thumbnailWidth =
            typedArray.getDimensionPixelSize(R.styleable.pspdf__ThumbnailBar_pspdf__thumbnailWidth, context.getResources().getDimensionPixelSize(R.dimen.pspdf__thumbnail_width));
        thumbnailHeight =
            typedArray.getDimensionPixelSize(R.styleable.pspdf__ThumbnailBar_pspdf__thumbnailHeight, context.getResources().getDimensionPixelSize(R.dimen.pspdf__thumbnail_height));
        // When the style omits this flag it defaults to true.
        usePageAspectRatio = typedArray.getBoolean(R.styleable.pspdf__ThumbnailBar_pspdf__usePageAspectRatio, true);
        thumbnailBarBorderColor = typedArray.getColor(R.styleable.pspdf__ThumbnailBar_pspdf__thumbnailBarBorderColor, ContextCompat.getColor(context, android.R.color.black));

        typedArray.recycle();
    }
}
