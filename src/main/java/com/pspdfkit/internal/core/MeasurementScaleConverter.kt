package com.pspdfkit.internal.core

import com.pspdfkit.annotations.measurements.Scale
import com.pspdfkit.internal.jni.NativeMeasurementScale

/** The scale in the form the native measurement calculator reads. */
internal fun Scale.toNativeMeasurementScale(): NativeMeasurementScale =
    NativeMeasurementScale(unitFrom, valueFrom.toDouble(), unitTo, valueTo.toDouble())
