package com.pspdfkit.internal.utilities.measurements

import android.graphics.Matrix
import android.graphics.PointF
import com.pspdfkit.annotations.AnnotationType
import com.pspdfkit.annotations.measurements.MeasurementMode
import com.pspdfkit.annotations.measurements.Scale
import com.pspdfkit.internal.core.toNativeMeasurementScale
import com.pspdfkit.internal.jni.NativeMeasurementCalculator
import com.pspdfkit.internal.utilities.CollectionUtils
import com.pspdfkit.internal.utilities.ViewPointConverter
import kotlin.math.abs


/**
 * This function measures a list of points under the provided scale and it also formats the related
 * value based on the precision. This function will return null if the provided list is empty.
 */
internal fun measure (
    measurementProperties: MeasurementProperties,
    pdfPoints: List<PointF>,
): MeasurementLabelValue? {
    // Check for empty lists.
    if (pdfPoints.isEmpty()) {
        return null
    }

    val scale = measurementProperties.getScale()

    // Convert the points and the scale for the native calculator.
    val pointList = CollectionUtils.toArrayList(pdfPoints)

    val pdfToUserSpaceScale = scale.toNativeMeasurementScale()

    // A NaN result from the native calculator is replaced by 0, so neither the label nor the value
    // ever carries NaN.
    val measurementValue = when (measurementProperties.mode) {
        MeasurementMode.AREA -> NativeMeasurementCalculator.getMeasurementArea(pointList, pdfToUserSpaceScale)
        MeasurementMode.PERIMETER, MeasurementMode.DISTANCE -> NativeMeasurementCalculator.getMeasurementDistance(pointList, pdfToUserSpaceScale)
    }.takeIf { !it.isNaN() } ?: .0

    // Narrowed to Float once, so the label and the returned value are built from the same number.
    val measurementValueFloat = measurementValue.toFloat()

    return MeasurementLabelValue(label = MeasurementLabels.formatMeasurement(measurementProperties, measurementValueFloat), value = measurementValueFloat)
}


internal fun measureCircularArea (
    measurementProperties: MeasurementProperties,
    width: Float,
    height: Float,
): MeasurementLabelValue {

    val scale = measurementProperties.getScale()

    // Convert the raw value based on scale.
    val pdfToUserSpaceScale = scale.toNativeMeasurementScale()

    // abs() makes the result ignore the sign of width and height, so negative extents measure the
    // same as positive ones. Unlike measure(), this never returns null.
    val measurementValue = NativeMeasurementCalculator.getMeasurementCircularArea(abs(width.toDouble()), abs(height.toDouble()), pdfToUserSpaceScale).toFloat()

    return MeasurementLabelValue(label = MeasurementLabels.formatMeasurement(measurementProperties, measurementValue), value = measurementValue)
}

/**
 * This function measures a list of points under the provided scale and it also formats the related
 * value based on the precision. The function will return null if the provided list is empty.
 */
internal fun measureViewPoints(measurementProperties: MeasurementProperties, pageScale: Float, viewPoints: List<PointF>, viewPointsToPdfPointsTransformationMatrix: Matrix): MeasurementLabelValue? {
    // Check for empty lists.
    if (viewPoints.isEmpty()) {
        // Returning before conversion means the empty check inside measure() is never reached from
        // here.
        return null
    }

    // Convert points to page fixed (pdf-based) points.
    val pdfPoints: List<PointF> = viewPoints.map { viewPoint ->
        ViewPointConverter.getUnscaledViewPointAsPdfPoint(
            viewPoint,
            viewPointsToPdfPointsTransformationMatrix,
            pageScale
        )
    }

    return measure(measurementProperties, pdfPoints)
}

/**
 * A thin space always separates the value from the unit. Area units get a superscript two
 * appended, giving thin space, unit, then ².
 */
private fun buildUnitSuffix(mode: MeasurementMode, unit: Scale.UnitTo): String = buildString {
    append('\u2009')
    append(unit)
    if (mode == MeasurementMode.AREA) {
        append('\u00B2')
    }
}

internal fun formatUnitSuffix(mode: MeasurementMode, unitTo: Scale.UnitTo): String = buildUnitSuffix(mode, unitTo)

/**
 * SQUARE and CIRCLE share AREA with POLYGON. Any other type returns null, meaning it has no
 * measurement mode.
 */
internal fun modeForAnnotationType(annotationType: AnnotationType): MeasurementMode? {
    return when (annotationType) {
        AnnotationType.LINE -> MeasurementMode.DISTANCE
        AnnotationType.POLYLINE -> MeasurementMode.PERIMETER
        AnnotationType.POLYGON -> MeasurementMode.AREA
        AnnotationType.SQUARE, AnnotationType.CIRCLE -> MeasurementMode.AREA
        else -> null
    }
}

/**
 * POLYGON is excluded here even though modeForAnnotationType also maps it to AREA.
 */
internal fun isAreaAnnotationType(annotationType: AnnotationType): Boolean {
    return annotationType == AnnotationType.SQUARE || annotationType == AnnotationType.CIRCLE
}

// Copies of the source scale with a single value replaced.
internal fun withValueTo(valueTo: Float, sourceScale: Scale): Scale = Scale(sourceScale.valueFrom, sourceScale.unitFrom, valueTo, sourceScale.unitTo)
internal fun withUnitFrom(unitFrom: Scale.UnitFrom, sourceScale: Scale): Scale = Scale(sourceScale.valueFrom, unitFrom, sourceScale.valueTo, sourceScale.unitTo)
internal fun withUnitTo(unitTo: Scale.UnitTo, sourceScale: Scale): Scale = Scale(sourceScale.valueFrom, sourceScale.unitFrom, sourceScale.valueTo, unitTo)
internal fun withValueFrom(valueFrom: Float, sourceScale: Scale): Scale = Scale(valueFrom, sourceScale.unitFrom, sourceScale.valueTo, sourceScale.unitTo)
