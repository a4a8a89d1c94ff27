package app.data.review

import billing.BillingRepository.GooglePlayPurchase
import com.solvirel.dataia.audio.model.DataAudioAnalyticModel
import com.solvirel.dataia.audio.model.toDataAnalyticsModel
import com.solvirel.dataia.room.model.Annotation
import com.solvirel.dataia.room.model.Review
import com.solvirel.domain.entities.AnnotationComposer
import epub.EpubViewerEvent
import app.reader.epub.EpubViewerStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import mapping.MembershipState
import mapping.toDocumentDetail
import mapping.toEntity
import mapping.toMembershipState
import mapping.toReaderState
import mapping.toReviewModel
import mapping.toSelectionState
import app.model.AudioPlaybackState
import app.model.EpubReaderStatus
import model.EpubSelectionEvent
import model.ReviewModel

class ReviewRepository {

    /**
     * Maps [AudioPlaybackState] emissions to [DataAudioAnalyticModel]s.
     */
    private class AudioAnalyticsMapFlow(
        private val upstream: Flow<AudioPlaybackState>,
        private val repo: ReviewRepository,
        private val docId: Int
    ) : Flow<DataAudioAnalyticModel> {
        override suspend fun collect(
            collector: FlowCollector<DataAudioAnalyticModel>
        ) {
            // Each collection wraps upstream in a fresh collector, so collecting twice runs
            // upstream twice and looks up the experiment again.
            upstream.collect(AudioAnalyticsMapCollector(collector, repo, docId))
        }

        private class AudioAnalyticsMapCollector(
            private val downstream: FlowCollector<DataAudioAnalyticModel>,
            private val repo: ReviewRepository,
            private val docId: Int
        ) : FlowCollector<AudioPlaybackState> {
            override suspend fun emit(value: AudioPlaybackState) {
                // The experiment is looked up again on every emission, so each model reflects the
                // registry at the moment that playback state arrived.
                val experiment = repo.getExperimentRegistry().getExperiment(docId)
                downstream.emit(value.toDataAnalyticsModel(experiment))
            }
        }
    }

    /**
     * Maps [Review] entities to [ReviewModel] items, adding the content type
     * of the document when its details can be resolved.
     */
    private class ReviewMapFlow(
        private val upstream: Flow<Review?>,
        private val repo: ReviewRepository,
        private val docId: Int
    ) : Flow<ReviewModel?> {
        override suspend fun collect(collector: FlowCollector<ReviewModel?>) {
            upstream.collect(ReviewMapCollector(collector, repo, docId))
        }

        private class ReviewMapCollector(
            private val downstream: FlowCollector<ReviewModel?>,
            private val repo: ReviewRepository,
            private val docId: Int
        ) : FlowCollector<Review?> {
            override suspend fun emit(value: Review?) {
                // A missing review is forwarded as null without touching the interests repository,
                // so the document lookups below run only for real reviews.
                if (value == null) {
                    downstream.emit(null)
                    return
                }
                val interestRepo = repo.getInterestsRepository()
                // When the document summary cannot be resolved, no other lookups run and the
                // review is still emitted, with a null content type.
                val summaryMaybe = interestRepo.getDocumentOrNull(docId, false)
                // These five lookups run one after another on every emitted review. The collector
                // of this flow waits for all of them before it receives anything.
                val docDetail = summaryMaybe?.let { summary ->
                    val chapters = repo.fetchVersionHistory(docId)
                    val viewport = repo.getNavigationTarget()
                    val scrollVelocity = repo.getScrollSpeed()
                    val reviewLog = repo.getSessionManager()
                    val metrics = repo.fetchDocumentStats(docId)
                    summary.toDocumentDetail(
                        chapters,
                        viewport,
                        scrollVelocity,
                        reviewLog,
                        metrics,
                        repo.isLoggedIn()
                    )
                }
                val type = docDetail?.getContentType()
                // The review itself is always emitted; only the content type depends on whether
                // document details were found.
                downstream.emit(value.toReviewModel(type))
            }
        }
    }

