/*
 * Loads the colors, border width, paddings and corner radius settings used to draw highlighted
 * link annotations from the style the theme names with pspdf__linkAnnotationHighlighterStyle.
 * Values are copied into public fields during construction, and the TypedArray is recycled at the
 * end. The fields are not final, so any holder of an instance can overwrite them after
 * construction.
 */
package com.pspdfkit.internal.configuration.theming;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Px;
import androidx.core.content.ContextCompat;

import com.pspdfkit.R;

/**
 * Provides access to the attributes specified by the {@code R.attr#pspdf__linkAnnotationHighlighterStyle} theme attribute.
 */
public final class LinkAnnotationHighlighterStyle {

    /**
     * These are resolved color ints; their fallbacks are the same highlight resources the search
     * result style uses, so both look alike unless a theme sets them apart.
     */
    @ColorInt public int highlightedBackgroundColor;
    @ColorInt public int highlightedBorderColor;
    /**
     * Border width is rounded, with a minimum of 1 px for non-zero values; the paddings and radius
     * bounds below are truncated instead.
     */
    @Px public int highlightedBorderWidth;
    @Px public int highlightedLinkAnnotationPadding;
    @Px public int highlightedLinkAnnotationAnimationPadding;

    /** Ratio of the corner radius of the highlighted link target to its height. */
    public float highlightedRectangleCornerRadiusToHeightRatio;

    /** Minimum corner radius of the highlighted rectangle. */
    @Px public int highlightedRectangleMinCornerRadius;

    /** Maximum corner radius of the highlighted rectangle. */
    @Px public int highlightedRectangleMaxCornerRadius;

    /**
     * Each attribute falls back on its own, so a theme style may override any subset of these
     * values.
     */
    public LinkAnnotationHighlighterStyle(@NonNull final Context context) {
        final Resources resources = context.getResources();
        final TypedArray typedArray =
            context.getTheme().obtainStyledAttributes(null, R.styleable.pspdf__LinkAnnotationHighlighter, R.attr.pspdf__linkAnnotationHighlighterStyle, R.style.PSPDFKit_LinkAnnotationHighlighter);

        highlightedBackgroundColor =
            typedArray.getColor(R.styleable.pspdf__LinkAnnotationHighlighter_pspdf__highlightedBackgroundColor, ContextCompat.getColor(context, R.color.pspdf__color_highlight));
        highlightedBorderColor =
            typedArray.getColor(R.styleable.pspdf__LinkAnnotationHighlighter_pspdf__highlightedBorderColor, ContextCompat.getColor(context, R.color.pspdf__border_color_highlight));
        highlightedBorderWidth = typedArray.getDimensionPixelSize(
            R.styleable.pspdf__LinkAnnotationHighlighter_pspdf__highlightedBorderWidth, resources.getDimensionPixelSize(R.dimen.pspdf__highlighted_border_width));
        highlightedLinkAnnotationPadding = typedArray.getDimensionPixelOffset(
            R.styleable.pspdf__LinkAnnotationHighlighter_pspdf__highlightedLinkAnnotationPadding, resources.getDimensionPixelOffset(R.dimen.pspdf__highlighted_link_annotation_padding));
        highlightedLinkAnnotationAnimationPadding =
            typedArray.getDimensionPixelOffset(R.styleable.pspdf__LinkAnnotationHighlighter_pspdf__highlightedLinkAnnotationAnimationPadding,
                resources.getDimensionPixelOffset(R.dimen.pspdf__highlighted_link_annotation_animation_padding));
        // The ratio has no resource fallback; when the attribute is unset it is 0.1, so a 40 px
        // tall link target gives 40 × 0.1 = 4 px.
        highlightedRectangleCornerRadiusToHeightRatio =
            typedArray.getFloat(R.styleable.pspdf__LinkAnnotationHighlighter_pspdf__highlightedRectangleCornerRadiusToHeightRatio, 0.1f);
        // The min and max bounds resolve independently and are each truncated to whole pixels, so
        // 2.75 px becomes 2.
        highlightedRectangleMinCornerRadius = typedArray.getDimensionPixelOffset(R.styleable.pspdf__LinkAnnotationHighlighter_pspdf__highlightedRectangleMinCornerRadius,
            resources.getDimensionPixelOffset(R.dimen.pspdf__highlighted_rectangle_min_corner_radius));
        highlightedRectangleMaxCornerRadius = typedArray.getDimensionPixelOffset(R.styleable.pspdf__LinkAnnotationHighlighter_pspdf__highlightedRectangleMaxCornerRadius,
            resources.getDimensionPixelOffset(R.dimen.pspdf__highlighted_rectangle_max_corner_radius));

        // Recycled only after the last read; moving this call earlier would make the later getters
        // throw on the recycled array.
        typedArray.recycle();
    }
}
