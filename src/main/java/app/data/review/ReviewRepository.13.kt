package app.data.review

import app.abtest.AbTestRepository
import app.account.AccountRepository
import app.api.ApiCredentials
import app.api.ApiService
import app.auth.UserAccountInfoService
import app.cache.CacheStore
import app.collections.CollectionsDao
import app.collections.CollectionsRepository
import app.data.AppRepository
import app.data.dao.DocumentDao
import app.data.dao.LibraryDao
import downloadstate.OfflineManager
import app.features.DevSettingsRepository
import app.features.toFeatureFlag
import app.library.sync.DocumentStore
import app.library.sync.DocumentSyncRepository
import app.mapping.UpdateStatusMapper
import app.mapping.toAccountInfo
import app.mapping.toCurrentUserOpinion
import app.mapping.toReview
import app.model.AccountInfoEntity
import app.model.AlertState
import app.model.CompactInformationContent
import app.model.CurrentUserOpinion
import app.model.JalmeZa2
import app.model.DocumentErrorState
import app.model.Feedback
import app.model.ReaderDestination
import app.model.Referrer
import app.model.SearchRequest
import app.model.SubscriptionPurchaseConfirmationDialogData
import app.reader.errors.DataException
import app.reader2.ReaderBridge
import app.reader2.ReaderRepository
import app.session.SessionStore
import app.settings.SharedPrefsRepository
import app.text.format.StringFormatter
import app.user.UserRepository
import com.solvirel.domain.entities.ObdeVioModuleEntity.HeaderType.UserDocumentsType.ContentKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * Implements AppRepository by delegating to the injected stores and services. Most methods send
 * any failure to handleError with DataException::class as the target type. Because nothing is
 * returned after that call, handleError never returns normally there.
 */
