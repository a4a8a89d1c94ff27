// Stand-in for the PDF SDK's flatbuffer schema struct of edge insets (no registry serves the SDK's schema), written from FlatbufferConverter: top, left, bottom, right floats, on the served flatbuffers-java.
package com.pspdfkit.internal.fbs

import com.google.flatbuffers.Struct
import java.nio.ByteBuffer

class FbsEdgeInsets : Struct() {

    fun __assign(i: Int, bb: ByteBuffer): FbsEdgeInsets {
        __reset(i, bb)
        return this
    }

    /** Bottom. */
    fun a(): Float = bb.getFloat(bb_pos + 8)

    /** Left. */
    fun b(): Float = bb.getFloat(bb_pos + 4)

    /** Right. */
    fun c(): Float = bb.getFloat(bb_pos + 12)

    /** Top. */
    fun d(): Float = bb.getFloat(bb_pos)
}
