/*
 * Bundles a scale, precision, measurement mode and optional secondary unit into one value. The
 * getters return the constructor's scale and precision, so the value can be passed wherever a
 * ScaleAndPrecision is expected.
 */
package com.pspdfkit.internal.utilities.measurements

import com.pspdfkit.annotations.measurements.MeasurementMode
import com.pspdfkit.annotations.measurements.MeasurementPrecision
import com.pspdfkit.annotations.measurements.Scale
import com.pspdfkit.annotations.measurements.ScaleAndPrecision
import com.pspdfkit.annotations.measurements.SecondaryMeasurementUnit

/**
 * Equality and copy cover all four fields, and secondaryUnit may be null.
 */
internal data class MeasurementProperties(val measurementScale: Scale, val measurementPrecision: MeasurementPrecision, val mode: MeasurementMode, val secondaryUnit: SecondaryMeasurementUnit?) : ScaleAndPrecision() {
    override fun getScale(): Scale = measurementScale

    override fun getPrecision(): MeasurementPrecision = measurementPrecision
}
