/*
 * Reads how search results are drawn on a page from the style the theme assigns to
 * pspdf__searchResultHighlighterStyle. This covers fill and border colors, border width, three
 * paddings, and the corner radius ratio with its bounds. Each attribute falls back independently
 * to a color or dimension resource, except the ratio, which defaults to a literal. The TypedArray
 * is recycled once every field is filled, and the non-final fields stay writable afterwards.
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
 * Provides access to the attributes specified by the {@code R.attr#pspdf__searchResultHighlighterStyle} theme attribute.
 */
public final class SearchResultHighlighterStyle {

    /**
     * These fallback colors are the same resources the link annotation highlighter uses, so by
     * default both highlights share colors.
     */
    @ColorInt public int searchResultBackgroundColor;
    @ColorInt public int searchResultBorderColor;
    /**
     * The border width is rounded, while the paddings and corner radius bounds below are
     * truncated, so 2.6 px becomes 3 here but 2 for them.
     */
    @Px public int searchResultBorderWidth;
    @Px public int searchResultPadding;
    @Px public int searchResultAnnotationPadding;
    @Px public int searchResultAnimationPadding;

    /** Ratio of the corner radius of search results to their height. */
    public float searchResultCornerRadiusToHeightRatio;

    /** Minimum corner radius of search results. */
    @Px public int searchResultCornerRadiusMin;

    /** Maximum corner radius of search results. */
    @Px public int searchResultCornerRadiusMax;

    public SearchResultHighlighterStyle(@NonNull final Context context) {
        final Resources resources = context.getResources();
        // Passing null as the AttributeSet means no layout values apply; the style named by the
        // theme attribute comes first, and the default style is used when the theme does not set
        // it.
        final TypedArray typedArray = context.getTheme().obtainStyledAttributes(null, R.styleable.pspdf__SearchResultHighlighter, R.attr.pspdf__searchResultHighlighterStyle,
            R.style.PSPDFKit_SearchResultHighlighter);

        searchResultBackgroundColor =
            typedArray.getColor(R.styleable.pspdf__SearchResultHighlighter_pspdf__searchResultBackgroundColor, ContextCompat.getColor(context, R.color.pspdf__color_highlight));
        searchResultBorderColor =
            typedArray.getColor(R.styleable.pspdf__SearchResultHighlighter_pspdf__searchResultBorderColor, ContextCompat.getColor(context, R.color.pspdf__border_color_highlight));
        searchResultBorderWidth = typedArray.getDimensionPixelSize(
            R.styleable.pspdf__SearchResultHighlighter_pspdf__searchResultBorderWidth, resources.getDimensionPixelSize(R.dimen.pspdf__search_result_border_width));
        searchResultPadding = typedArray.getDimensionPixelOffset(
            R.styleable.pspdf__SearchResultHighlighter_pspdf__searchResultPadding, resources.getDimensionPixelOffset(R.dimen.pspdf__search_result_padding));
        searchResultAnnotationPadding = typedArray.getDimensionPixelOffset(
            R.styleable.pspdf__SearchResultHighlighter_pspdf__searchResultAnnotationPadding, resources.getDimensionPixelOffset(R.dimen.pspdf__search_result_annotation_padding));
        searchResultAnimationPadding = typedArray.getDimensionPixelOffset(
            R.styleable.pspdf__SearchResultHighlighter_pspdf__searchResultAnimationPadding, resources.getDimensionPixelOffset(R.dimen.pspdf__search_result_animation_padding));
        // Without a theme value the ratio is 0.1, so a result 30 px high gets a 3 px radius.
        searchResultCornerRadiusToHeightRatio =
            typedArray.getFloat(R.styleable.pspdf__SearchResultHighlighter_pspdf__searchResultCornerRadiusToHeightRatio, 0.1f);
        // The min and max bounds resolve independently and are each truncated to whole pixels.
        searchResultCornerRadiusMin = typedArray.getDimensionPixelOffset(
            R.styleable.pspdf__SearchResultHighlighter_pspdf__searchResultCornerRadiusMin, resources.getDimensionPixelOffset(R.dimen.pspdf__search_result_min_corner_radius));
        searchResultCornerRadiusMax = typedArray.getDimensionPixelOffset(
            R.styleable.pspdf__SearchResultHighlighter_pspdf__searchResultCornerRadiusMax, resources.getDimensionPixelOffset(R.dimen.pspdf__search_result_max_corner_radius));

        // Recycled last; any getter called after this throws on the recycled array.
        typedArray.recycle();
    }
}
