/*
 * A closed set of text alignments; left and right carry a tab label.
 */
package com.solvirel.app.viewer

sealed class TextAlignment {
    data class AlignLeft(val tabLabel: String) : TextAlignment()
    data class AlignRight(val tabLabel: String) : TextAlignment()
    object AlignCenter : TextAlignment()
}
