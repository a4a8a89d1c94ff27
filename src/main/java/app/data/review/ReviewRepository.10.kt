package app.data.review

import app.annotations.CloudReviewRepository
import app.annotations.EntitlementsStore
import app.api.ApiCredentials
import app.api.ApiService
import app.data.provider.DataSourceProvider
import app.data.AppRepository
import app.data.dao.LibraryDao
import app.library.sync.Audiobook
import app.library.sync.DocumentStore
import app.logging.Logger2
import app.mapping.ConnectionManager
import app.mapping.UpdateStatusMapper
import app.mapping.toAnnotation
import app.mapping.toDomainAnnotation
import app.model.PromoDrawerModuleListEntity
import app.reader.errors.DataException
import app.reader.errors.MetadataException
import app.reader2.ReaderBridge
import app.reader2.ReaderRepository
import app.settings.SharedPrefsRepository
import app.sync.SyncManager
import app.view.PageHost
import com.solvirel.domain.entities.Annotation2
import com.solvirel.domain.entities.DocumentChapter
import com.solvirel.domain.entities.FullMetadataDocument
import downloadstate.OfflineManager
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class ReviewRepository @Inject constructor(
    private val remoteSource: ReaderRepository,
    private val localSource: ReaderBridge,
    private val logger: Logger2,
    private val preferenceStore: SharedPrefsRepository,
    private val documentApi: DocumentStore,
    private val cacheStore: LibraryDao,
    private val audiobook: Audiobook,
    private val analytics4: SyncManager,
    private val localStore: CloudReviewRepository,
    private val sessionStore: EntitlementsStore,
    private val clock: ApiCredentials,
    private val mapper2: UpdateStatusMapper,
    private val dataStore: ApiService,
    private val androidSystemRepository: DataSourceProvider,
    private val accountRepository2: ConnectionManager,
    private val analytics2: PageHost,
    private val downloadManager: OfflineManager,
    private val dispatcher4: MutableStateFlow<Float>
) : AppRepository {

    // Promo drawer modules are built once and then served from here.
    private var cachedModules: PromoDrawerModuleListEntity? = null

    companion object

    // Each call reports failures, thrown or emitted by the returned flow, through handleError.
    override suspend fun fetchSubscription(): Flow<DocumentChapter?> = try {
        // combine emits only after both flows have emitted once, then again whenever either
        // changes. An out-of-range chapterIndex yields null instead of throwing: index 5 with 3
        // chapters gives null.
        combine(
            remoteSource.getReaderStatusFlow(),
            documentApi.refreshLibrary()
        ) { readerStatus, chapters ->
            chapters.getOrNull(readerStatus.chapterIndex)
        }
            .distinctUntilChanged()
            .catch { e -> handleError(e, DataException::class) }
    } catch (e: Exception) {
        handleError(e, DataException::class)
    }

    override suspend fun fetchDocument(id: Int): Boolean = try {
        audiobook.getChapterFlow(id)
    } catch (e: Exception) {
        handleError(e, DataException::class)
    }

    override suspend fun fetchCollection(id: Int): Flow<FullMetadataDocument> = try {
        documentApi.observeDocument(id, false)
            .map { document -> toFullMetadataDocument(document, id) }
            .catch { e -> handleError(e, MetadataException::class) }
    } catch (e: Exception) {
        handleError(e, MetadataException::class)
    }

    override suspend fun updateReadingSpeed(speed: Float) {
        try {
            // The preference is stored before the flow is updated, so a failed write leaves
            // collectors on the old speed.
            preferenceStore.setReadingSpeed(speed)
            // A speed equal to the current value does not notify collectors, because a StateFlow
            // skips equal values.
            dispatcher4.emit(speed)
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override suspend fun saveDocumentMetadata(entity: Annotation2): Flow<Annotation2> = try {
        localStore
            .saveAnnotation(toAnnotation(entity), entity.serverId?.toLong(), false, true)
            .map { saved -> toDomainAnnotation(saved) }
            .catch { e -> handleError(e, DataException::class) }
    } catch (e: Exception) {
        handleError(e, DataException::class)
    }

    override suspend fun refreshCache(): PromoDrawerModuleListEntity? {
        try {
            // Once built, the modules are returned without another fetch. A null result leaves the
            // cache empty, so a profile with no promoType is fetched again on every call.
            cachedModules?.let { return it }

            return dataStore.fetchProfile()
                .takeIf { it.promoType != null }
                ?.let { buildPromoDrawer(it) }
                .also { cachedModules = it }
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

}
