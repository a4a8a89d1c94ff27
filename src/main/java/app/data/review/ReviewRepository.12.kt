package app.data.review

import account.AccountRepository
import app.api.ApiCredentials
import app.api.ApiService
import cloud.CloudReviewRepository
import cloud.EntitlementsStore
import app.data.dao.LibraryDao
import dependencies.DependencyProvider
import app.data.AppRepository
import app.model.DeletedAnnotations
import app.model.Described
import app.model.GitInfo
import entities.PaymentProfileEntity
import entities.ReadingHistoryItem
import entities.ReviewConfig
import app.model.SubscriptionPurchaseConfirmationDialogData
import app.model.UnlockExperiment
import app.reader.errors.DataException
import experiments.ExperimentKeys
import gateway.ExperimentGateway
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import app.library.sync.DocumentStore
import app.library.sync.DocumentSyncRepository
import library.FeatureFlags
import logging.Logger2
import app.mapping.DocumentMapper2
import app.mapping.ReaderSession
import app.mapping.UpdateStatusMapper
import mapping.resolveVariant
import mapping.toMainMenu
import mapping.toPaymentProfileInfo
import mapping.toReaderTheme
import app.reader2.ReaderBridge
import app.reader2.ReaderRepository
import sync.SyncManager
import app.view.PageHost

/**
 * Every call passes its failure to handleError with DataException::class, so callers see one error
 * path whichever collaborator threw.
 */
internal class ReviewRepository(
    private val session: AccountRepository,
    private val remoteApi: ReaderRepository,
    private val cloudSyncRepository: DocumentSyncRepository,
    private val localBooks: ReaderBridge,
    private val experimentGateway: ExperimentGateway,
    private val dependencyProvider: DependencyProvider,
    private val homeRemoteSource: DocumentStore,
    private val localHomeSource: LibraryDao,
    private val updateWorkManager: SyncManager,
    private val userSettingsService: UpdateStatusMapper,
    private val pageRenderer: PageHost,
    private val annotations: ApiService,
    private val dataDownloadService: CloudReviewRepository,
    private val pushNotificationsSettings: ApiCredentials,
    private val logger: Logger2,
    private val subscriptionOptionsAction: EntitlementsStore,
    private val readerSession: ReaderSession,
    private val documentMapper: DocumentMapper2,
    private val featureFlags: FeatureFlags,
    private val experimentKeys: ExperimentKeys,
    private val _subscriptionToConfirm: Lazy<GitInfo>,
) : AppRepository {

    private var reviewConfig: ReviewConfig? = null

    private var deletedAnnotations: DeletedAnnotations? = null

    /**
     * Holds whatever setDisplayMode last stored; passing null clears it.
     */
    private var subscriptionConfirmation: SubscriptionPurchaseConfirmationDialogData? = null

    /**
     * The user id is read on each call, so changes are queued under whichever account is signed in
     * at that moment.
     */
    override suspend fun syncReadingHistory(items: List<ReadingHistoryItem>, syncedAt: Long) = try {
        cloudSyncRepository.enqueueChanges(items, syncedAt, session.getUserId())
    } catch (error: Exception) { handleError(error, DataException::class) }

    override fun createRequest(experiment: UnlockExperiment): Described? = try {
        resolveVariant(
            experimentKeys.toKey(experiment.experimentName),
            logger,
            experiment,
        )
    } catch (error: Exception) { handleError(error, DataException::class) }

    override suspend fun fetchPageImage(key: String, entityId: Int) = try {
        localBooks.fetchPageImage(key, entityId, true)
    } catch (error: Exception) { handleError(error, DataException::class) }

    /**
     * The Lazy builds its value on the first call and returns that same instance afterwards. This
     * is not wrapped in try, so an error during that first build reaches the caller unchanged.
     */
    override fun getBillingClient(): GitInfo = _subscriptionToConfirm.value

    /**
     * The try here only covers building the flow. Errors thrown while it is collected go through
     * the catch below instead.
     */
    override suspend fun logout() = try {
        val filePath = remoteApi.annotationFlow
        // A null theme list stays null rather than becoming an empty list.
        filePath
            .map { themes -> themes?.map { it.toReaderTheme() } }
            // errors raised while the flow is collected are reported the same way
            .catch { handleError(it, DataException::class) }
    } catch (error: Exception) { handleError(error, DataException::class) }

    override fun getRetryCount(): Int = try {
        featureFlags.maxRetryCount()
    } catch (error: Exception) { handleError(error, DataException::class) }

    override suspend fun fetchNotifications() = try {
        homeRemoteSource.getDownloadedDocuments()
    } catch (error: Exception) { handleError(error, DataException::class) }

    override fun setDisplayMode(displayMode: SubscriptionPurchaseConfirmationDialogData?) {
        subscriptionConfirmation = displayMode
    }

    override suspend fun fetchRecommendations() = try {
        remoteApi.nextSearchResult()
    } catch (error: Exception) { handleError(error, DataException::class) }

    /**
     * Both the fetch and loadCompilation sit inside the same try, so a failure in either is
     * reported the same way.
     */
    override suspend fun removeBookmark(documentId: Int) = try {
        loadCompilation(annotations.fetchCompilation(documentId))
    } catch (error: Exception) { handleError(error, DataException::class) }

    override fun getDeviceId(): String = try {
        remoteApi.lastSearchSessionId
    } catch (error: Exception) { handleError(error, DataException::class) }

    override suspend fun refreshToken(): PaymentProfileEntity = try {
        annotations.fetchPaymentProfile().toPaymentProfileInfo()
    } catch (error: Exception) { handleError(error, DataException::class) }

    override fun observeNetworkState() = try {
        // A null renderer is emitted as null instead of being skipped.
        pageRenderer.renderer
            .map { it?.toMainMenu() }
            // errors raised while the flow is collected are reported the same way
            .catch { handleError(it, DataException::class) }
    } catch (error: Exception) { handleError(error, DataException::class) }

    override suspend fun clearDownloads() = try {
        annotations.clearDownloads()
    } catch (error: Exception) { handleError(error, DataException::class) }

    companion object
}
