/*
 * Checks the flatbuffer conversion helpers: each MeasurementPrecision value is written into a
 * FlatBufferBuilder and read back unchanged, a null precision writes nothing and returns null, and
 * enum sets convert to and from a long of bit flags in which each constant's ordinal picks its
 * bit.
 */
package com.pspdfkit.internal.core

import android.app.Application
import com.pspdfkit.annotations.measurements.MeasurementPrecision
import com.pspdfkit.internal.fbs.FbsMeasurementPrecision
import com.pspdfkit.internal.vendor.flatbuffers.FlatBufferBuilder
import java.util.EnumSet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FlatbufferConverterTest {

    @Test
    fun everyMeasurementPrecisionSurvivesTheFlatbuffer() {
        for (precision in MeasurementPrecision.values()) {
            val builder = FlatBufferBuilder()
            val offset = FlatbufferConverter.measurementPrecisionToFlatbuffer(precision, builder)!!
            // finish completes the buffer so the returned offset can be turned into a position
            // inside it.
            builder.finish(offset)
            val buffer = builder.dataBuffer()
            // A flatbuffer is built from the end backwards, so the table's absolute position is
            // the buffer capacity minus the returned offset.
            val table = FbsMeasurementPrecision().__assign(buffer.capacity() - offset, buffer)
            assertEquals(precision, FlatbufferConverter.measurementPrecisionFromFlatbuffer(table))
        }
        assertNull(FlatbufferConverter.measurementPrecisionToFlatbuffer(null, FlatBufferBuilder()))
    }

    @Test
    fun enumSetsMapToBitFlagsByOrdinal() {
        val set = EnumSet.of(MeasurementPrecision.WHOLE, MeasurementPrecision.THREE_DP)
        // WHOLE and THREE_DP set bits 0 and 3, so the flags are 1 + 8 = 9.
        assertEquals(9L, FlatbufferConverter.enumSetToFlags(set))
        assertEquals(set, FlatbufferConverter.enumSetFromFlags(9L, MeasurementPrecision::class.java, null))
        // No bit set: the none flag when there is one, else null.
        assertEquals(
            EnumSet.of(MeasurementPrecision.WHOLE),
            FlatbufferConverter.enumSetFromFlags(0L, MeasurementPrecision::class.java, MeasurementPrecision.WHOLE),
        )
        // With no bits set and no none value given, the result is null rather than an empty set,
        // while an empty set still maps to 0 in the other direction.
        assertNull(FlatbufferConverter.enumSetFromFlags(0L, MeasurementPrecision::class.java, null))
        assertEquals(0L, FlatbufferConverter.enumSetToFlags(EnumSet.noneOf(MeasurementPrecision::class.java)))
    }
}
