package app.audio3

/** An entry of the media browser tree that car and watch clients browse. */
sealed class MediaBrowserTree {
    abstract val mediaId: String
    abstract val title: String?

    data class Directory(
        override val mediaId: String,
        override val title: String?,
    ) : MediaBrowserTree()

    data class Playable(
        override val mediaId: String,
        override val title: String?,
        val imageUrl: String?,
        val subtitle: String?,
        val description: String?,
    ) : MediaBrowserTree()
}
