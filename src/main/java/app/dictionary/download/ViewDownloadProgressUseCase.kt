/*
 * Turns a progress request into a flow of progress outcomes for one document. execute hands the
 * request to loadProgress, which finds the document id, then wraps the repository's state flow in
 * MappedProgressFlow. The id comes from the first value of the current storage for
 * DocProgressCurrent, or straight from the request for DocProgressForDocument.
 * MappingProgressCollector turns each DownloadState2 into a DocumentProgress. That result carries
 * permanent-download figures while that stage is not NONE, and temporary-cache figures otherwise.
 * A missing current storage or a DataException gives a one-value flow of DocProgressDataError,
 * which is also the fallback.
 */
package app.dictionary.download

import app.base.BaseUseCase
import app.data.AppRepository
import app.offline.download.DocumentProgressStatus
import app.offline.download.DocumentProgressStatus.DocProgressBase
import app.offline.download.DocumentProgressStatus.DocProgressOutcome
import app.logging.Logger2
import app.model.DownloadState
import app.model.DownloadState2
import app.model.Timestamped
import app.reader.errors.DataException
import app.subscription.FileSizeFormatter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf

class ViewDownloadProgressUseCase(
    private val dataGateway: AppRepository,
    private val downloadUtils: FileSizeFormatter,
    logger: Logger2
) : BaseUseCase<DocProgressBase, Flow<DocProgressOutcome>>(logger), DocumentProgressStatus {

    /**
     * The same shared flow that emits only DocProgressDataError, matching what loadProgress
     * returns on its own error paths.
     */
    override val fallback: Flow<DocProgressOutcome> = progressFlow

    override val name: String get() = logTag

    override suspend fun execute(targetFilter: DocProgressBase): Flow<DocProgressOutcome> = loadProgress(targetFilter)

    suspend fun loadProgress(details: DocProgressBase): Flow<DocProgressOutcome> {
        try {
            val documentId: Int = when (details) {
                is DocProgressBase.DocProgressCurrent -> {
                    // Only the first storage value is read. A null value or a null id returns from
                    // loadProgress with an error flow, through the elvis return, instead of
                    // throwing.
                    dataGateway.fetchStorage().first()?.id ?: return flowOf(DocProgressOutcome.DocProgressDataError)
                }

                is DocProgressBase.DocProgressForDocument -> details.docId
            }

            // fetchNotes and fetchNextPage are called here, so a DataException they throw is
            // caught below. Errors raised later, while the returned flow is being collected,
            // happen after this method returns and are not caught by this try.
            return MappedProgressFlow(
                timestamped = dataGateway.fetchNotes(documentId),
                upstream = dataGateway.fetchNextPage(documentId),
                owner = this
            )
        } catch (e: DataException) {
            return flowOf(DocProgressOutcome.DocProgressDataError)
        }
    }

    /**
     * Any permanent stage other than NONE counts as active.
     */
    private fun isDownloadActive(progressDetails: DownloadState2): Boolean =
        progressDetails.permanentDownloadStage != DownloadState.NONE

    private class MappedProgressFlow(
        private val upstream: Flow<DownloadState2>,
        private val timestamped: Timestamped,
        private val owner: ViewDownloadProgressUseCase
    ) : Flow<DocProgressOutcome> {

        /**
         * Each collect starts a fresh collection of upstream. Every collector therefore gets its
         * own mapping.
         */
        override suspend fun collect(collector: FlowCollector<DocProgressOutcome>) {
            upstream.collect(MappingProgressCollector(collector, timestamped, owner))
        }

        private class MappingProgressCollector(
            private val downstream: FlowCollector<DocProgressOutcome>,
            private val timestamped: Timestamped,
            private val owner: ViewDownloadProgressUseCase
        ) : FlowCollector<DownloadState2> {

            /**
             * downloadSize is the timestamp captured when loadProgress ran, so it is the same for
             * every emission. Example: stage NONE with cacheProgressPercent 40 gives
             * progressPercent 40, temporaryCacheStage as downloadState, and isStoreForOffline
             * false.
             */
            override suspend fun emit(value: DownloadState2) {
                // While a permanent download runs its progress is reported, otherwise the temporary cache's.
                downstream.emit(
                    DocProgressOutcome.DocumentProgress(
                        docId = value.docId,
                        downloadSize = timestamped.timestamp,
                        downloadSizeFormatted = owner.downloadUtils.formatSize(timestamped.timestamp),
                        progressPercent = if (owner.isDownloadActive(value)) value.downloadProgressPercent else value.cacheProgressPercent,
                        downloadState = if (owner.isDownloadActive(value)) value.permanentDownloadStage else value.temporaryCacheStage,
                        isStoreForOffline = owner.isDownloadActive(value)
                    )
                )
            }
        }
    }

    private companion object {
        val progressFlow: Flow<DocProgressOutcome> = flowOf(DocProgressOutcome.DocProgressDataError)

        const val logTag = "IxveTraDownloadProgress"
    }
}
