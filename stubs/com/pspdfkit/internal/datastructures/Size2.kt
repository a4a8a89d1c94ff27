// Stand-in for the PDF SDK's whole-pixel size (no registry serves the SDK): a width and height in pixels.
package com.pspdfkit.internal.datastructures

data class Size2(val width: Int, val height: Int) {
    companion object {
        @JvmStatic
        fun empty() = Size2(0, 0)
    }
}

/** Pixel count. */
fun Size2.area(): Int = width * height

/** Both sides multiplied by [factor], truncated to whole pixels. */
fun Size2.scale(factor: Float): Size2 = Size2((width * factor).toInt(), (height * factor).toInt())
