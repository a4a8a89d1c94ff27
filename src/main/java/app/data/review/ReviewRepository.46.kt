package app.data.review

import app.api.ApiCredentials
import app.api.ApiService
import app.cloud.CloudReviewRepository
import app.cloud.EntitlementsStore
import app.data.AccountRepository
import app.data.AppRepository
import app.data.dao.LibraryDao
import app.data.provider.ApiConfig
import app.data.provider.DataSourceProvider
import app.data.provider.SyncManager
import app.features.DevSettingsRepository
import app.library.sync.DocumentStore
import app.library.sync.DocumentSyncRepository
import app.library.sync.UgcAccessPolicy
import app.mapping.DocumentTypeLabelProvider
import app.mapping.UpdateStatusMapper
import app.mapping.toMembershipState
import app.model.GooglePlayBillingPurchaseEntity
import app.model.PostPurchaseNavigationData
import app.model.PromoDrawerModuleListEntity
import app.reader.errors.DataException
import app.reader.errors.SubscriptionError
import app.reader2.ReaderBridge
import app.reader2.ReaderRepository
import app.settings.SharedPrefsRepository
import app.text.format.StringFormatter
import billing.BillingRepository
import com.solvirel.api.ApiRequestException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

internal class ReviewRepository(
  private val localSource: ReaderBridge,
  private val remoteSource: ReaderRepository,
  private val userRepository: StringFormatter,
  private val androidSystemRepository: DataSourceProvider,
  private val preferenceStore: SharedPrefsRepository,
  private val analytics: DevSettingsRepository,
  private val cacheStore: LibraryDao,
  private val documentSyncRepository: DocumentSyncRepository,
  private val mapper2: UpdateStatusMapper,
  private val accountRepository: AccountRepository,
  private val activityTracker: ApiConfig,
  private val analytics4: SyncManager,
  private val cloudReviewRepository: CloudReviewRepository,
  private val entitlementsStore: EntitlementsStore,
  private val clock: ApiCredentials,
  private val categoryMapper: DocumentTypeLabelProvider,
  private val dataStore: ApiService,
  private val ugcAccessPolicy: UgcAccessPolicy,
  private val documentStore: DocumentStore,
  private val billingClient: BillingRepository,
  private val deviceToken: String,
) : AppRepository {

  private var callback: PostPurchaseNavigationData? = null

  private var cachedModules: PromoDrawerModuleListEntity? = null

  private var flag: Boolean = false

  override suspend fun getMembershipInfoForGooglePlayPurchase(googlePlayBillingPurchaseEntity: GooglePlayBillingPurchaseEntity, type: Int) = try {
    // The inner catch turns an ApiRequestException into GooglePlayNotificationError with the
    // request's failure code and message. The outer catch then sends that error, like any other
    // exception, to handleError with SubscriptionError.
    try {
      val todoResponse = dataStore.uploadDocument(
        googlePlayBillingPurchaseEntity.orderId,
        googlePlayBillingPurchaseEntity.packageName,
        googlePlayBillingPurchaseEntity.sku,
        googlePlayBillingPurchaseEntity.purchaseToken,
        googlePlayBillingPurchaseEntity.purchaseTime,
        googlePlayBillingPurchaseEntity.signature
      )

      // Acknowledgement runs only after the upload returns, so a failed upload leaves the purchase
      // unacknowledged and the membership untouched; if acknowledging throws, the membership is
      // not updated either.
      billingClient.acknowledgePurchase(googlePlayBillingPurchaseEntity.purchaseToken)
      accountRepository.updateMembership(todoResponse.membershipInfo)
      todoResponse.membershipInfo.toMembershipState()
    } catch (e: ApiRequestException) {
      throw SubscriptionError.GooglePlayNotificationError(e.failureInformation.code, e.message)
    }
  } catch (e: Exception) {
    handleError(e, SubscriptionError::class)
  }

  override suspend fun fetchPageCount(slug: Int): Flow<List<Int>> = try {
    // The outer try only covers building the flow; failures raised while the flow is collected
    // reach this catch operator instead.
    cacheStore.getCollectionCount(slug).catch { handleError(it, DataException::class) }
  } catch (e: Exception) {
    handleError(e, DataException::class)
  }

  override suspend fun submitPurchase(card: PromoDrawerModuleListEntity) = try {
    // Held only in memory on this instance, so it does not outlive the repository.
    cachedModules = card
    Unit
  } catch (e: Exception) {
    handleError(e, DataException::class)
  }

  /**
   * Always returns the constructor value, which is non-null here even though the return type
   * allows null.
   */
  override fun getDeviceToken(): String? = deviceToken

  override suspend fun fetchCurrentUser(): String = try {
    dataStore.fetchCurrentUser()
  } catch (e: Exception) {
    handleError(e, DataException::class)
  }

  override suspend fun fetchInitialState(): String = try {
    dataStore.fetchInitialState()
  } catch (e: Exception) {
    handleError(e, DataException::class)
  }

  override fun getCountryCode(): String? = try {
    preferenceStore.getCountryCode()
  } catch (e: Exception) {
    handleError(e, DataException::class)
  }

  override suspend fun fetchLatestSync(): Unit =
      try {
        analytics.ensureInitialized()
        // Reached only when ensureInitialized did not throw.
        setRetryCount(null)
      } catch (e: Exception) {
        handleError(e, DataException::class)
      }

  companion object
}
