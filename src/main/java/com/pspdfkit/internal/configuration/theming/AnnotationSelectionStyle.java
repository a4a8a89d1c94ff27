/*
 * Resolves the annotation selection look from the current theme once, at construction, into public
 * final fields that callers read directly. The constructor runs two independent lookups. The first
 * reads the selection attributes (border, scale, edit and rotation handles, background, padding,
 * guide lines) through the style the theme names with pspdf__annotationSelectionStyle. The second
 * reads the link annotation colors through pspdf__annotationStyle. Each attribute falls back on
 * its own to a resource value or to a -1 sentinel, and each TypedArray is recycled before the next
 * lookup starts, so the fields are snapshots that a later theme change does not update.
 */
package com.pspdfkit.internal.configuration.theming;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Px;
import androidx.core.content.ContextCompat;

import com.pspdfkit.R;

/**
 * Provides access to the attributes specified by the {@code R.attr#pspdf__annotationSelectionStyle} theme attribute.
 */
public class AnnotationSelectionStyle {

    /**
     * Colors are ARGB ints already resolved from the theme, not color resource ids.
     */
    @ColorInt public final int borderColor;
    @ColorInt public final int scaleHandleColor;
    @ColorInt public final int editHandleColor;
    @ColorInt public final int guideLineColor;

    /**
     * Each handle drawable holds a drawable resource id, or -1 when the style has no reference for
     * that corner or edge.
     */
    @DrawableRes
    public final int topLeftScaleHandleDrawable;
    @DrawableRes
    public final int topCenterScaleHandleDrawable;
    @DrawableRes
    public final int topRightScaleHandleDrawable;
    @DrawableRes
    public final int centerLeftScaleHandleDrawable;
    @DrawableRes
    public final int centerRightScaleHandleDrawable;
    @DrawableRes
    public final int bottomLeftScaleHandleDrawable;
    @DrawableRes
    public final int bottomCenterScaleHandleDrawable;
    @DrawableRes
    public final int bottomRightScaleHandleDrawable;

    @DrawableRes public final int rotationHandleDrawable;
    @DrawableRes public final int backgroundDrawable;

    /**
     * These are converted from the theme's dimension values using the context's display metrics;
     * border and guide line widths are rounded, while padding and guideLineIncrease read from the
     * theme are truncated.
     */
    @Px public final int borderWidth;
    @Px public final int padding;
    @Px public final int guideLineWidth;
    @Px public final int guideLineIncrease;

    /**
     * These four come from the separate pspdf__Annotation styleable rather than the selection
     * style, so a theme sets them under pspdf__annotationStyle.
     */
    @ColorInt public final int linkAnnotationBackgroundColor;
    @ColorInt public final int linkAnnotationBorderColor;
    @ColorInt public final int linkAnnotationHighlightBackgroundColor;
    @ColorInt public final int linkAnnotationHighlightBorderColor;

