package app.data.review

import app.api.ApiService
import app.data.dao.LibraryDao
import app.library.sync.Audiobook
import app.library.sync.DocumentStore
import app.mapping.DocumentTypeLabelProvider
import app.mapping.NotificationTransformer
import app.mapping.ReaderSession
import app.mapping.UpdateStatusMapper
import app.mapping.toAnnotation
import app.model.DocumentErrorState
import app.model.PostPurchaseNavigationData
import app.model.SubscriptionAction
import app.reader.errors.DataException
import app.reader2.ReaderBridge
import app.reader2.ReaderRepository
import app.settings.SharedPrefsRepository
import com.solvirel.domain.entities.CurrentUserOpinion
import downloadstate.OfflineManager
import app.reviews.CloudReviewRepository
import app.reviews.EntitlementsStore
import app.packages.PackageManagerRepository
import app.sync.SyncManager
import app.api.ApiCredentials
import kotlin.collections.emptyList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch

class ReviewRepository(
    private val repository: ReaderRepository,
    private val localDataSource: ReaderBridge,
    private val accountRepository: SharedPrefsRepository,
    private val apiDataSource: DocumentStore,
    private val appDatabase: LibraryDao,
    private val userPreferencesRepository: Audiobook,
    private val categoryMapper: DocumentTypeLabelProvider,
    private val paywall: NotificationTransformer,
    private val downloadsAuthority: SyncManager,
    private val deserializer: CloudReviewRepository,
    private val jsonReader: EntitlementsStore,
    private val offerDataSource: ApiCredentials,
    private val annotationMapper: UpdateStatusMapper,
    private val cloudApi: ApiService,
    private val readerPrefs: ReaderSession,
    private val offlineManager: OfflineManager,
    private val fileDownloader: PackageManagerRepository,
    private val categoryFlowRef: MutableStateFlow<List<Any>>,
    private val categoryCountsFlowRef: Flow<kotlin.collections.Map<Any, Int>>
) : app.data.AppRepository {
    private var notificationStatusFlow: DocumentErrorState? = null
    private var offerStatesFlow: SubscriptionAction? = null
    private var selectedOfferState: PostPurchaseNavigationData? = null
    private var isPlayingFlow: Boolean = false

    override suspend fun deleteDownloadedDocument(documentId: Int, parsingOnly: Boolean) {
        try {
            // If start throws, loadDocument is skipped and the error goes to handleError.
            offlineManager.start(documentId)
            // loadDocument runs only when parsingOnly is true, and only after start has finished.
            if (parsingOnly) {
                apiDataSource.loadDocument(documentId)
            }
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override val syncState: DocumentErrorState?
        get() = notificationStatusFlow

    override suspend fun purchaseDocument(annotation: com.solvirel.dataia.room.model.Annotation) {
        try {
            repository.addAnnotation(annotation.toAnnotation())
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override suspend fun fetchOffers(documentId: Int): Flow<CurrentUserOpinion?> {
        try {
            // The try covers only building the flow; errors thrown while the review stream is
            // collected reach the catch operator instead, and it does not see errors thrown by the
            // downstream collector.
            return ReviewMapFlow(deserializer.observeReview(documentId), this, documentId)
                .catch { throwable ->
                    handleError(throwable, DataException::class)
                }
        } catch (e: Exception) {
            // This compiles with no return after it only because handleError never returns
            // normally, so every caught exception leaves the method as a throw.
            handleError(e, DataException::class)
        }
    }

    override fun setReaderSettings(state: SubscriptionAction) {
        this.offerStatesFlow = state
    }

    suspend fun fetchToken(featureFlags: String, featureGroup: String): String {
        // The try is an expression, so the fetched string is returned directly; handleError
        // satisfies the String type because it never returns.
        return try {
            cloudApi.fetchNotes(featureFlags, featureGroup, accountRepository.getUserId())
        } catch (err: Exception) {
            handleError(err, DataException::class)
        }
    }

    override suspend fun fetchEditorsPicks() {
        try {
            cloudApi.fetchHomeScreen()
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override fun setAutoPlay(enabled: Boolean) {
        this.isPlayingFlow = enabled
    }

    override fun resetFilters() {
        // Subscribers see an update only if the list was not already empty, since a StateFlow
        // drops values equal to its current one.
        categoryFlowRef.value = emptyList()
    }

    override suspend fun fetchLatestVersion() {
        try {
            repository.resumeReader()
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override suspend fun restorePurchase(annotation: com.solvirel.dataia.room.model.Annotation) {
        try {
            repository.deleteAnnotation(annotation.toAnnotation())
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

}

// Wraps the opinion flow of a single document.
class ReviewMapFlow(
    private val source: Flow<CurrentUserOpinion?>,
    private val long_logger: ReviewRepository,
    private val page: Int
) : Flow<CurrentUserOpinion?> {
    /**
     * Every collect starts a new collection of source, and each value, null included, is passed on
     * unchanged.
     */
    override suspend fun collect(collector: FlowCollector<CurrentUserOpinion?>) {
        source.collect { value ->
            collector.emit(value)
        }
    }
}
