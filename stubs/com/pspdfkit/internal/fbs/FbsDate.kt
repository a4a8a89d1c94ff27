// Stand-in for the PDF SDK's flatbuffer schema struct of a date (no registry serves the SDK's schema), written from FlatbufferConverter: POSIX seconds as an unsigned 64-bit value, on the served flatbuffers-java.
package com.pspdfkit.internal.fbs

import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Struct
import java.nio.ByteBuffer

class FbsDate : Struct() {

    fun __assign(i: Int, bb: ByteBuffer): FbsDate {
        __reset(i, bb)
        return this
    }

    /** Seconds since 1970. */
    fun a(): Long = bb.getLong(bb_pos)

    companion object {
        fun createDate(builder: FlatBufferBuilder, seconds: ULong): Int {
            builder.prep(8, 8)
            builder.putLong(seconds.toLong())
            return builder.offset()
        }
    }
}
