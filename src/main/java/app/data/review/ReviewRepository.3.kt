package app.data.review

import app.follows.DataFollowedItem
import app.mapping.convertStatus
import app.mapping.toDocumentDetail
import app.mapping.toEntity
import app.mapping.toReviewModel
import app.mapping.toUiFont
import app.mapping.toUiFontScale
import app.model.AudioActionEventEntity
import app.model.Feedback
import app.model.FollowedDocumentStatus
import app.model.ReaderLineSpacing
import app.model.ReaderModel
import app.reader.epub.FontSize
import app.reader.epub.LineSpacing
import app.reader.epub.ReaderFont
import com.solvirel.dataia.audio.model.DataAudioActionEvent
import com.solvirel.dataia.audio.model.toDataModel
import com.solvirel.dataia.room.model.Annotation
import com.solvirel.dataia.room.model.Review
import com.solvirel.domain.entities.Annotation2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

interface ReviewRepository {

    /**
     * A null size is emitted as null rather than skipped, so collectors see every upstream value.
     */
    class ReviewFlowMapper(private val source: Flow<FontSize?>) : Flow<ReaderModel.ReaderFontSize?> {
        override suspend fun collect(collector: FlowCollector<ReaderModel.ReaderFontSize?>) {
            source.collect(object : FlowCollector<FontSize?> {
                override suspend fun emit(value: FontSize?) = collector.emit(value?.let(::toUiFontScale))
            })
        }
    }

    /**
     * Each map entry becomes one list item, and its Boolean goes to toUiFont. The list follows the
     * map's iteration order, an empty map gives an empty list, and a null map stays null.
     */
    class ReviewMapFlowMapper(private val source: Flow<Map<ReaderFont, Boolean>?>) :
        Flow<List<ReaderModel.ReaderFont>?> {
        override suspend fun collect(collector: FlowCollector<List<ReaderModel.ReaderFont>?>) {
            source.collect(object : FlowCollector<Map<ReaderFont, Boolean>?> {
                override suspend fun emit(value: Map<ReaderFont, Boolean>?) = collector.emit(value?.map { (it, b) -> toUiFont(it, b) })
            })
        }
    }

    /**
     * Items map one to one in the same order, and an empty list stays empty.
     */
    class ReviewListFlowMapper(private val source: Flow<List<DataFollowedItem>>) : Flow<List<FollowedDocumentStatus>> {
        override suspend fun collect(collector: FlowCollector<List<FollowedDocumentStatus>>) {
            source.collect(object : FlowCollector<List<DataFollowedItem>> {
                override suspend fun emit(value: List<DataFollowedItem>) = collector.emit(value.map { it.convertStatus() })
            })
        }
    }

    // Maps each review together with the content type of the feedback's document, when that document can be loaded.
    class ReviewCombineFlowMapper(
        private val source: Flow<Review?>,
        private val feedback: Feedback,
        private val repository: ReviewRepository
    ) : Flow<Feedback?> {
        override suspend fun collect(collector: FlowCollector<Feedback?>) {
            source.collect(object : FlowCollector<Review?> {
                // A null review is passed on as null, and no document lookup is made for it. Each
                // non-null review runs the whole lookup again, so the content type reflects the
                // store at the time of that emission.
                override suspend fun emit(value: Review?) {
                    // When docId is null or the document is not found, the review is still emitted
                    // with a null content type rather than dropped.
                    collector.emit(
                        value?.let { review ->
                            val contentType = feedback.docId?.let { docId ->
                                repository.bookStore.getDocumentOrNull(docId.toInt(), false)
                                    ?.let { doc ->
                                        doc.docId.let { docId ->
                                            repository.ratingsFor(docId).let { ratings ->
                                                toDocumentDetail(
                                                    doc,
                                                    ratings,
                                                    repository.brand(),
                                                    repository.readingSpeed(),
                                                    repository.category(),
                                                    repository.isSaved(doc.docId),
                                                    repository.showMetadata()
                                                )?.contentType
                                            }
                                        }
                                    }
                            }
                            toReviewModel(
                                review,
                                contentType
                            )
                        }
                    )
                }
            })
        }
    }

    /**
     * Each event maps one to one. The playback speed is looked up again on every emission with the
     * same fixed index, so a speed change between events reaches later events.
     */
    class AudioActionEventFlowMapper(
        private val source: Flow<AudioActionEventEntity>,
        private val repository: ReviewRepository,
        private val index: Int
    ) : Flow<DataAudioActionEvent> {
        override suspend fun collect(collector: FlowCollector<DataAudioActionEvent>) {
            source.collect(object : FlowCollector<AudioActionEventEntity> {
                override suspend fun emit(value: AudioActionEventEntity) =
                    collector.emit(value.toDataModel(repository.playbackSpeed.lookup(index)))
            })
        }
    }

    /**
     * Null annotations are forwarded as null.
     */
    class AnnotationFlowMapper(
        private val source: Flow<Annotation?>
    ) : Flow<Annotation2?> {
        override suspend fun collect(collector: FlowCollector<Annotation2?>) {
            source.collect(object : FlowCollector<Annotation?> {
                override suspend fun emit(value: Annotation?) =
                    collector.emit(value?.toEntity())
            })
        }
    }

    class AnnotationListFlowMapper(
        private val source: Flow<List<Annotation>>
    ) : Flow<List<Annotation2>> {
        override suspend fun collect(collector: FlowCollector<List<Annotation2>>) {
            source.collect(object : FlowCollector<List<Annotation>> {
                override suspend fun emit(value: List<Annotation>) =
                    collector.emit(value.map { it.toEntity() })
            })
        }
    }

    /**
     * Same shape as the font mapper: one item per entry in map order, with null kept as null.
     */
    class ReviewEntryFlowMapper(private val source: Flow<Map<LineSpacing, Boolean>?>) :
        Flow<List<ReaderLineSpacing>?> {
        override suspend fun collect(collector: FlowCollector<List<ReaderLineSpacing>?>) {
            source.collect(object : FlowCollector<Map<LineSpacing, Boolean>?> {
                override suspend fun emit(value: Map<LineSpacing, Boolean>?) =
                    collector.emit(value?.map { (it, b) -> it.toUiFont(b) })
            })
        }
    }
}
