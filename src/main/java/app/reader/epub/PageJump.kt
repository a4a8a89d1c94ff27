/*
 * The start of a page jump: a character offset and a reference page.
 */
package app.reader.epub

data class PageJump(
    val offsetFrom: Int,
    val referencePageFrom: Int
)
