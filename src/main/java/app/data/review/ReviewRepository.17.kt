package app.data.review

import sync.SyncManager
import account.AccountRepository
import cloud.CloudReviewRepository
import cloud.EntitlementsStore
import app.data.AppRepository
import app.data.dao.LibraryDao
import app.library.sync.DocumentStore
import app.library.sync.DocumentSyncRepository
import app.library.sync.UgcAccessPolicy
import app.mapping.PromoDrawerMapper
import app.mapping.UpdateStatusMapper
import app.model.AccountFlowAnalyticsData
import app.model.PaywallTrigger
import app.reader.errors.DataException
import app.reader.errors.ServiceException
import app.reader2.ReaderBridge
import app.reader2.ReaderRepository
import app.settings.SharedPrefsRepository
import app.text.format.StringFormatter
import auth.thirdparty.ThirdPartyAuthRepository
import com.solvirel.dataia.iterable.InAppMessageRepo
import com.solvirel.domain.entities.EpubFullDocument
import com.solvirel.domain.entities.FollowedLibraryItemContent
import downloadstate.OfflineManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * Every member routes failures through handleError, tagged DataException, except the chapter flow,
 * which uses ServiceException. handleError must never return normally, since the value-returning
 * methods end in it.
 */
class ReviewRepository(
    private val remoteSource: ReaderRepository,
    private val localSource: ReaderBridge,
    private val userRepository: StringFormatter,
    private val preferenceStore: SharedPrefsRepository,
    private val documentApi: DocumentStore,
    private val cacheStore: LibraryDao,
    private val analytics3: DocumentSyncRepository,
    private val accountRepository: AccountRepository,
    private val analytics4: SyncManager,
    private val localStore: CloudReviewRepository,
    private val sessionStore: EntitlementsStore,
    private val mapper2: UpdateStatusMapper,
    private val downloadManager: OfflineManager,
    private val categoryDao: UgcAccessPolicy,
    private val inAppMessageRepo: InAppMessageRepo,
    private val accountApi: ThirdPartyAuthRepository,
    private val dispatcher1: Flow<UserController.State?>,
    private val dispatcher4: StateFlow<UserController.State?>,
    private val dispatcher3: StateFlow<Boolean>
) : AppRepository {

    private var currentDrawer: AccountFlowAnalyticsData? = null
    private var currentPromo: PaywallTrigger? = null

    override suspend fun fetchChapter(bookId: Int) {
        try {
            val document = documentApi.getDocumentBlocking(bookId)
            // If getDocumentBlocking fails, removeListener is skipped and the error goes to
            // handleError.
            downloadManager.removeListener(document)
        } catch (error: Exception) {
            handleError(this, error, DataException::class)
        }
    }

    override suspend fun fetchExcerpt(bookId: Int): Boolean {
        try {
            // The document shown as preview is never reported as unrestricted.
            return if (bookId == getPreviewIndex()) false else categoryDao.isUnrestrictedUgc(bookId)
        } catch (error: Exception) {
            handleError(this, error, DataException::class)
        }
    }

    override suspend fun fetchTrending(): Flow<List<FollowedLibraryItemContent>> {
        try {
            val categories = localStore.getAvailablePlans()
            // The outer try covers only getAvailablePlans itself. Failures while the flow is
            // collected reach this catch operator instead.
            return categories
                .map { items -> items.map { toFollowedLibraryItemContent(it) } }
                .catch { handleError(this@ReviewRepository, it, DataException::class) }
        } catch (error: Exception) {
            handleError(this, error, DataException::class)
        }
    }

    suspend fun applyUpdate(bookId: Int) {
        try {
            sessionStore.getBookPlanConstraints(bookId)
        } catch (error: Exception) {
            handleError(this, error, DataException::class)
        }
    }

    override fun isLoggedIn(): Boolean {
        try {
            return accountRepository.isLoggedIn()
        } catch (error: Exception) {
            handleError(this, error, DataException::class)
        }
    }

    override suspend fun fetchAudio(bookId: Int) {
        try {
            // Tablets report auth issues; other devices apply the default library sorting to the
            // same book.
            if (isTablet()) {
                analytics3.reportAuthIssues(bookId)
            } else {
                preferenceStore.applyDefaultLibrarySorting(bookId)
            }
        } catch (error: Exception) {
            handleError(this, error, DataException::class)
        }
    }

    override suspend fun fetchDownloads() {
        try {
            analytics3.finishSubscription()
        } catch (error: Exception) {
            handleError(this, error, DataException::class)
        }
    }

    override suspend fun fetchPlaylists(): List<PromoDrawer> {
        try {
            return inAppMessageRepo.getTaldeZo()
                .map(PromoDrawerMapper::fromApiPromoDrawer)
        } catch (error: Exception) {
            handleError(this, error, DataException::class)
        }
    }

    override suspend fun fetchUserDocuments(bookId: Int?) {
        try {
            remoteSource.displayViewer(bookId)
        } catch (error: Exception) {
            handleError(this, error, DataException::class)
        }
    }

    override suspend fun fetchSharedLinks(): Flow<EpubFullDocument?> {
        try {
            // Error and Loading both become null, so collectors cannot tell a failed load from one
            // still in progress.
            return remoteSource.loadChapter()
                .map { result ->
                    when (result) {
                        is Result.Success -> result.data
                        is Result.Error -> null
                        is Result.Loading -> null
                    }
                }
                .catch { handleError(this@ReviewRepository, it, ServiceException::class) }
        } catch (error: Exception) {
            handleError(this, error, ServiceException::class)
        }
    }

    override fun observeLocale(): StateFlow<Boolean> {
        // The injected flow is returned directly, so every caller shares the same instance.
        return dispatcher3
    }

    override fun observeSession(): Flow<UserController.State?> {
        return dispatcher1
    }

    override fun isSyncing(): Boolean {
        try {
            return inAppMessageRepo.isShowingPromoDrawer()
        } catch (error: Exception) {
            handleError(this, error, DataException::class)
        }
    }

    companion object
}
