/*
 * Holds the four text parts of an editorial blurb, any of which may be null.
 */
package app.model

data class EditorialBlurbEntity(
    val title: String?,
    val description: String?,
    val header: String?,
    val footer: String?
)
