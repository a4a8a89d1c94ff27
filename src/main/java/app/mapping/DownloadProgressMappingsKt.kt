/*
 * Translates per-document download states into DownloadState2 rows that track a permanent download
 * and a temporary reader cache separately. toProgressList applies toProgressItem to each map entry
 * in the map's iteration order, pairing the state with its content id.
 */
package app.mapping

import app.model.DownloadState
import app.model.DownloadState2

fun Map<Int, downloadstate.DownloadState>.toProgressList(): List<DownloadState2> =
    entries.map { (id, state) -> state.toProgressItem(id) }

/**
 * The in-progress state reports its progress number on both tracks, so a progress of 42 yields 42f
 * for download and cache alike. A finished download reports 100 on both tracks.
 */
fun downloadstate.DownloadState.toProgressItem(contentId: Int): DownloadState2 = when (this) {

    // Not-downloaded and queued states both report 0 percent on both tracks, and only the stage
    // differs.
    downloadstate.DownloadState.NotDownloadedState ->
        DownloadState2(
            docId = contentId,
            permanentDownloadStage = DownloadState.NONE,
            temporaryCacheStage = DownloadState.NONE,
            downloadProgressPercent = 0f,
            cacheProgressPercent = 0f
        )

    downloadstate.DownloadState.QueuedState ->
        DownloadState2(
            docId = contentId,
            permanentDownloadStage = DownloadState.QUEUED,
            temporaryCacheStage = DownloadState.QUEUED,
            downloadProgressPercent = 0f,
            cacheProgressPercent = 0f
        )

    is downloadstate.DownloadState.InProgressState ->
        DownloadState2(
            docId = contentId,
            permanentDownloadStage = DownloadState.IN_PROGRESS,
            temporaryCacheStage = DownloadState.IN_PROGRESS,
            downloadProgressPercent = progress.toFloat(),
            cacheProgressPercent = progress.toFloat()
        )

    downloadstate.DownloadState.DownloadedState ->
        DownloadState2(
            docId = contentId,
            permanentDownloadStage = DownloadState.COMPLETED,
            temporaryCacheStage = DownloadState.COMPLETED,
            downloadProgressPercent = 100f,
            cacheProgressPercent = 100f
        )

    // Caching for the reader leaves the permanent download at NONE and reports a fixed 50 percent
    // cache progress rather than a measured value. Once cached, the cache track reaches 100 while
    // the download stays at 0.
    downloadstate.DownloadState.CachingForReaderState ->
        DownloadState2(
            docId = contentId,
            permanentDownloadStage = DownloadState.NONE,
            temporaryCacheStage = DownloadState.IN_PROGRESS,
            downloadProgressPercent = 0f,
            cacheProgressPercent = 50f
        )

    downloadstate.DownloadState.CachedForReaderState ->
        DownloadState2(
            docId = contentId,
            permanentDownloadStage = DownloadState.NONE,
            temporaryCacheStage = DownloadState.COMPLETED,
            downloadProgressPercent = 0f,
            cacheProgressPercent = 100f
        )
}
