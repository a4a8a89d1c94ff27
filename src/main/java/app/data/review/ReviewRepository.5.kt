package app.data.review

import app.follows.DataFollowedItem
import app.library.sync.DocumentStore
import app.mapping.toChapterContent
import app.mapping.toChapterDocument
import app.mapping.toDocumentDetail
import app.mapping.toDocumentStats
import app.mapping.toFollowItem
import app.mapping.toPdfDocument
import app.mapping.toReviewModel
import app.mapping.toSearchResults
import app.mapping.toUiScrollDirection
import app.mapping.toUiTheme
import app.model.ContentInfo
import app.model.ContentType
import app.model.EpubFullDocument
import app.model.FullMetadataDocument
import app.model.LibraryItemContent
import app.model.ReviewModel
import app.model.SearchResults
import app.reader.epub.ReaderTheme
import app.reader.epub.ScrollDirection
import app.reader.epub.SearchState
import com.solvirel.dataia.room.model.Review
import document.model.Document2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

class ReviewRepository(
    private val documentStore: DocumentStore
) {

    val crosslinkSource = documentStore.crosslinkSource
    val readingSpeed = documentStore.readingSpeed
    val category = documentStore.category
    /**
     * This is always null here and is passed as-is to the document mappers.
     */
    val isLocked: Boolean? = null

    /**
     * Followed items mapped to [LibraryItemContent]; items whose document is not available are skipped.
     */
    val followedItemFlow: Flow<List<LibraryItemContent>> = ItemListFlow(
        documentStore.followedItemFlow,
        this
    )

    fun feedbackMapFlow(feedback: ReviewModel): Flow<ReviewModel?> = ReviewSummaryFlow(
        source = documentStore.saveDocumentPositionFlow,
        feedback = feedback,
        repository = this
    )

    suspend fun isSaved(id: Int): Boolean = documentStore.isSaved(id)

    fun getPdfMapFlow(id: Int): Flow<FullMetadataDocument?> {
        return PdfFlow(id, this)
    }

    suspend fun getChaptersFlow(id: Int) = documentStore.getChaptersFlow(id).map {
        toChapterContent(it, crosslinkSource)
    }

    /**
     * Emits search results for the latest search state and table of contents;
     * null while there is no search state.
     */
    fun resolveSearchFlow(
        searchStateFlow: Flow<SearchState?>,
        contentInfoFlow: Flow<ContentInfo?>
    ): Flow<SearchResults?> =
        combine(searchStateFlow, contentInfoFlow) { state, contentInfo ->
            state?.let { toSearchResults(it, contentInfo?.chapters) }
        }

    fun getLabelFlow(readerTheme: ReaderTheme): Flow<List<ReaderTheme?>?> {
        return LabelMapFlow(documentStore.getLabelFlow(readerTheme))
    }

    fun getToggleFlow(defaultQuack: ScrollDirection): Flow<List<ScrollDirection?>?> {
        return ToggleMapFlow(documentStore.getToggleFlow(defaultQuack))
    }


    suspend fun loadEpubFlow(docId: String): Flow<EpubFullDocument?> {
        return ResultMapFlow(documentStore.getLoadEpubFlow(docId))
    }

    private class ItemListFlowCollector(
        private val collector: FlowCollector<List<LibraryItemContent>>,
        private val repository: ReviewRepository
    ) : FlowCollector<List<DataFollowedItem>> {
        override suspend fun emit(value: List<DataFollowedItem>) {
            val list = value
            val arrayList = ArrayList<LibraryItemContent>()
            for (item in list) {
                // Each item is updated one at a time, in list order. An item for which
                // updateProgress or toFollowItem returns null is dropped, so the output can be
                // shorter than the input.
                val updated = repository.documentStore.updateProgress(item)
                val mapped = updated?.let { toFollowItem(it, repository.crosslinkSource) }
                if (mapped != null) {
                    arrayList.add(mapped)
                }
            }
            // This emits even when every item was dropped or the input was empty, so collectors
            // see an empty list rather than no update.
            collector.emit(arrayList)
        }
    }

    /**
     * [Flow] of followed items mapped to [LibraryItemContent].
     */
    private class ItemListFlow(
        private val flow: Flow<List<DataFollowedItem>>,
        private val repository: ReviewRepository
    ) : Flow<List<LibraryItemContent>> {
        /**
         * The flow is cold, so each collect starts a fresh collection of the followed-item source,
         * and updateProgress runs again for every item.
         */
        override suspend fun collect(collector: FlowCollector<List<LibraryItemContent>>) {
            flow.collect(ItemListFlowCollector(collector, repository))
        }
    }

    /**
     * Maps each [Review] to a [ReviewModel], together with the content type of the document
     * that [feedback] points to, when that document is available locally.
     */
    private class ReviewSummaryFlow(
        private val source: Flow<Review?>,
        private val feedback: ReviewModel,
        private val repository: ReviewRepository
    ) : Flow<ReviewModel?> {
        override suspend fun collect(collector: FlowCollector<ReviewModel?>) {
            source.collect(
                object : FlowCollector<Review?> {
                    override suspend fun emit(value: Review?) {
                        // A null review is passed on as null without any document lookup.
                        if (value == null) {
                            collector.emit(null)
                            return
                        }
                        val contentType = resolveContentType()
                        collector.emit(toReviewModel(value, contentType))
                    }

                    private suspend fun resolveContentType(): ContentType? {
                        // A null docId ends the lookup early, and the review is mapped with a null
                        // content type.
                        val feedbackKey = feedback.docId?.toInt() ?: return null
                        // The document is looked up again for every non-null review, so the
                        // content type follows the store's current state. It is null when the
                        // document is not found.
                        val document = repository.documentStore.getDocumentOrNull(feedbackKey, false) ?: return null
                        return toDocumentDetail(
                                document2 = document,
                                chapters = repository.getChaptersFlow(document.docId),
                                crosslinkSource = repository.crosslinkSource,
                                readingVelocityFallback = repository.readingSpeed,
                                contentCategories = repository.category,
                                isBookmark = repository.isSaved(document.docId),
                                isLocked = repository.isLocked
                            )?.contentType
                    }
                }
            )
        }
    }

    /**
     * Maps each emitted document to a [FullMetadataDocument] using the chapters and saved state of [id].
     */
    private class PdfFlow(
        private val id: Int,
        private val repository: ReviewRepository
    ) : Flow<FullMetadataDocument?> {
        override suspend fun collect(collector: FlowCollector<FullMetadataDocument?>) {
            repository.documentStore.getResolvePdfFlow(id).collect(
                object : FlowCollector<Document2> {
                    override suspend fun emit(value: Document2) {
                        val document2 = value
                        // Chapters and saved state are keyed by the requested id, not by the
                        // emitted document's own docId.
                        val chapters = repository.getChaptersFlow(id)
                        val document = document2.toPdfDocument(
                            chapters = chapters,
                            links = repository.crosslinkSource,
                            readingSpeed = repository.readingSpeed,
                            category = repository.category,
                            isBookmark = repository.isSaved(id),
                            isLocked = repository.isLocked
                        )
                        collector.emit(document)
                    }
                }
            )
        }
    }

    private class ResultMapFlow(
        private val epubFlow: Flow<DocumentStore.DocumentPayload.Epub?>
    ) : Flow<EpubFullDocument?> {
        override suspend fun collect(collector: FlowCollector<EpubFullDocument?>) {
            epubFlow.collect(
                object : FlowCollector<DocumentStore.DocumentPayload.Epub?> {
                    override suspend fun emit(value: DocumentStore.DocumentPayload.Epub?) {
                        val payload = value
                        val mapped = payload?.let {
                            // A payload must carry a document. A null document throws here instead
                            // of emitting null, so only the whole payload may be null.
                            val document2 = it.document!!
                            val chapters = it.chapters.map { chapter -> toDocumentStats(chapter, it.document) }
                            toChapterDocument(document2, chapters)
                        }
                        collector.emit(mapped)
                    }
                }
            )
        }
    }

    private class ToggleMapFlow(
        private val flow: Flow<Map<ScrollDirection, Boolean>?>
    ) : Flow<List<ScrollDirection?>?> {
        override suspend fun collect(collector: FlowCollector<List<ScrollDirection?>?>) {
            flow.collect(
                object : FlowCollector<Map<ScrollDirection, Boolean>?> {
                    override suspend fun emit(value: Map<ScrollDirection, Boolean>?) {
                        // A null map emits null and an empty map emits an empty list. The list
                        // follows the map's iteration order, with one entry per key.
                        val list = value?.map { (key, value2) ->
                            toUiScrollDirection(key, value2)
                        }
                        collector.emit(list)
                    }
                }
            )
        }
    }

    private class LabelMapFlow(
        private val flow: Flow<Map<ReaderTheme, Boolean>?>
    ) : Flow<List<ReaderTheme?>?> {
        override suspend fun collect(collector: FlowCollector<List<ReaderTheme?>?>) {
            flow.collect(
                object : FlowCollector<Map<ReaderTheme, Boolean>?> {
                    override suspend fun emit(value: Map<ReaderTheme, Boolean>?) {
                        // A null map emits null and an empty map emits an empty list. The list
                        // follows the map's iteration order, with one entry per key.
                        val list = value?.map { (key, value2) ->
                            toUiTheme(key, value2)
                        }
                        collector.emit(list)
                    }
                }
            )
        }
    }
}
