/*
 * Turns a flow of download-state lists into a flow of the first state in each list whose docId
 * matches, using FilteredListCollector.
 */
package app.audio.download

import app.audio3.AudioDownloadState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredFlowCollector(
    private val upstream: Flow<List<AudioDownloadState>>,
    private val docId: Int?,
) : Flow<AudioDownloadState> {
    override suspend fun collect(collector: FlowCollector<AudioDownloadState>) {
        upstream.collect(FilteredListCollector(collector, docId))
    }
}