    /**
     * All fields are final, so Java requires each to be assigned exactly once here; a new field
     * needs an assignment in one of the two blocks below or the class will not compile.
     */
    public AnnotationSelectionStyle(@NonNull final Context context) {
        final Resources resources = context.getResources();

        // Annotation selection style.
        {
            // With a null AttributeSet no layout values apply, and resolution starts from the
            // style the theme assigns to pspdf__annotationSelectionStyle; the default style
            // resource is used only when the theme does not define that attribute.
            final TypedArray selectionTypedArray =
                context.getTheme().obtainStyledAttributes(null, R.styleable.pspdf__AnnotationSelection, R.attr.pspdf__annotationSelectionStyle, R.style.PSPDFKit_AnnotationSelection);

            // The fallback argument is evaluated eagerly, so ContextCompat.getColor reads the
            // default color resource on every construction, even when the theme supplies a value.
            borderColor =
                selectionTypedArray.getColor(R.styleable.pspdf__AnnotationSelection_pspdf__borderColor, ContextCompat.getColor(context, R.color.pspdf__annotation_selection_border));
            // getDimensionPixelSize rounds and keeps any non-zero size at least 1 px: a 0.5 dp
            // border at density 1.5 is 0.75 px and becomes 1, where getDimensionPixelOffset would
            // give 0.
            borderWidth = selectionTypedArray.getDimensionPixelSize(
                R.styleable.pspdf__AnnotationSelection_pspdf__borderWidth, resources.getDimensionPixelSize(R.dimen.pspdf__annotation_selection_border_width));
            scaleHandleColor = selectionTypedArray.getColor(
                R.styleable.pspdf__AnnotationSelection_pspdf__scaleHandleColor, ContextCompat.getColor(context, R.color.pspdf__annotation_selection_scalehandle));
            // getResourceId returns the -1 default when the attribute is absent, which keeps an
            // unset handle distinguishable from a real drawable id.
            topLeftScaleHandleDrawable = selectionTypedArray.getResourceId(R.styleable.pspdf__AnnotationSelection_pspdf__topLeftScaleHandleDrawable, -1);
            topCenterScaleHandleDrawable = selectionTypedArray.getResourceId(R.styleable.pspdf__AnnotationSelection_pspdf__topCenterScaleHandleDrawable, -1);
            topRightScaleHandleDrawable = selectionTypedArray.getResourceId(R.styleable.pspdf__AnnotationSelection_pspdf__topRightScaleHandleDrawable, -1);
            centerLeftScaleHandleDrawable = selectionTypedArray.getResourceId(R.styleable.pspdf__AnnotationSelection_pspdf__centerLeftScaleHandleDrawable, -1);
            centerRightScaleHandleDrawable = selectionTypedArray.getResourceId(R.styleable.pspdf__AnnotationSelection_pspdf__centerRightScaleHandleDrawable, -1);
            bottomLeftScaleHandleDrawable = selectionTypedArray.getResourceId(R.styleable.pspdf__AnnotationSelection_pspdf__bottomLeftScaleHandleDrawable, -1);
            bottomCenterScaleHandleDrawable = selectionTypedArray.getResourceId(R.styleable.pspdf__AnnotationSelection_pspdf__bottomCenterScaleHandleDrawable, -1);
            bottomRightScaleHandleDrawable = selectionTypedArray.getResourceId(R.styleable.pspdf__AnnotationSelection_pspdf__bottomRightScaleHandleDrawable, -1);
            rotationHandleDrawable = selectionTypedArray.getResourceId(R.styleable.pspdf__AnnotationSelection_pspdf__rotationHandleDrawable, -1);
            backgroundDrawable = selectionTypedArray.getResourceId(R.styleable.pspdf__AnnotationSelection_pspdf__backgroundDrawable, -1);
            editHandleColor = selectionTypedArray.getColor(
                R.styleable.pspdf__AnnotationSelection_pspdf__editHandleColor, ContextCompat.getColor(context, R.color.pspdf__annotation_selection_edithandle));
            // Padding is truncated, not rounded, so 7.9 px resolves to 7.
            padding = selectionTypedArray.getDimensionPixelOffset(
                R.styleable.pspdf__AnnotationSelection_pspdf__padding, resources.getDimensionPixelOffset(R.dimen.pspdf__annotation_selection_padding));
            guideLineWidth = selectionTypedArray.getDimensionPixelSize(
                R.styleable.pspdf__AnnotationSelection_pspdf__guideLineWidth, resources.getDimensionPixelSize(R.dimen.pspdf__annotation_selection_guide_line_width));
            guideLineColor = selectionTypedArray.getColor(
                R.styleable.pspdf__AnnotationSelection_pspdf__guideLineColor, ContextCompat.getColor(context, R.color.pspdf__annotation_selection_guide_line_color));
            guideLineIncrease = selectionTypedArray.getDimensionPixelOffset(
                R.styleable.pspdf__AnnotationSelection_pspdf__guideLineIncrease, resources.getDimensionPixelSize(R.dimen.pspdf__annotation_selection_guide_line_increase));

            // All reads of this array must happen above this line, because getters on a recycled
            // TypedArray throw.
            selectionTypedArray.recycle();
        }

        // Annotation style.
        {
            // This block resolves the same way as the selection block: the theme's
            // pspdf__annotationStyle style comes first, and the default annotation style applies
            // when the theme lacks that attribute.
            final TypedArray annotationTypedArray = context.getTheme().obtainStyledAttributes(null, R.styleable.pspdf__Annotation, R.attr.pspdf__annotationStyle, R.style.PSPDFKit_Annotation);

            linkAnnotationBackgroundColor = annotationTypedArray.getColor(
                R.styleable.pspdf__Annotation_pspdf__linkAnnotationBackgroundColor, ContextCompat.getColor(context, R.color.pspdf__color_link_annotation_background));
            linkAnnotationBorderColor = annotationTypedArray.getColor(
                R.styleable.pspdf__Annotation_pspdf__linkAnnotationBorderColor, ContextCompat.getColor(context, R.color.pspdf__color_link_annotation_border));
            linkAnnotationHighlightBackgroundColor = annotationTypedArray.getColor(
                R.styleable.pspdf__Annotation_pspdf__linkAnnotationHighlightBackgroundColor, ContextCompat.getColor(context, R.color.pspdf__color_link_annotation_highlight_background));
            linkAnnotationHighlightBorderColor = annotationTypedArray.getColor(
                R.styleable.pspdf__Annotation_pspdf__linkAnnotationHighlightBorderColor, ContextCompat.getColor(context, R.color.pspdf__color_link_annotation_highlight_border));

            // Recycled before the constructor returns, so neither TypedArray outlives
            // construction.
            annotationTypedArray.recycle();
        }
    }
}
