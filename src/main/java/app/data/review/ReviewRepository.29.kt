package app.data.review

import Jn.o_2
import app.api.ApiCredentials
import app.api.ApiService
import app.data.AppRepository
import app.data.dao.LibraryDao
import app.features.FeatureFlagMapper
import app.library.sync.DocumentStore
import app.library.sync.DocumentSyncRepository
import app.mapping.ExperimentVariants
import app.mapping.UpdateStatusMapper
import app.mapping.asEntity
import app.reader.errors.DataException
import app.reader.errors.SubscriptionError
import app.reader2.ReaderBridge
import app.reader2.ReaderRepository
import app.remote.RemoteApi
import app.settings.SharedPrefsRepository
import app.text.format.StringFormatter
import billing.BillingRepository
import com.solvirel.domain.entities.Annotation2
import domain.CachedEntity
import app.model.Described
import app.model.UnlockExperiment
import downloadstate.OfflineManager
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import logging.Logger2
import pp.D_2
import pp.r
import reviews.CloudReviewRepository
import reviews.EntitlementsStore
import sync.SyncManager

/**
 * Every call catches any exception from its work and passes it to handleError together with the
 * error class for that call.
 */
class ReviewRepository : AppRepository {
    private var cachedEntity: CachedEntity? = null
    private val apiService: ApiService
    private val apiCredentials: ApiCredentials
    private val logger: Logger2
    private val sharedPrefsRepository: SharedPrefsRepository
    private val stringFormatter: StringFormatter
    private val localSource: DocumentStore
    private val libraryDao: LibraryDao
    private val documentSyncRepository: DocumentSyncRepository
    private val syncManager: SyncManager
    private val localStore: CloudReviewRepository
    private val entitlementsStore: EntitlementsStore
    private val readerBridge: ReaderBridge
    private val updateStatusMapper: UpdateStatusMapper
    private val readerRepository: ReaderRepository
    private val offlineManager: OfflineManager
    private val billingClient: BillingRepository
    private val assignmentApi: RemoteApi
    private val delegate: o_2<*>
    private val dispatcher3: D_2<*>

    override suspend fun fetchBestMonth(id: Int): Int {
        val errorClass = DataException::class
        try {
            return readerRepository.getCount(id)
        } catch (e: Exception) {
            // No value follows the catch block, so handleError must throw here rather than return.
            handleError(this, e, errorClass)
        }
    }

    override suspend fun executeRequest(request: UnlockExperiment): Described {
        val errorClass = DataException::class
        try {
            // The feature is only mapped when it is present; a null feature reaches fetchDetails
            // as null.
            val protoRequest = when (val feature = request.feature) {
                null -> null
                else -> FeatureFlagMapper.toFeatureFlag(feature)
            }

            val result = assignmentApi.fetchDetails(request.experimentName, protoRequest)
            return ExperimentVariants.resolveVariant(result, logger, request)
        } catch (e: Exception) {
            handleError(this, e, errorClass)
        }
    }

    override suspend fun fetchRelated(documentId: Int): Flow<Boolean> {
        val errorClass = DataException::class
        try {
            // Errors raised while the flow is collected are handled like the ones raised here.
            return libraryDao.fetchDocumentSummary(documentId).r()
                .catch { error -> handleError(this@ReviewRepository, error, errorClass) }
        } catch (e: Exception) {
            handleError(this, e, errorClass)
        }
    }

    override suspend fun fetchDeals(): List<*> {
        // This call reports failures as SubscriptionError, while the other calls use
        // DataException.
        val errorClass = SubscriptionError::class
        try {
            val purchases = billingClient.queryUnacknowledgedPurchases()
            // The list comes back in the same order as purchases, and an empty list gives an empty
            // result. awaitAll fails the whole call if any one of the deferred values fails.
            return coroutineScope {
                purchases.map { purchase -> async { purchase } }.awaitAll()
            }
        } catch (e: Exception) {
            handleError(this, e, errorClass)
        }
    }

    override suspend fun fetchReadingList(documentId: Int) {
        val errorClass = DataException::class
        try {
            // The document may be null here and is passed to removeListener as it is.
            val document = localSource.getDocumentOrNull(documentId = documentId)
            offlineManager.removeListener(document)
        } catch (e: Exception) {
            handleError(this, e, errorClass)
        }
    }

    override suspend fun updateDocumentMetadata(metadataAnnotation: Annotation2) {
        val errorClass = DataException::class
        try {
            val entity = metadataAnnotation.asEntity()

            // When the annotation has no documentServerId, null is passed; otherwise the value is
            // widened to Long.
            localStore.saveAnnotation(
                annotation = entity,
                documentServerId = metadataAnnotation.documentServerId?.toLong(),
                updateExisting = true,
                processSize = true,
            )
        } catch (e: Exception) {
            handleError(this, e, errorClass)
        }
    }

    override suspend fun fetchRecentlyRead(): D_2<*> {
        val errorClass = DataException::class
        try {
            return dispatcher3
        } catch (e: Exception) {
            handleError(this, e, errorClass)
        }
    }

    companion object
}
