package app.downloads

import app.playback.DownloadProgress
import app.playback.DownloadProgressInfo

/** The tracked downloads without those that have ended, completed or failed. */
fun sanitize(downloads: List<DownloadProgressInfo>): List<DownloadProgressInfo> =
    downloads.filter { it.progress !is DownloadProgress.Completed && it.progress !is DownloadProgress.Failed }

/** The tracked downloads with [added] in place of any entry of the same document. */
fun addDownloads(downloads: List<DownloadProgressInfo>, added: List<DownloadProgressInfo>): List<DownloadProgressInfo> =
    downloads.filter { old -> added.none { it.documentId == old.documentId } } + added

/** The tracked downloads without the documents of [removed]. */
fun removeDownloads(downloads: List<DownloadProgressInfo>, removed: List<DownloadProgressInfo>): List<DownloadProgressInfo> =
    downloads.filter { old -> removed.none { it.documentId == old.documentId } }
