package com.solvirel.presentationia.document

import androidx.lifecycle.MediatorLiveData

/**
 * Forwards a download state to [downloadStateMediator], or a hidden state unless a chapter
 * document is present and [dictionaryReadyLiveData] holds true.
 */
internal class EpubStatePublisher(
    private val downloadStateMediator: MediatorLiveData<DownloadState>,
    private val vm: EpubReaderFragmentViewModel
) : (DownloadState) -> Unit {

    override fun invoke(it: DownloadState) {
        downloadStateMediator.value = when {
            // The state passes only with a chapter document present and the ready flag exactly
            // true; null counts as not ready.
            chapterDocument(vm) != null && dictionaryReadyLiveData(vm).value == true -> it
            else -> DownloadState.Hidden(false)
        }
    }
}
