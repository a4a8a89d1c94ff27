/*
 * The current font scale, and whether it can be raised or lowered.
 */
package app.reader.epub

data class FontSize(
    val canIncreaseFont: Boolean,
    val canDecreaseFont: Boolean,
    val fontScale: Float,
)
