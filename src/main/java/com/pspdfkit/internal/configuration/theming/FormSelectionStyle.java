/*
 * Reads seven form highlight and border colors once from the style the theme assigns to
 * pspdf__formSelectionStyle and stores them as final ARGB ints. Each color falls back to its own
 * color resource when the style leaves it unset, and the TypedArray is recycled after all seven
 * have been read.
 */
package com.pspdfkit.internal.configuration.theming;

import android.content.Context;
import android.content.res.TypedArray;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.pspdfkit.R;

/**
 * Provides access to the attributes specified by the {@code R.attr#pspdf__formSelectionStyle} theme attribute.
 */
public class FormSelectionStyle {

    /**
     * These are the three lookup arguments: which attributes to read, which theme attribute names
     * the style, and which style applies when the theme lacks that attribute.
     */
    private static final int[] formSelectionStyleable = R.styleable.pspdf__FormSelection;
    private static final int formSelectionStyleAttr = R.attr.pspdf__formSelectionStyle;
    private static final int formSelectionStyleRes = R.style.PSPDFKit_FormSelection;

    @ColorInt public final int highlightColor;
    @ColorInt public final int itemHighlightColor;
    @ColorInt public final int selectedTextElementBackgroundColor;
    @ColorInt public final int touchedFormElementHighlightColor;
    @ColorInt public final int selectedTextElementBorderColor;
    @ColorInt public final int requiredTextElementBorderColor;
    @ColorInt public final int signHereOverlayBackgroundColor;

    public FormSelectionStyle(@NonNull final Context context) {

        // With a null AttributeSet there are no layout values, so each attribute resolves from the
        // style chosen through the theme attribute, or from the default style.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(null, formSelectionStyleable, formSelectionStyleAttr, formSelectionStyleRes);

        // getColor returns the fallback only when the attribute is undefined; a color that is
        // defined but fully transparent is kept as it is.
        highlightColor = typedArray.getColor(R.styleable.pspdf__FormSelection_pspdf__highlightColor, ContextCompat.getColor(context, R.color.pspdf__form_highlight_color));
        itemHighlightColor = typedArray.getColor(R.styleable.pspdf__FormSelection_pspdf__itemHighlightColor, ContextCompat.getColor(context, R.color.pspdf__selected_choice_form_item_highlight_color));
        selectedTextElementBackgroundColor = typedArray.getColor(
            R.styleable.pspdf__FormSelection_pspdf__selectedTextElementBackgroundColor, ContextCompat.getColor(context, R.color.pspdf__selected_text_form_element_background_color));
        touchedFormElementHighlightColor = typedArray.getColor(
            R.styleable.pspdf__FormSelection_pspdf__touchedFormElementHighlightColor, ContextCompat.getColor(context, R.color.pspdf__touched_form_element_highlight_color));
        selectedTextElementBorderColor =
            typedArray.getColor(R.styleable.pspdf__FormSelection_pspdf__selectedTextElementBorderColor, ContextCompat.getColor(context, R.color.pspdf__selected_text_form_element_border_color));
        requiredTextElementBorderColor =
            typedArray.getColor(R.styleable.pspdf__FormSelection_pspdf__requiredTextElementBorderColor, ContextCompat.getColor(context, R.color.pspdf__required_text_form_element_border_color));
        signHereOverlayBackgroundColor =
            typedArray.getColor(R.styleable.pspdf__FormSelection_pspdf__signHereOverlayBackgroundColor, ContextCompat.getColor(context, R.color.pspdf__form_sign_here_overlay_color));

        // Every color is copied into a field before this call, because the array cannot be read
        // after recycle().
        typedArray.recycle();
    }
}
