/*
 * Pairs a supporting text string with a flag for right alignment.
 */
package component.compose.listitem

data class SupportingTextProperties(
    val text: String,
    val isRightAligned: Boolean,
)
