package app.audio.download

import app.audio3.AudioDownloadState
import kotlinx.coroutines.flow.FlowCollector

class FilteredListCollector(
    private val downstream: FlowCollector<AudioDownloadState>,
    private val docId: Int?,
) : FlowCollector<List<AudioDownloadState>> {
    /**
     * Only the first state with a matching docId is forwarded; a list without a match emits
     * nothing.
     */
    override suspend fun emit(value: List<AudioDownloadState>) {
        // A null docId matches nothing, so nothing is emitted then.
        val match = value.firstOrNull { state ->
            state.docId == docId
        } ?: return
        downstream.emit(match)
    }
}
