/*
 * Holds the settings for loading one image into an ImageView. The private constructor means
 * Builder is the only way to create one. Builder takes the view, source and type up front, then
 * collects optional settings through chained setters.
 */
package app.util3

import android.widget.ImageView
import app.imageloading.ImageLoadCallback
import app.imageloading.ImageScale
import app.util3.ImageUtils.ImageMarker
import app.util3.ImageUtils.ImageSource

/**
 * Image request
 */
class ImageRequest private constructor(
    val imageView: ImageView,
    val source: ImageSource,
    val type: String,
    val rounded: Boolean,
    val transformation: ImageLoadCallback?,
    val scale: ImageScale?,
    val listener: ImageMarker?,
) {
    /**
     * If no setter is called, rounded is false and transformation, scale and listener are null.
     */
    class Builder(private val imageView: ImageView, private val source: ImageSource, private val type: String) {
        private var transformation: ImageLoadCallback? = null
        private var scale: ImageScale? = null
        private var rounded = false
        private val listener: ImageMarker? = null

        /**
         * Each setter uses apply to return the Builder itself, so calls can be chained before
         * build().
         */
        fun transformation(transformation: ImageLoadCallback?) = apply {
            this.transformation = transformation
        }

        fun scale(scale: ImageScale?) = apply {
            this.scale = scale
        }

        fun rounded(rounded: Boolean) = apply {
            this.rounded = rounded
        }

        /**
         * build() copies the builder's current values into the request. Later setter calls do not
         * change a request that was already built.
         */
        fun build() =
            ImageRequest(imageView, source, type, rounded, transformation, scale, listener)
    }
}
