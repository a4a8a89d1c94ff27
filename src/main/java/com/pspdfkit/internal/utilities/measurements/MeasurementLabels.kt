package com.pspdfkit.internal.utilities.measurements

import com.pspdfkit.annotations.measurements.MeasurementPrecision
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.roundToLong

/**
 * Builds the label of a measured value: the value rounded to the precision, then its unit.
 */
internal object MeasurementLabels {

    fun formatMeasurement(properties: MeasurementProperties, value: Float): String =
        MeasurementFormatter.formatValue(round(value, properties.getPrecision())) +
            formatUnitSuffix(properties.mode, properties.getScale().unitTo)

    /** Decimal precisions round to their places; inch precisions to the nearest fraction of the unit. */
    private fun round(value: Float, precision: MeasurementPrecision): Float = when (precision) {
        MeasurementPrecision.WHOLE -> places(value, 0)
        MeasurementPrecision.ONE_DP -> places(value, 1)
        MeasurementPrecision.TWO_DP -> places(value, 2)
        MeasurementPrecision.THREE_DP -> places(value, 3)
        MeasurementPrecision.FOUR_DP -> places(value, 4)
        MeasurementPrecision.WHOLE_INCH -> fraction(value, 1)
        MeasurementPrecision.HALVES_INCH -> fraction(value, 2)
        MeasurementPrecision.QUARTERS_INCH -> fraction(value, 4)
        MeasurementPrecision.EIGHTHS_INCH -> fraction(value, 8)
        MeasurementPrecision.SIXTEENTHS_INCH -> fraction(value, 16)
    }

    private fun places(value: Float, places: Int): Float =
        BigDecimal(value.toString()).setScale(places, RoundingMode.HALF_UP).toFloat()

    private fun fraction(value: Float, parts: Int): Float = (value * parts).roundToLong().toFloat() / parts
}
