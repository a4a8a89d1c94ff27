/*
 * Exposes the repository's download-state flow as a flow of list outcomes, wrapping each emitted
 * list in DownloadStatesList. The mapping is a hand-written Flow whose collect hands a wrapping
 * collector upstream. Nothing starts until a caller collects, and each upstream list produces
 * exactly one outcome.
 */
package app.dictionary.download

import app.base.BaseUseCase
import app.data.AppRepository
import app.logging.Logger2
import app.model.DownloadState2
import app.offline.download.DownloadListStatus
import app.offline.download.DownloadListStatus.ListBase
import app.offline.download.DownloadListStatus.ListOutcome
import app.offline.download.DownloadListStatus.ListOutcome.DownloadStatesList
import app.offline.download.DownloadListStatus.ListOutcome.ListEmpty
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf

class ViewAllDownloadProgressCase(
    private val dataGateway: AppRepository,
    logger: Logger2
) : BaseUseCase<ListBase, Flow<ListOutcome>>(logger), DownloadListStatus {

    /**
     * Only builds the wrapper. The parameters are ignored and the repository flow is not collected
     * here.
     */
    override suspend fun execute(parameters: ListBase) =
        MappedProgressFlow(dataGateway.downloadStatesFlow())

    override val name = "IxveTraAllDownloadProgress"
    override val fallback = flowOf<ListOutcome>(ListEmpty)

    // Wraps every emitted list of download states in a DownloadStatesList outcome
    class MappedProgressFlow(
        private val downstream: Flow<List<DownloadState2>>
    ) : Flow<ListOutcome> {
        class MappedProgressCollector(
            private val chain: FlowCollector<ListOutcome>
        ) : FlowCollector<List<DownloadState2>> {
            /**
             * An empty list from the repository still arrives as DownloadStatesList(emptyList);
             * only fallback emits ListEmpty.
             */
            override suspend fun emit(value: List<DownloadState2>) {
                chain.emit(
                    DownloadStatesList(
                        value
                    )
                )
            }
        }

        override suspend fun collect(collector: FlowCollector<ListOutcome>) {
            downstream.collect(
                MappedProgressCollector(
                    collector
                )
            )
        }
    }
}
