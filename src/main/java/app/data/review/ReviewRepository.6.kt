package app.data.review

import app.content.DocumentSource.DocumentPayload
import app.mapping.parseSortOrder
import app.mapping.toChapterDocument
import app.mapping.toChapterReference
import app.mapping.toDocumentStats
import app.mapping.toFullDocumentWithDefaults
import app.mapping.toSearchResults
import app.reader3.ChapterPosition
import app.model.ContentInfo
import app.model.DownloadStage
import app.model.DownloadStatus
import app.model.EpubFullDocument
import app.model.FullMetadataDocument
import app.model.TabDestination
import app.reader.epub.EpubViewerStatus
import app.reader.epub.SearchState
import document.model.Document2
import download.DownloadState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KClass

class ReviewRepository {

    class DetailFlow(
        private val flow: Flow<DocumentPayload?>,
        private val repository: ReviewRepository,
        private val documentId: Int
    ) : Flow<Any?> {
        override suspend fun collect(collector: FlowCollector<Any?>) {
            // Every collect wraps the collector again and collects the upstream flow anew. No
            // state is shared between collections.
            flow.collect(DetailFlowCollector(collector, repository, documentId))
        }
    }

    class DetailFlowCollector(
        private val collector: FlowCollector<Any?>,
        private val repository: ReviewRepository,
        private val documentId: Int
    ) : FlowCollector<DocumentPayload?> {
        override suspend fun emit(documentPayload: DocumentPayload?) {
            // A null payload emits null, while an Unsupported payload emits Model.NoData.
            // Downstream code can therefore tell "no payload" apart from "payload with no model".
            val model = if (documentPayload == null) {
                null
            } else {
                // Only the Epub and Text branches get page index and page count flows and the
                // document id. The first branch passes null for all three.
                when (documentPayload) {
                    is BookDocument -> Model.Response(
                        documentPayload.toDetailedArticleModel(null, null, null)
                    )

                    is DocumentPayload.Epub -> Model.Response(
                        documentPayload.toDetailedArticleModel(
                            pageIndexFlow(documentId),
                            repository.pageCountFlow(),
                            documentId
                        )
                    )

                    is DocumentPayload.Text -> Model.Response(
                        documentPayload.toDetailedArticleModel(
                            pageIndexFlow(documentId),
                            repository.pageCountFlow(),
                            documentId
                        )
                    )

                    is DocumentPayload.Unsupported -> Model.NoData
                }
            }
            collector.emit(model)
        }
    }

    /** Hands a flow error to the repository's handler, which never returns normally. */
    class FlowErrorHandler(
        private val owner: ReviewRepository,
        private val exceptionClass: KClass<*>
    ) : suspend (FlowCollector<Any?>, Throwable) -> Nothing {
        /**
         * The return type is Nothing, so handleFlowError must throw, and the error ends the
         * collection instead of being swallowed.
         */
        override suspend fun invoke(collector: FlowCollector<Any?>, error: Throwable): Nothing {
            owner.handleFlowError(error, exceptionClass)
        }
    }

