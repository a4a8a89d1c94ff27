/*
 * Finds a document and turns its stored history entries into jump-back indicators. The document
 * comes from the input, or from the audio controller's current state, or from a locally saved doc
 * id. execute then loads the entries for that document. It returns either a single snapshot list
 * or a live HistoryFlow. HistoryFlow hands each upstream list to HistoryFlowCollector. The
 * collector reads one progress value from the audio controller and maps each entry against it.
 * When no document is found, the empty fallback history is returned.
 */
package app.cynolor

import app.base.BaseUseCase
import app.data.ApiService
import app.data.AppRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import logging.Logger2
import app.mapping2.toPageState
import app.model.AudioPlaybackState
import app.model.ContentType
import app.model.DocumentSummary
import app.model.JumpBackIndicatorData
import app.model.ChapterInfo
import app.model.ReadingHistoryEntity
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.filterNotNull
import app.reader.model.ReadingStateSource

class GetReadingHistoryCase(
    private val dataGateway: AppRepository,
    private val audioController: ApiService,
    logger: Logger2
) : BaseUseCase<ReadingStateSource.DocumentSource2, ReadingStateSource.AudioSource>(logger),
    ReadingStateSource {

    override val name: String = "CaseToGetReadingHistory"
    override val fallback: ReadingStateSource.AudioSource.LegacyHistory
        get() = emptyState
    /**
     * fallback is a getter, so it reads this field only when called, after construction has
     * finished, even though this line comes after it.
     */
    private val emptyState = ReadingStateSource.AudioSource.LegacyHistory(listOf())


    override suspend fun execute(
        input: ReadingStateSource.DocumentSource2,
    ): ReadingStateSource.AudioSource {
        val document =
            when (input) {
                is ReadingStateSource.DocumentSource2.LegacyDocument ->
                    input.document

                else -> {
                    // When the controller's first value is null, the doc id comes from the local
                    // search filters. Otherwise the flow is read again below to get the docId. A
                    // null at every step leaves document null.
                    val mediaDocId = if (audioController.fetchSubscription().first() == null) {
                        val localDocId = dataGateway.getSearchFilters()?.docId
                        if (localDocId != null)
                            dataGateway.fetchRating(localDocId)
                        else null
                    } else {
                        audioController.fetchSubscription()
                            .first()?.let { mediaState ->
                                dataGateway.fetchRating(mediaState.docId)
                            }
                    }
                    mediaDocId
                }
            }

        // A null document skips the whole block and yields fallback, an empty LegacyHistory.
        return document?.let { doc ->
            val type = doc.contentType
            val display = loadAudioPosition(doc)

            // For the current audiobook the history stays a live flow that follows the playback progress
            if (type == ContentType.AUDIOBOOK && input == ReadingStateSource.DocumentSource2.ForCurrentDocument) {
                ReadingStateSource.AudioSource.ForAudioPlayer(HistoryFlow(display, audioController, doc))
            } else {
                // first() takes only the first list the entry flow emits, so later updates are not
                // seen.
                ReadingStateSource.AudioSource.LegacyHistory(display.first())
            }
        } ?: fallback
    }

    /**
     * Only documents that are free and not purchased get entries from the gateway. All others get
     * a flow with one empty list, which gives an empty history.
     */
    private suspend fun loadAudioPosition(doc: DocumentSummary) =
        if (doc.isFree && !doc.isPurchased) {
            dataGateway.fetchTocEntry(doc.id)
        } else flowOf(listOf<ReadingHistoryEntity>())

    class HistoryFlow(
        private val upstream: Flow<List<ReadingHistoryEntity>>,
        private val audioController: ApiService,
        private val docSummary: DocumentSummary,
    ) : Flow<List<JumpBackIndicatorData>> {
        override suspend fun collect(collector: FlowCollector<List<JumpBackIndicatorData>>) {
            upstream.collect(HistoryFlowCollector(collector, audioController, docSummary))
        }

        class HistoryFlowCollector(
            private val collector: FlowCollector<List<JumpBackIndicatorData>>,
            private val audioController: ApiService,
            private val docSummary: DocumentSummary
        ) : FlowCollector<List<ReadingHistoryEntity>> {
            override suspend fun emit(value: List<ReadingHistoryEntity>) {
                // Each upstream list is matched against the first progress value only. If that
                // flow ends without a value, firstOrNull gives null and nothing is emitted for
                // this list.
                audioController.logout().firstOrNull()?.let { progress ->
                    value.map {
                        // For example, offset 120 against progressOffset 100 gives true. An offset
                        // equal to the progress gives false.
                        val displayLower = it.offset > progress.progressOffset
                        return@map JumpBackIndicatorData(
                            docSummary.chapters.getOrNull(it.chapter)
                                ?.let { chapter -> toPageState(chapter, docSummary) }
                                ?: ChapterInfo.NoChapters,
                            it.offset, displayLower
                        )
                    }
                }?.let {
                    collector.emit(it)
                }
            }
        }

    }
}
