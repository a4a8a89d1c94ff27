package com.pspdfkit.internal.configuration.theming

import android.content.Context
import androidx.core.content.ContextCompat
import com.pspdfkit.R

/**
 * This style is applied to the measurement tool.
 */
class MeasurementToolStyle(private val context: Context) {

    /**
     * Declared before the init block because property initializers and init blocks run in source
     * order, and init reads this array.
     */
    private val attributes = context.theme.obtainStyledAttributes(
        null,
        R.styleable.pspdf__MeasurementTool,
        R.attr.pspdf__measurementToolsStyle,
        R.style.PSPDFKit_MeasurementTools,
    )

    private val popupBackgroundColor: Int
    private val scaleListItemBackgroundColor: Int
    private val scaleListItemCheckColor: Int

    init {

        // Unset colors fall back to fixed color resources without a theme lookup. Each fallback is
        // resolved even when the style sets the attribute.
        popupBackgroundColor = attributes.getColor(
            R.styleable.pspdf__MeasurementTool_pspdf__measurementValuePopupBackgroundColor,
            ContextCompat.getColor(context, R.color.pspdf__measurement_popup_value_background),
        )
        scaleListItemBackgroundColor = attributes.getColor(
            R.styleable.pspdf__MeasurementTool_pspdf__scaleListItemBackgroundColor,
            ContextCompat.getColor(context, R.color.pspdf__color_white),
        )
        scaleListItemCheckColor = attributes.getColor(
            R.styleable.pspdf__MeasurementTool_pspdf__scaleListItemCheckColor,
            ContextCompat.getColor(context, R.color.pspdf__color_dark_blue),
        )
        attributes.recycle()
    }

    /**
     * The background color of the popup with the values.
     */
    fun getPopupBackgroundColor(): Int = popupBackgroundColor

    /**
     * The background color of the scale list items.
     */
    fun getScaleListItemBackgroundColor(): Int = scaleListItemBackgroundColor

    /**
     * The check color of the scale list items.
     */
    fun getScaleListItemCheckColor(): Int = scaleListItemCheckColor
}
