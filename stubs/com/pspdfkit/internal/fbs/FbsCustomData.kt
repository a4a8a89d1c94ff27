// Stand-in for the PDF SDK's flatbuffer schema table of an annotation's custom data (no registry serves the SDK's schema), written from FlatbufferConverter: one JSON string field, on the served flatbuffers-java.
package com.pspdfkit.internal.fbs

import com.google.flatbuffers.Table
import java.nio.ByteBuffer

class FbsCustomData : Table() {

    fun __assign(i: Int, bb: ByteBuffer): FbsCustomData {
        __reset(i, bb)
        return this
    }

    /** The JSON text, null when the table holds none. */
    fun a(): String? {
        val o = __offset(4)
        return if (o != 0) __string(o + bb_pos) else null
    }
}
