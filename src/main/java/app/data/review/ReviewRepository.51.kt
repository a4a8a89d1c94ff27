package app.data.review

import app.api.ApiCredentials
import app.api.ApiService
import app.api.ApiServiceProvider
import app.data.dao.LibraryDao
import app.library.sync.DocumentStore
import app.library.sync.DocumentSyncRepository
import app.model.ConversationalRecommendationsModuleList
import app.model.DocumentErrorState
import app.model.Notification
import app.model.ShareableCollection
import app.model.SubscriptionAction
import app.reader.errors.DataException
import app.settings.SharedPrefsRepository
import app.text.format.StringFormatter
import app.mapping.SubscriptionPlan
import app.mapping.UpdateStatusMapper
import app.mapping.NotificationMapper
import app.mapping.mapThemaModule
import app.data.AppRepository
import app.reader2.ReaderBridge
import app.reader2.ReaderRepository
import app.data.AccountRepository
import app.data.EntitlementsStore
import app.data.CloudReviewRepository
import app.data.ConnectionManager
import app.data.SyncManager
import com.solvirel.api.models.ConversationalRecommendationsModulesResponse
import com.solvirel.api.models.PaymentPlan
import com.solvirel.api.models.UserAccountInfo
import com.solvirel.dataia.room.model.CollectionWithMetadata
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * Implements AppRepository on top of local and remote sources; every suspend operation passes its
 * failure to handleError with DataException.
 */
class ReviewRepository(
    private val remoteSource: ReaderRepository,
    private val localSource: ReaderBridge,
    private val userRepository: StringFormatter,
    private val preferenceStore: SharedPrefsRepository,
    private val documentApi: DocumentStore,
    private val cacheStore: LibraryDao,
    private val analytics3: DocumentSyncRepository,
    private val appStateProvider: ApiServiceProvider,
    private val authRepository: SubscriptionPlan,
    private val analytics4: AccountRepository,
    private val accountRepository: SyncManager,
    private val localStore: CloudReviewRepository,
    private val sessionStore: EntitlementsStore,
    private val clock: ApiCredentials,
    private val mapper2: UpdateStatusMapper,
    private val dataStore: ApiService,
    private val notificationMapper: NotificationMapper,
    private val accountRepository2: ConnectionManager,
    private val epubLayoutInfo: Lazy<*>,
    private val computeContext: Lazy<*>,
    private val eventFlow: MutableStateFlow<Any?>
) : AppRepository {

    private var listener: String? = null
    private var listener2: DocumentErrorState? = null
    private var cachedState: SubscriptionAction? = null

    companion object

    override suspend fun getCollection(collectionId: Int): ShareableCollection {
        try {
            // A missing collection gives null here, and the !! below turns that into a
            // NullPointerException, which the catch reports like any other failure.
            val metadata: CollectionWithMetadata? = cacheStore.getCollectionWithMetadata(collectionId)
            return authRepository.map(metadata!!.collection)
        } catch (e: Exception) {
            handleError(this, e, DataException::class)
        }
    }

    override suspend fun getNotifications(forceRefresh: Boolean): Flow<List<Notification>> {
        try {
            // Only failures while building the flow reach the outer catch, because map and catch
            // run only when the flow is collected.
            return localStore.getNotifications(forceRefresh)
                .map { notificationMapper.map(it) }
                // Failures while collecting are reported the same way as direct failures.
                .catch { e -> handleError(this@ReviewRepository, e, DataException::class) }
        } catch (e: Exception) {
            handleError(this, e, DataException::class)
        }
    }

    override fun getSyncCursor(): Long {
        return preferenceStore.getSyncCursor()
    }

    override suspend fun deleteItem(id: Int?): String {
        try {
            // planName stays empty when there is no account info, no first plan, or the plan has
            // no product handle.
            var planName = ""
            val info: UserAccountInfo? = analytics4.getSessionManager()
            if (info != null) {
                val firstPlan: PaymentPlan? = info.firstPlan
                if (firstPlan != null) {
                    planName = firstPlan.productHandle ?: ""
                }
            }
            val email: String = appStateProvider.getUserEmail()
            val token: String = appStateProvider.datashopToken()
            // Subscribers get a subscriber session and everyone else a plain one, with the same
            // plan name, email, token and possibly null id.
            return if (analytics4.isSubscriber()) dataStore.createSubscriberSession(
                planName,
                email,
                token,
                id
            ) else dataStore.createSession(planName, email, token, id)
        } catch (e: Exception) {
            handleError(this, e, DataException::class)
        }
    }

    override suspend fun setNotificationsOn(enabled: Boolean) {
        try {
            // Sync runs whether notifications are switched on or off; if it throws, refresh is
            // skipped.
            analytics3.sync()
            if (enabled) {
                sessionStore.refresh()
            }
        } catch (e: Exception) {
            handleError(this, e, DataException::class)
        }
    }

    override suspend fun searchInCollection(
        list: MutableList<String>?,
        page: Int,
        query: String?
    ): ConversationalRecommendationsModuleList {
        try {
            val response: ConversationalRecommendationsModulesResponse =
                dataStore.getConversationalRecommendations(list, page, query)
            // The module is published before the result is built, so a failure in buildCompilation
            // still leaves the new value in themaModuleFlow.
            themaModuleFlow.value = mapThemaModule(response.themaModule)
            return buildCompilation(response)
        } catch (e: Exception) {
            handleError(this, e, DataException::class)
        }
    }

    override fun isRtl(): Boolean {
        return preferenceStore.isRtl()
    }

    override fun getLastModifiedTime(): Long {
        return preferenceStore.getLastModifiedTime()
    }

}
