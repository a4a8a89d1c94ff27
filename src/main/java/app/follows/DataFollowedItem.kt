package app.follows

/** A row of FollowedItems: a followed author, series or publication and the time of its latest release. */
data class DataFollowedItem(
    val serverId: Int,
    val documentType: String?,
    val latestReleaseTime: Long? = null
)
