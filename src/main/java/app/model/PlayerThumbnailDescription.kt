/*
 * Title, author and podcast flag for a player thumbnail; they default to empty strings and false.
 */
package app.model

data class PlayerThumbnailDescription(
    val title: String = "",
    val author: String = "",
    val isPodcast: Boolean = false,
)
