package app.contributors

/** One row of a contributor list: who it is, and the initials shown when there is no profile image. */
data class Contributor(
    val userId: Int,
    val username: String?,
    val name: String?,
    val hasProfileImage: Boolean,
    val primaryContributionType: String,
    val initials: String?,
)