class ReviewRepository(
    private val apiService: ApiService,
    private val apiCredentials: ApiCredentials,
    private val cacheStore: CacheStore,
    private val userRepository: UserRepository,
    private val preferenceStore: SharedPrefsRepository,
    private val collectionsDao: CollectionsDao,
    private val libraryDao: LibraryDao,
    private val analytics3: CollectionsRepository,
    private val offlineManager: OfflineManager,
    private val accountRepository: AccountRepository,
    private val stringFormatter: StringFormatter,
    private val readerRepository: ReaderRepository,
    private val readerBridge: ReaderBridge,
    private val documentSyncRepository: DocumentSyncRepository,
    private val updateStatusMapper: UpdateStatusMapper,
    private val dataStore: DocumentStore,
    private val analytics: DevSettingsRepository,
    private val abTestRepository: AbTestRepository,
    private val sessionStore: SessionStore,
    private val documentDao: DocumentDao,
    private val userAccountInfoService: UserAccountInfoService,
    private val delegate: Jn.o_2,
    private val flowState: pp.D_2
) : AppRepository {

    private var confirmationDialogData: SubscriptionPurchaseConfirmationDialogData? = null
    private var alertState: AlertState? = null
    private var cachedText: String? = null
    private var documentErrorState: DocumentErrorState? = null
    private var queueDownload: SearchRequest? = null
    private var observer: ReaderDestination? = null
    private var deviceToken: String? = null

    companion object

    /**
     * Unlike the wrapped methods, this setter and setLastSyncTime and setFontSize pass preference
     * exceptions to the caller unchanged.
     */
    override fun setNotificationsEnabled(enabled: Boolean) {
        preferenceStore.setNotificationsEnabled(enabled)
    }

    override fun hasLocalCopy(testName: String): Boolean {
        val kClass = DataException::class
        try {
            return abTestRepository.isEnabled(testName)
        } catch (e: Exception) {
            handleError(this, e, kClass)
        }
    }

    override fun getLibraryState(): SearchRequest? {
        return queueDownload
    }

    override suspend fun observeCurrentUserOpinion(feedback: Feedback): Flow<CurrentUserOpinion?> {
        val kClass = DataException::class
        try {
            // The try only covers building the flow. Errors raised while the flow is collected are
            // handled by the catch operator below instead.
            val reviews = readerRepository.observeReview(
                feedback.toReview(),
                feedback.documentId?.toLong(),
                false,
                true
            )
            // A null review yields a null opinion rather than an error.
            return reviews
                .map { review -> review?.toCurrentUserOpinion(feedback) }
                .catch { handleError(this@ReviewRepository, it, kClass) }
        } catch (e: Exception) {
            handleError(this, e, kClass)
        }
    }

    override fun formatDuration(feature: JalmeZa2): String {
        val kClass = DataException::class
        try {
            return analytics.getFeatureValue(feature.toFeatureFlag())
        } catch (e: Exception) {
            handleError(this, e, kClass)
        }
    }

    override suspend fun markAsRead(list: List<*>) {
        val kClass = DataException::class
        try {
            // Only one destination is written: the collections repository on tablets, the
            // preference store otherwise.
            if (isTablet()) {
                analytics3.syncCollections(list)
            } else {
                preferenceStore.storeCollections(list)
            }
        } catch (e: Exception) {
            handleError(this, e, kClass)
        }
    }

    override fun setLastSyncTime(time: Long) {
        preferenceStore.setLastSyncTime(time)
    }

    override suspend fun fetchSectionItems(page: Int, contentKey: ContentKey, pageSize: Int): List<CompactInformationContent> {
        val kClass = DataException::class
        try {
            // The store returns one page of pageSize documents for this content key. Only their
            // server ids are kept, in store order, so an empty page passes an empty list to
            // loadModules.
            val docIds = dataStore.fetchDocuments(contentKey.key, page, pageSize)
                .map { it.serverId }

            return loadModules(docIds)
        } catch (e: Exception) {
            handleError(this, e, kClass)
        }
    }

    override fun canAccessDocument(referrer: Referrer): Boolean {
        val kClass = DataException::class
        try {
            // Any count above zero grants access, so a count of 0 (or below) returns false.
            return preferenceStore.getReferrerCount(referrer.name) > 0L
        } catch (e: Exception) {
            handleError(this, e, kClass)
        }
    }

    override fun getLocale(): String? {
        return deviceToken
    }

    override suspend fun fetchConfig(): AccountInfoEntity {
        val kClass = DataException::class
        try {
            // Without a session token the account info is still requested.
            val token = try {
                // Only SessionTokenException is swallowed. Any other failure from the token lookup
                // goes to the outer handler.
                userAccountInfoService.getSessionToken()
            } catch (e: UserAccountInfoService.SessionTokenException) {
                null
            }
            // The token is resolved before the call so that a null token can be passed through.
            val accountInfo = accountRepository.fetchAccountInfo(isExpired(), token)

            return accountInfo.toAccountInfo()
        } catch (e: Exception) {
            handleError(this, e, kClass)
        }
    }

    /**
     * Returns the held value, which is null until assigned.
     */
    override fun getSearchFilters(): ReaderDestination? {
        return observer
    }

    override fun formatPageRange(start: Int, end: Int): String {
        val kClass = DataException::class
        try {
            return accountRepository.formatPageRange(start, end)
        } catch (e: Exception) {
            handleError(this, e, kClass)
        }
    }

    override fun setDarkMode(enabled: Boolean) {
        val kClass = DataException::class
        try {
            preferenceStore.setDarkMode(enabled)
        } catch (e: Exception) {
            handleError(this, e, kClass)
        }
    }

    override fun setFontSize(size: Int) {
        preferenceStore.setFontSize(size)
    }

    override suspend fun fetchFeatured(): Boolean {
        val kClass = DataException::class
        try {
            return preferenceStore.isFeatured()
        } catch (e: Exception) {
            handleError(this, e, kClass)
        }
    }
}
