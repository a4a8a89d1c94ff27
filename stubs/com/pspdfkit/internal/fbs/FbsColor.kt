// Stand-in for the PDF SDK's flatbuffer schema struct of a colour (no registry serves the SDK's schema), written from FlatbufferConverter: one 32-bit ARGB value, on the served flatbuffers-java.
package com.pspdfkit.internal.fbs

import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Struct
import java.nio.ByteBuffer

class FbsColor : Struct() {

    fun __assign(i: Int, bb: ByteBuffer): FbsColor {
        __reset(i, bb)
        return this
    }

    /** The colour as an ARGB int. */
    fun a(): Int = bb.getInt(bb_pos)

    companion object {
        fun createColor(builder: FlatBufferBuilder, value: UInt): Int {
            builder.prep(4, 4)
            builder.putInt(value.toInt())
            return builder.offset()
        }
    }
}
