// Stand-in for the PDF SDK's flatbuffer schema struct of a quadrilateral (no registry serves the SDK's schema), written from FlatbufferConverter: the x, y of its top-left, top-right, bottom-left and bottom-right corners, on the served flatbuffers-java.
package com.pspdfkit.internal.fbs

import com.google.flatbuffers.Struct
import java.nio.ByteBuffer

class FbsQuad : Struct() {

    fun __assign(i: Int, bb: ByteBuffer): FbsQuad {
        __reset(i, bb)
        return this
    }

    /** Bottom-left x. */
    fun a(): Float = bb.getFloat(bb_pos + 16)

    /** Bottom-left y. */
    fun b(): Float = bb.getFloat(bb_pos + 20)

    /** Bottom-right x. */
    fun c(): Float = bb.getFloat(bb_pos + 24)

    /** Bottom-right y. */
    fun d(): Float = bb.getFloat(bb_pos + 28)

    /** Top-left x. */
    fun e(): Float = bb.getFloat(bb_pos)

    /** Top-left y. */
    fun f(): Float = bb.getFloat(bb_pos + 4)

    /** Top-right x. */
    fun g(): Float = bb.getFloat(bb_pos + 8)

    /** Top-right y. */
    fun h(): Float = bb.getFloat(bb_pos + 12)
}
