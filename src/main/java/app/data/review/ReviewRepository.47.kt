package app.data.review

import app.data.account.AccountRepository
import billing.BillingRepository
import app.data.storage.CountStore
import app.data.AppRepository
import app.mapping.toPaymentInfo
import app.mapping.toPurchaseProvider
import app.mapping.toSearchResult
import app.model.EpubReaderLoadingData
import app.model.GooglePlayBillingPurchaseEntity
import app.model.PaymentProvider
import app.model.SearchResult2
import app.reader.errors.DataException
import app.reader.errors.SubscriptionError
import app.remote.ReviewApi
import com.solvirel.domain.entities.CompactInformationContent
import java.util.concurrent.atomic.AtomicReference

class ReviewRepository(
    private val accountRepository: AccountRepository,
    private val documentApi: ReviewApi,
    private val billingClient: BillingRepository,
    private val countStore: CountStore,
    private val currentState: AtomicReference<EpubReaderLoadingData>,
) : AppRepository {

    override suspend fun fetchLastSeen(): PaymentProvider {
        return try {
            accountRepository.fetchPaymentProviderId().toPurchaseProvider()
        } catch (e: Exception) {
            handleError(this, e, DataException::class)
        }
    }

    override suspend fun signIn(
        email: String,
        password: String,
        autoRenew: Boolean,
    ): GooglePlayBillingPurchaseEntity {
        return try {
            billingClient.updatePurchase(email, password, autoRenew).toPaymentInfo()
        } catch (e: Exception) {
            // Billing failures are passed on as SubscriptionError, not DataException like the
            // other calls.
            handleError(this, e, SubscriptionError::class)
        }
    }

    override suspend fun fetchByIds(
        pageIds: IntArray,
    ): List<CompactInformationContent> {
        return try {
            loadModulesFromIds(pageIds)
        } catch (e: Exception) {
            handleError(this, e, DataException::class)
        }
    }

    override fun getStoredCount(): Int {
        return try {
            countStore.readCount()
        } catch (e: Exception) {
            handleError(this, e, DataException::class)
        }
    }

    override suspend fun requestWithHeaders(
        query: String,
        fingerprint: String,
        actionType: Int,
        correlationData: Map<String, String>,
    ): SearchResult2 {
        return try {
            val rawPage = documentApi.submitFeedback(
                query, fingerprint, actionType,
                correlationData,
            )
            // Extra data for every document in the result, keyed by its server id
            val pageImages = LinkedHashMap<Int, Any?>()
            // Fetches extra data one document at a time. Items without a document are skipped. A
            // repeated server id overwrites its earlier value but keeps its first position in the
            // map. Any failed fetch fails the whole request through the catch below.
            rawPage.modules.forEach { module ->
                module.items.forEach { item ->
                    val document = item.document
                    if (document != null) {
                        pageImages[document.serverId] =
                            fetchVersionHistory(document.serverId)
                    }
                }
            }
            // The navigation target and scroll speed are read only after every document's data has
            // been fetched.
            rawPage.toSearchResult(
                getNavigationTarget(),
                getScrollSpeed(),
                pageImages,
            )
        } catch (e: Exception) {
            handleError(this, e, DataException::class)
        }
    }

    override fun fetchLeastRecently(): EpubReaderLoadingData {
        return try {
            // updateAndGet may run passThrough more than once when another thread changes the
            // reference at the same time. The value it stores is the one returned.
            currentState.updateAndGet { it.passThrough() }
        } catch (e: Exception) {
            handleError(this, e, DataException::class)
        }
    }

    companion object
}
