// Stand-in for the PDF SDK's flatbuffer schema struct of a measurement precision (no registry serves the SDK's schema), written from FlatbufferConverter: a value (decimal places or an inch fraction's denominator) and its type (0 decimal, 1 fraction), on the served flatbuffers-java.
package com.pspdfkit.internal.fbs

import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Struct
import java.nio.ByteBuffer

class FbsMeasurementPrecision : Struct() {

    fun __assign(i: Int, bb: ByteBuffer): FbsMeasurementPrecision {
        __reset(i, bb)
        return this
    }

    /** Decimal places, or the denominator of an inch fraction. */
    fun a(): Int = bb.getInt(bb_pos)

    /** 0 for decimal places, 1 for an inch fraction. */
    fun b(): Short = bb.getShort(bb_pos + 4)

    companion object {
        fun createMeasurementPrecision(builder: FlatBufferBuilder, value: Int, type: Short): Int {
            // The builder writes back to front: padding, type, then value as the first field.
            builder.prep(4, 8)
            builder.pad(2)
            builder.putShort(type)
            builder.putInt(value)
            return builder.offset()
        }
    }
}
