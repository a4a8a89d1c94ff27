package app.data.review

import app.account.AccountRepository
import app.api.ApiService
import app.audio.QuaneBexRepository
import app.cloud.CloudReviewRepository
import app.cloud.EntitlementsStore
import app.config.ApiConfig
import app.data.AppRepository
import app.data.dao.LibraryDao
import app.library.sync.DocumentStore
import app.library.sync.DocumentSyncRepository
import app.mapping.AnnotationMapper
import app.mapping.DocumentMapper2
import app.mapping.UpdateStatusMapper
import app.mapping.mapSearchStructure
import app.reader.errors.DataException
import app.reader2.ReaderBridge
import app.reader2.ReaderRepository
import app.settings.SharedPrefsRepository
import app.sync.SyncManager
import com.solvirel.domain.entities.EpubAnnotationPreview
import app.model.PromoDrawerModuleListEntity
import com.solvirel.domain.entities.SaveLibraryChanges
import com.solvirel.domain.entities.SearchStructure
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

// Delegates to its data sources. Failures are passed to handleError with DataException::class,
// and the flows returned here pass their errors on the same way.
class ReviewRepository : AppRepository {

    private var cachedModules: PromoDrawerModuleListEntity? = null
    /**
     * Set only by fetchQueue in this class; it stays null until that call first succeeds.
     */
    private var cachedRepository: SearchStructure? = null

    private val displayNameValue: Lazy<String>
    private val activityTracker: ApiConfig
    private val localSource: ReaderBridge
    private val remoteSource: ReaderRepository
    private val dataStore: ApiService
    private val accountRepository: AccountRepository
    private val analytics2: SyncManager
    private val abTestTransformer: DocumentMapper2
    private val mapper: AnnotationMapper
    private val localStore: CloudReviewRepository
    private val preferenceStore: SharedPrefsRepository
    private val quaneBexCache: QuaneBexRepository
    private val cacheStore: LibraryDao
    private val documentApi: DocumentStore
    private val analytics3: DocumentSyncRepository
    private val mapper2: UpdateStatusMapper
    private val sessionStore: EntitlementsStore

    override suspend fun fetchRegions(): Flow<EpubAnnotationPreview?> {
        try {
            // The catch operator handles errors raised while the flow is collected. The
            // surrounding try only covers building the flow, so both paths are needed.
            return remoteSource.pauseReader().mapOptionalItem().catch({ cause -> handleError(cause, DataException::class) })
        } catch (e: Exception) {
            // This branch has no return value, so it compiles only because handleError returns
            // Nothing. The same holds in every catch here that sits in a function returning a
            // value.
            handleError(e, DataException::class)
        }
    }

    override suspend fun fetchLevel(chapterIndex: Int) {
        try {
            dataStore.removeFromLibrary(chapterIndex)
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override suspend fun fetchSettings() {
        try {
            accountRepository.fetchSettings()
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override fun isReadOnly(): Boolean {
        try {
            return preferenceStore.isReadOnly()
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override suspend fun fetchMetadata() {
        try {
            documentApi.loadAll()
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override suspend fun fetchQueue(): SearchStructure {
        try {
            val mapSearchStructure = mapSearchStructure(this.dataStore.fetchTrending())

            // The cache is written only after fetching and mapping both succeed, so a failed call
            // leaves the previous value in place.
            cachedRepository = mapSearchStructure

            return mapSearchStructure
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override fun observeProfile(): Flow<SaveLibraryChanges?> {
        try {
            // Same two error paths as fetchRegions: collection errors go through catch, and errors
            // while building the flow go through the try.
            return analytics3.getUploadQueue().mapOptionalItem().catch({ cause -> handleError(cause, DataException::class) })
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    companion object {
    }
}
