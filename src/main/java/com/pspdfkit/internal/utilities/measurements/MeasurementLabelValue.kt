/*
 * Pairs a formatted measurement label with the numeric value it came from.
 */
package com.pspdfkit.internal.utilities.measurements

internal data class MeasurementLabelValue (val label: String, val value: Float)
