package app.data.review

import app.library.sync.DocumentStore
import app.mapping.DocumentMapper
import app.mapping.EntitlementsMapper
import app.mapping.ReadingPositionMapper
import app.mapping.toDocumentStats
import app.mapping.toDocumentSummary
import app.mapping.toProgressItem
import app.model.BrowsableDocument
import app.model.CurrentlyConsumingDocument
import app.model.DocumentEntitlements2
import app.model.DownloadState2
import app.model.EpubFullDocument
import app.model.ReaderPlaceholders
import app.model.TrackedReadingProgress
import com.solvirel.api.models.ReadingProgress
import com.solvirel.dataia.room.model.DocumentEntitlements
import downloadstate.DownloadState
import reactive.Flow
import reactive.FlowCollector

class ReviewRepository {

    /**
     * Each wrapper flow here is a thin adapter that maps upstream emissions one by one. Nothing
     * runs until the flow is collected.
     */
    class DocumentStateFlow(
        private val upstream: Flow<DocumentStore.DocumentPayload?>,
        private val repo: ReviewRepository
    ) : Flow<CurrentlyConsumingDocument?> {

        class DocumentStateCollector(
            private val collector: FlowCollector<CurrentlyConsumingDocument?>,
            private val repo: ReviewRepository
        ) : FlowCollector<DocumentStore.DocumentPayload?> {

            override suspend fun emit(value: DocumentStore.DocumentPayload?) {
                // A null payload is passed on as null, so downstream still sees the document go
                // away.
                if (value == null) {
                    collector.emit(null)
                } else {
                    // A non-null payload must carry a document, or this throws a
                    // NullPointerException.
                    val docId = value.document!!.docId
                    // These lookups run again on every emission, so each mapped document reflects
                    // repository state at that moment, not at collect time.
                    val contributions = repo.observeContributions(docId)
                    val crosslinkSource = repo.crosslinkSource()
                    val pageProgress = repo.pageProgress()
                    val documentCategory = repo.documentCategory()
                    val subscribed = repo.isSubscribed(value.document!!.docId)
                    val consumingDocument = DocumentMapper.toDocumentFromContent(
                        document = value,
                        epub = null,
                        contributions = contributions,
                        books = crosslinkSource,
                        categories = pageProgress,
                        consumptionCategory = documentCategory,
                        isSubscribed = subscribed,
                        newContentBlocked = repo.isPremiumAccess()
                    )
                    collector.emit(consumingDocument)
                }
            }
        }

        override suspend fun collect(collector: FlowCollector<CurrentlyConsumingDocument?>) {
            // A new collector is made per collect call, so concurrent collections share no
            // per-collection state.
            upstream.collect(DocumentStateCollector(collector, repo))
        }
    }

    class EntitlementMappingFlow(
        private val upstream: Flow<DocumentStore.DocumentPayload.Epub?>
    ) : Flow<EpubFullDocument?> {

        class EntitlementMappingCollector(
            private val collector: FlowCollector<EpubFullDocument?>
        ) : FlowCollector<DocumentStore.DocumentPayload.Epub?> {

            override suspend fun emit(value: DocumentStore.DocumentPayload.Epub?) {
                val chapterDoc = value?.let {
                    // An Epub payload without a document throws here. A null payload is emitted as
                    // null.
                    val document = it.document!!
                    // There is one stats entry per chapter, in chapter order.
                    val stats = it.chapters.map { ch -> toDocumentStats(ch, it.document) }
                    DocumentMapper.toChapterDocument(document, stats)
                }
                collector.emit(chapterDoc)
            }
        }

        override suspend fun collect(collector: FlowCollector<EpubFullDocument?>) {
            upstream.collect(EntitlementMappingCollector(collector))
        }
    }

    class DocumentMappingFlow(
        private val upstream: Flow<ReadingProgress?>
    ) : Flow<TrackedReadingProgress?> {

        class DocumentMappingCollector(
            private val collector: FlowCollector<TrackedReadingProgress?>
        ) : FlowCollector<ReadingProgress?> {

            override suspend fun emit(value: ReadingProgress?) {
                // A null progress stays null, and only present values are mapped.
                collector.emit(value?.let { ReadingPositionMapper.toReadingProgress(it) })
            }
        }

        override suspend fun collect(collector: FlowCollector<TrackedReadingProgress?>) {
            upstream.collect(DocumentMappingCollector(collector))
        }
    }

    class DocumentListFlow(
        private val upstream: Flow<List<Notification2>>,
        private val repo: ReviewRepository
    ) : Flow<List<BrowsableDocument>> {

        class DocumentListCollector(
            private val collector: FlowCollector<List<BrowsableDocument>>,
            private val repo: ReviewRepository
        ) : FlowCollector<List<Notification2>> {

            override suspend fun emit(value: List<Notification2>) {
                // There is one output entry per notification, in the same order, even when its
                // documents are dropped.
                val result = value.map { notification ->
                    val attached = notification.docs.mapNotNull { id ->
                        try {
                            // Only NoSuchElementException is caught here, and other exceptions end
                            // collection. A notification whose documents are all skipped is still
                            // built, with an empty list.
                            toDocumentSummary(repo.documentStore().getDocumentOrNull(id))
                        } catch (e: NoSuchElementException) {
                            // Documents of unknown type are logged and skipped
                            repo.logger().d(
                                "DataGateway",
                                "Notification ${notification.id} has document $id of unknown type",
                                e
                            )
                            null
                        }
                    }
                    repo.notificationMapper().build(notification, attached)
                }
                collector.emit(result)
            }
        }

        override suspend fun collect(collector: FlowCollector<List<BrowsableDocument>>) {
            upstream.collect(DocumentListCollector(collector, repo))
        }
    }

    class DocumentModelFlow(
        private val upstream: Flow<ReadingProgress?>
    ) : Flow<TrackedReadingProgress?> {

        class DocumentModelCollector(
            private val collector: FlowCollector<TrackedReadingProgress?>
        ) : FlowCollector<ReadingProgress?> {

            override suspend fun emit(value: ReadingProgress?) {
                collector.emit(value?.let { ReadingPositionMapper.toReadingProgress(it) })
            }
        }

        override suspend fun collect(collector: FlowCollector<TrackedReadingProgress?>) {
            upstream.collect(DocumentModelCollector(collector))
        }
    }

    class TaskStatusFlow(
        private val upstream: Flow<DownloadState>
    ) : Flow<DownloadState2> {

        class TaskStatusCollector(
            private val collector: FlowCollector<DownloadState2>
        ) : FlowCollector<DownloadState> {

            override suspend fun emit(value: DownloadState) {
                // Every download state is mapped with the same fixed second argument, -1.
                collector.emit(toProgressItem(value, -1))
            }
        }

        override suspend fun collect(collector: FlowCollector<DownloadState2>) {
            upstream.collect(TaskStatusCollector(collector))
        }
    }

    class EntitlementFallbackCollector(
        private val collector: FlowCollector<DocumentEntitlements2>,
        private val defaultId: Int
    ) : FlowCollector<DocumentEntitlements?> {

        override suspend fun emit(value: DocumentEntitlements?) {
            // A null entitlement becomes a placeholder built from defaultId, so downstream always
            // gets a non-null value.
            val access = value?.let { EntitlementsMapper.toDocumentAccess(it) } ?: ReaderPlaceholders.create(defaultId)
            collector.emit(access)
        }
    }
}