    /**
     * Forwards only null values and [EpubSelectionEvent.EpubTextSelected] selections.
     */
    private class NonErrorFilterFlow(
        private val upstream: Flow<EpubSelectionEvent?>
    ) : Flow<EpubSelectionEvent?> {
        override suspend fun collect(
            collector: FlowCollector<EpubSelectionEvent?>
        ) {
            upstream.collect(NonErrorFilterCollector(collector))
        }

        private class NonErrorFilterCollector(
            private val downstream: FlowCollector<EpubSelectionEvent?>
        ) : FlowCollector<EpubSelectionEvent?> {
            override suspend fun emit(value: EpubSelectionEvent?) {
                // Every selection event other than a text selection is dropped here rather than
                // mapped. Null is kept so downstream still sees the empty state.
                if (value == null || value is EpubSelectionEvent.EpubTextSelected) {
                    downstream.emit(value)
                }
            }
        }
    }

    /**
     * Maps nullable viewer [EpubViewerEvent.Selection]s to [EpubSelectionEvent]s.
     */
    private class NullableMapFlow(
        private val upstream: Flow<EpubViewerEvent.Selection?>
    ) : Flow<EpubSelectionEvent?> {
        override suspend fun collect(
            collector: FlowCollector<EpubSelectionEvent?>
        ) {
            upstream.collect(NullableMapCollector(collector))
        }

        private class NullableMapCollector(
            private val downstream: FlowCollector<EpubSelectionEvent?>
        ) : FlowCollector<EpubViewerEvent.Selection?> {
            override suspend fun emit(value: EpubViewerEvent.Selection?) {
                // Null is forwarded as null instead of being filtered out, so the null-keeping
                // filter downstream still receives it.
                val mapped = if (value != null) {
                    value.toSelectionState()
                } else null
                downstream.emit(mapped)
            }
        }
    }

    /**
     * Adapts upstream annotation events to domain-layer models.
     */
    private class AnnotationMapFlow(
        private val upstream: Flow<Annotation>
    ) : Flow<AnnotationComposer> {
        override suspend fun collect(collector: FlowCollector<AnnotationComposer>) {
            upstream.collect(
                object : FlowCollector<Annotation> {
                    override suspend fun emit(value: Annotation) {
                        // Each annotation maps to exactly one composer, with no filtering, so the
                        // element count and order match upstream.
                        collector.emit(value.toEntity())
                    }
                }
            )
        }
    }

    /**
     * Maps [EpubViewerStatus] emissions to [EpubReaderStatus].
     */
    private class ModelMapFlow(
        private val upstream: Flow<EpubViewerStatus>
    ) : Flow<EpubReaderStatus> {
        override suspend fun collect(collector: FlowCollector<EpubReaderStatus>) {
            upstream.collect(ModelMapCollector(collector))
        }

        private class ModelMapCollector(
            private val downstream: FlowCollector<EpubReaderStatus>
        ) : FlowCollector<EpubViewerStatus> {
            override suspend fun emit(value: EpubViewerStatus) {
                downstream.emit(value.toReaderState())
            }
        }
    }

    // ---- Billing ----

    /**
     * Checks out all given [items] in parallel within [this] coroutine scope.
     */
    private suspend fun CoroutineScope.CheckoutFetchAllSuspend(
        items: List<GooglePlayPurchase>,
        repo: ReviewRepository
    ): List<MembershipState> =
        items.map { item ->
            async(Dispatchers.IO) { CheckoutMembershipSuspend(repo, item) }
        }.awaitAll()

    /**
     * Checks out a single [GooglePlayPurchase], passes its purchase token on to the
     * billing side and stores the returned membership info.
     */
    private suspend fun CheckoutMembershipSuspend(
        repo: ReviewRepository,
        item: GooglePlayPurchase
    ): MembershipState {
        // This call runs first. If it throws, the purchase is neither acknowledged nor saved, so
        // nothing is recorded for a checkout that did not complete.
        val response = repo.getModuleRepository().uploadDocument(
            item.toBillingError(),
            item.getPackageName(),
            item.getProductId(),
            item.getPurchaseToken(),
            item.getPurchaseTime(),
            item.getSignature()
        )
        val itemToken = item.getPurchaseToken()
        // The purchase is acknowledged only after the call above has returned.
        repo.getSectionsRepository().acknowledgePurchase(itemToken)
        // The membership info is stored before the mapped state is returned, so callers see a
        // state that has already been saved.
        repo.getDocumentsRepository().saveMembershipInfo(response.membershipInfo)
        return response.membershipInfo.toMembershipState()
    }
}
