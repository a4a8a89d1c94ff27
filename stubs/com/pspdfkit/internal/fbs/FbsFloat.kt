// Stand-in for the PDF SDK's flatbuffer schema struct of an optional float (no registry serves the SDK's schema), written from FlatbufferConverter: one float, on the served flatbuffers-java.
package com.pspdfkit.internal.fbs

import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Struct
import java.nio.ByteBuffer

class FbsFloat : Struct() {

    fun __assign(i: Int, bb: ByteBuffer): FbsFloat {
        __reset(i, bb)
        return this
    }

    fun a(): Float = bb.getFloat(bb_pos)

    companion object {
        fun createFloat(builder: FlatBufferBuilder, value: Float): Int {
            builder.prep(4, 4)
            builder.putFloat(value)
            return builder.offset()
        }
    }
}
