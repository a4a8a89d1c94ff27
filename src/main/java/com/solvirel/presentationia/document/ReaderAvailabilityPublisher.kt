package com.solvirel.presentationia.document

import androidx.lifecycle.MediatorLiveData

/**
 * Forwards the view model's current download state to [downloadStateMediator] while a chapter
 * document is present and the reader is available, otherwise a hidden state.
 */
internal class ReaderAvailabilityPublisher(
    private val downloadStateMediator: MediatorLiveData<DownloadState>,
    private val vm: EpubReaderFragmentViewModel
) : (Boolean) -> Unit {

    override fun invoke(it: Boolean) {
        downloadStateMediator.value = when {
            // The stored download state is read here, not passed in, so it is null if none was
            // ever set.
            chapterDocument(vm) != null && it -> downloadStateLiveData(vm).value
            else -> DownloadState.Hidden(false)
        }
    }
}
