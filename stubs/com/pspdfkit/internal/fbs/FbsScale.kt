// Stand-in for the PDF SDK's flatbuffer schema struct of a measurement scale (no registry serves the SDK's schema), written from FlatbufferConverter: the two units (enum ordinals) and the two values, on the served flatbuffers-java.
package com.pspdfkit.internal.fbs

import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Struct
import java.nio.ByteBuffer

class FbsScale : Struct() {

    fun __assign(i: Int, bb: ByteBuffer): FbsScale {
        __reset(i, bb)
        return this
    }

    /** The value on the page. */
    fun a(): Float = bb.getFloat(bb_pos + 4)

    /** The real-world value. */
    fun b(): Float = bb.getFloat(bb_pos + 8)

    /** The page unit's ordinal. */
    fun c(): Short = bb.getShort(bb_pos)

    /** The real-world unit's ordinal. */
    fun d(): Short = bb.getShort(bb_pos + 2)

    companion object {
        fun createScale(builder: FlatBufferBuilder, unitFrom: Short, unitTo: Short, valueFrom: Float, valueTo: Float): Int {
            // The builder writes back to front, so the last value put is the first field.
            builder.prep(4, 12)
            builder.putFloat(valueTo)
            builder.putFloat(valueFrom)
            builder.putShort(unitTo)
            builder.putShort(unitFrom)
            return builder.offset()
        }
    }
}
