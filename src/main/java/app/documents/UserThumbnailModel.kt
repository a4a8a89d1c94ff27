package app.documents

/**
 * A user's avatar as UserThumbnailView shows it: the profile image when there is one, else the
 * default avatar or the initials of the name.
 */
class UserThumbnailModel(
    private val userId: Int,
    private val name: String,
    private val hasImage: Boolean,
    private val avatarVersion: String,
    val isDefaultAvatar: Boolean,
) {
    fun hasImage(): Boolean = hasImage

    fun userId(): Int = userId

    fun avatarVersion(): String = avatarVersion

    /** The first letters of the name's first two words, upper-cased. */
    fun initials(): String =
        name.split(' ').filter { it.isNotBlank() }.take(2).joinToString("") { it.first().uppercase() }
}
