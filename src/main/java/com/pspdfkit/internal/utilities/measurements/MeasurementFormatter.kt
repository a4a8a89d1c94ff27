/*
 * Formats measurement numbers as text and lists the annotation types that can carry a measurement.
 */
package com.pspdfkit.internal.utilities.measurements

import com.pspdfkit.annotations.AnnotationType
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.EnumSet

internal object MeasurementFormatter {
    /**
     * Used by SecondaryUnitHelper to choose which annotations to refresh.
     */
    val measurableTypes = EnumSet.of(AnnotationType.LINE, AnnotationType.POLYLINE, AnnotationType.POLYGON, AnnotationType.CIRCLE, AnnotationType.SQUARE)

    /**
     * Keeps at most five fractional digits, rounds half up and drops trailing zeros, so 1.0 gives
     * "1".
     */
    private val decimalFormat = DecimalFormat("#.#####").apply {
        roundingMode = RoundingMode.HALF_UP
    }

    @JvmStatic
    fun formatValue(value: Float): String {
        return decimalFormat.format(value)
    }
}
