/*
 * Pairs a reading progress value with a flag that says whether to sync it remotely.
 */
package app.model

data class ListeningProgressSyncInfo(
    val progress: TrackedReadingProgress,
    val shouldSyncRemotely: Boolean
)
