/*
 * Models the rows of the player's action menu: each row has a type from the fixed enum, a title,
 * an enabled flag and an Int icon, in either a plain or a progress-carrying form.
 */
package player.actions

interface DownloadItem {
    val type: DownloadItemType
    val title: String
    val isEnabled: Boolean
    val icon: Int

    enum class DownloadItemType {
        CHAPTERS, TOGGLE_SAVE, UNLOCK, TOGGLE_FOLLOW, TOGGLE_DOWNLOAD,
        BOOKMARKS, SHARE, SKIP_INTERVAL, AUTO_PLAY, ABOUT, REPORT,
    }

    /**
     * A plain row, enabled unless told otherwise.
     */
    data class StandardDownloadItem(
        override val type: DownloadItemType,
        override val title: String,
        override val isEnabled: Boolean = true,
        override val icon: Int,
    ) : DownloadItem {
        override fun toString(): String =
            "StandardItem(type=$type, title=$title, enabled=$isEnabled, icon=$icon)"
    }

    /**
     * A row that also carries a progress display, through showProgress and progressPercent.
     */
    data class ProgressDownloadItem(
        override val type: DownloadItemType,
        override val title: String,
        override val isEnabled: Boolean = true,
        override val icon: Int,
        val showProgress: Boolean,
        val progressPercent: Float,
    ) : DownloadItem {
        /**
         * Labels this class as DownloadItem in output, not ProgressDownloadItem.
         */
        override fun toString(): String =
            "DownloadItem(type=$type, title=$title, enabled=$isEnabled, icon=$icon, showProgress=$showProgress, progressPercent=$progressPercent)"
    }
}
