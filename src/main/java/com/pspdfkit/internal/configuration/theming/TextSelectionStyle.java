/*
 * Reads the text selection highlight color and the two handle colors from the style the theme
 * names with pspdf__textSelectionStyle. Each color falls back to its own color resource, and the
 * TypedArray is recycled afterwards.
 */
package com.pspdfkit.internal.configuration.theming;

import android.content.Context;
import android.content.res.TypedArray;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.pspdfkit.R;

/**
 * Provides access to the attributes specified by the {@code R.attr#pspdf__textSelectionStyle} theme attribute.
 */
public final class TextSelectionStyle {

    /**
     * The left and right handles have separate attributes and fallbacks, so a theme can color them
     * differently.
     */
    @ColorInt public int highlightColor;
    @ColorInt public int leftHandleColor;
    @ColorInt public int rightHandleColor;

    public TextSelectionStyle(@NonNull final Context context) {
        final TypedArray typedArray = context.getTheme().obtainStyledAttributes(null, R.styleable.pspdf__TextSelection, R.attr.pspdf__textSelectionStyle,
            R.style.PSPDFKit_TextSelection);

        // getColor returns the full ARGB value, so a translucent theme color keeps its alpha in
        // the highlight.
        highlightColor = typedArray.getColor(R.styleable.pspdf__TextSelection_pspdf__highlightColor, ContextCompat.getColor(context, R.color.pspdf__text_selection_highlight_color));
        leftHandleColor = typedArray.getColor(R.styleable.pspdf__TextSelection_pspdf__leftHandleColor, ContextCompat.getColor(context, R.color.pspdf__text_selection_left_handle_color));
        rightHandleColor = typedArray.getColor(R.styleable.pspdf__TextSelection_pspdf__rightHandleColor, ContextCompat.getColor(context, R.color.pspdf__text_selection_right_handle_color));

        typedArray.recycle();
    }

}
