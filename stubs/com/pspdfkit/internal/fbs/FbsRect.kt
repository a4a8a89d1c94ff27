// Stand-in for the PDF SDK's flatbuffer schema struct of a rectangle (no registry serves the SDK's schema), written from FlatbufferConverter: left, bottom, right, top floats in PDF coordinates, on the served flatbuffers-java.
package com.pspdfkit.internal.fbs

import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Struct
import java.nio.ByteBuffer

class FbsRect : Struct() {

    fun __assign(i: Int, bb: ByteBuffer): FbsRect {
        __reset(i, bb)
        return this
    }

    /** Bottom. */
    fun a(): Float = bb.getFloat(bb_pos + 4)

    /** Left. */
    fun b(): Float = bb.getFloat(bb_pos)

    /** Right. */
    fun c(): Float = bb.getFloat(bb_pos + 8)

    /** Top. */
    fun d(): Float = bb.getFloat(bb_pos + 12)

    companion object {
        fun createRect(builder: FlatBufferBuilder, left: Float, bottom: Float, right: Float, top: Float): Int {
            // The builder writes back to front, so the last value put is the first field.
            builder.prep(4, 16)
            builder.putFloat(top)
            builder.putFloat(right)
            builder.putFloat(bottom)
            builder.putFloat(left)
            return builder.offset()
        }
    }
}