    class PageIndexFlow(
        private val flow: Flow<Any?>,
        private val pageIndex: Int
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(PageIndexCollector(collector, pageIndex))
        }
    }

    class PageIndexCollector(
        private val collector: FlowCollector<Boolean>,
        private val pageIndex: Int
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // Every upstream value must be a List<Int>, or the cast throws. The result is true
            // only when pageIndex is in the list. One Boolean is emitted per upstream value, so
            // repeated results are not filtered out.
            val isPresent = (value as List<Int>).contains(pageIndex)
            collector.emit(isPresent)
        }
    }

    class ChapterIndexFlow(
        private val flow: Flow<Any?>,
        private val chapterIndex: Int
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(ChapterIndexCollector(collector, chapterIndex))
        }
    }

    class ChapterIndexCollector(
        private val collector: FlowCollector<Boolean>,
        private val chapterIndex: Int
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // Each value must be a List<Int>, or the cast throws. One Boolean is emitted per
            // upstream value, true only when chapterIndex is in the list.
            val isPresent = (value as List<Int>).contains(chapterIndex)
            collector.emit(isPresent)
        }
    }

    class DownloadStateFlow(
        private val flow: Flow<Any?>
    ) : Flow<DownloadState> {
        override suspend fun collect(collector: FlowCollector<DownloadState>) {
            flow.collect(DownloadStateCollector(collector))
        }
    }

    class DownloadStateCollector(
        private val collector: FlowCollector<DownloadState>
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            val downloadState = value as DownloadStatus
            val state =
                when (downloadState.permanentDownloadStage) {
                    DownloadStage.NONE -> DownloadState.NotDownloadedState
                    DownloadStage.QUEUED -> DownloadState.QueuedState
                    DownloadStage.IN_PROGRESS ->
                        DownloadState.InProgressState(
                            downloadState.downloadProgressPercent.toInt().coerceAtMost(100)
                        )
                    DownloadStage.COMPLETED -> DownloadState.DownloadedState
                }
            state?.let { collector.emit(it) }
        }
    }

    class UrlParseFlow(
        private val flow: Flow<Any?>
    ) : Flow<TabDestination?> {
        override suspend fun collect(collector: FlowCollector<TabDestination?>) {
            flow.collect(UrlParseCollector(collector))
        }
    }

    class UrlParseCollector(
        private val collector: FlowCollector<TabDestination?>
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // A null string emits a null destination without calling parseSortOrder.
            val destination =
                (value as String?)?.let { parseSortOrder(it) }
            collector.emit(destination)
        }
    }

    class ChapterListFlow(
        private val flow: Flow<Any?>
    ) : Flow<EpubFullDocument?> {
        override suspend fun collect(collector: FlowCollector<EpubFullDocument?>) {
            flow.collect(ChapterListCollector(collector))
        }
    }

    class ChapterListCollector(
        private val collector: FlowCollector<EpubFullDocument?>
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            val payload = value as DocumentPayload.Epub?
            val result =
                if (payload == null) {
                    null
                } else {
                    // An Epub payload must carry a non-null document, or this throws a
                    // NullPointerException before anything is emitted.
                    val document = payload.document!!
                    val chapter2Collection =
                        payload.chapters.map { chapter ->
                            chapter.toDocumentStats(payload.document)
                        }
                    document.toChapterDocument(chapter2Collection)
                }
            collector.emit(result)
        }
    }

    class ProgressFlow(
        private val flow: Flow<Any?>,
        private val repository: ReviewRepository,
        private val index: Int
    ) : Flow<FullMetadataDocument> {
        override suspend fun collect(collector: FlowCollector<FullMetadataDocument>) {
            flow.collect(ProgressCollector(collector, repository, index))
        }
    }

    class ProgressCollector(
        private val collector: FlowCollector<FullMetadataDocument>,
        private val repository: ReviewRepository,
        private val index: Int
    ) : FlowCollector<Any?> {
        /**
         * Every upstream value must be a Document2. The repository properties are read again on
         * every emission, so each emitted document reflects their values at that moment.
         */
        override suspend fun emit(value: Any?) {
            val document2 = value as Document2
            val fullDocument =
                document2.toFullDocumentWithDefaults(
                    pageFlow = repository.pageFlow(index),
                    collectionFlow = repository.collection,
                    progressFlow = repository.pageProgress,
                    permalink = repository.permalink,
                    completed = repository.isAvailableOffline(index),
                    document = repository.canonicalDocument
                )
            collector.emit(fullDocument)
        }
    }

    class CurrentChapterLambda :
        suspend (EpubViewerStatus, DocumentPayload?) -> ChapterPosition?
    {
        override suspend fun invoke(
            status: EpubViewerStatus,
            payload: DocumentPayload?
        ): ChapterPosition? =
            when (payload) {
                null -> null
                is DocumentPayload.Epub -> {
                    // A missing current chapter index falls back to chapter 0. An index outside
                    // the chapter list gives null instead of throwing.
                    payload.chapters
                        .getOrNull(status.currentChapterIndex ?: 0)
                        ?.let { chapter ->
                            chapter.toChapterReference(
                                index = status.currentChapterIndex ?: 0,
                                document = payload.document!!
                            )
                        }
                }

                else -> TODO("Only Epub is implemented to get Current Chapter. Please implement the others")
            }
    }

    class ChapterListLambda : suspend (SearchState?, ContentInfo?) -> Any? {
        override suspend fun invoke(searchState: SearchState?, content: ContentInfo?): Any? =
            if (searchState == null) {
                null
            } else {
                searchState.toSearchResults(
                    searchList =
                        content?.chapters
                )
            }
    }
}
