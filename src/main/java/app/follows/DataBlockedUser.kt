package app.follows

/** A row of BlockedUsers: one user that another has blocked. */
data class DataBlockedUser(
    val _id: Long?,
    val blockingUserId: Int,
    val blockedUserId: Int
)
