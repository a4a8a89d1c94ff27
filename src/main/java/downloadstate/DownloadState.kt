/*
 * Represents a download's status as a sealed set of cases, each giving a fixed integer code and a
 * short name. Only the in-progress case carries data, its progress, and no two cases share a code,
 * so a code identifies its case.
 */
package downloadstate

sealed class DownloadState {
    data object NotDownloadedState : DownloadState() {
        private const val CODE: Int = 0

        override fun getCode() = CODE

        override fun toString() = "NotDownloaded"
    }

    /**
     * Data class equality compares progress, yet every instance reports code -1 and the name
     * InProgress, so neither value shows the progress.
     */
    data class InProgressState(val progress: Int) : DownloadState() {
        private val code: Int = -1
        override fun getCode() = code

        override fun toString() = "InProgress"
    }

    data object DownloadedState : DownloadState() {
        private const val CODE: Int = 1
        override fun getCode() = CODE
        override fun toString() = "Downloaded"
    }

    data object CachedForReaderState : DownloadState() {
        private const val CODE: Int = -2

        override fun getCode() = CODE

        override fun toString() = "CachedForReader"
    }

    data object CachingForReaderState : DownloadState() {
        private const val CODE = -5

        override fun getCode() = CODE

        override fun toString() = "CachingForReader"
    }

    data object QueuedState : DownloadState() {
        private const val CODE = -4
        override fun getCode() = CODE

        override fun toString() = "Queued"
    }

    abstract fun getCode(): Int
}
