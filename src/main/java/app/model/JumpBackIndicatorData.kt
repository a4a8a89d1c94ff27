/*
 * Holds a chapter, a Double millisecond offset and a direction flag.
 */
package app.model

data class JumpBackIndicatorData(
    val chapter: ChapterInfo,
    val offsetInMillis: Double,
    val isForward: Boolean
)
