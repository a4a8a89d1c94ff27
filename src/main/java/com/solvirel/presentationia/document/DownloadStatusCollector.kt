package com.solvirel.presentationia.document

import app.model.DownloadState as DownloadStage
import app.offline.download.DownloadStatus

/**
 * Handles one dictionary download status: completion, progress, or an error that is logged
 * and posted as an error state.
 */
internal fun downloadStatusCollector(
    vm: EpubReaderFragmentViewModel,
    status: DownloadStatus.DownloadStatusBase
) {
    if (status is DownloadStatus.DownloadStatusBase.DownloadProgress) {
        // COMPLETED goes to the completion handler and is never reported as progress.
        if (status.downloadStage == DownloadStage.COMPLETED) {
            onDictionaryDownloadCompleted(vm)
        } else {
            onDictionaryDownloadProgress(vm, status.downloadStage, status.progressPercent)
        }
    } else if (status is DownloadStatus.DownloadStatusBase.DownloadError) {
        vm.logger.error("EpubReaderFragmentViewModel", "Download Dictionary has Error")
        // postValue lets this run off the main thread; observers receive the value later on the
        // main thread.
        downloadStateLiveData(vm)
            .postValue(DownloadState.DownloadError(status.unfixableStorageIssue))
    }
}
