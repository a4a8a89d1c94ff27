package app.data.review

import app.api.ApiService
import app.data.AppRepository
import app.documents.AnnotationRepository
import app.documents.PurchaseRepository
import app.mapping.toDocumentUpsellContent
import app.mapping.toEpubFullDocument
import app.mapping.toPrivacyPolicyConsentEntity
import app.mapping.toWordDefinitions
import app.model.DocumentUpsellContent
import app.model.EpubFullDocument
import app.model.PrivacyPolicyConsentStatusEntity
import app.model.SubscriptionTriggerListener
import app.data.dao.WordDefinitions
import app.navigation.EpubNavigationManager
import app.reader.errors.DataException
import app.reader.errors.ProcessingError
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * Repository whose operations report failures through [handleError],
 * tagged with the error type of the operation.
 */
class ReviewRepository(
    private val apiService: ApiService,
    private val ioContext: CoroutineContext,
    private val annotationRepository: AnnotationRepository,
    private val purchaseRepository: PurchaseRepository,
    private val epubNavigationManager: EpubNavigationManager,
    loginAttemptsLazy: Lazy<Int>,
) : AppRepository {

    private var analyticsListener: SubscriptionTriggerListener? = null

    override suspend fun fetchDocuments(): String {
        val errorType = DataException::class
        return try {
            apiService.fetchDocuments()
        } catch (e: Exception) {
            handleError(e, errorType)
        }
    }

    override suspend fun fetchPurchases(context: List<@JvmSuppressWildcards Any>) {
        val errorType = DataException::class
        try {
            purchaseRepository.fetchPurchases(context)
        } catch (e: Exception) {
            handleError(e, errorType)
        }
    }

    /**
     * The value is read through the Lazy on first access, not at construction. A failure there
     * bypasses handleError.
     */
    override val loginAttempts: Int by loginAttemptsLazy

    override fun setAnalyticsListener(listener: SubscriptionTriggerListener?) {
        // Passing null clears the listener.
        analyticsListener = listener
    }

    override suspend fun fetchCharts(docId: Int): DocumentUpsellContent {
        val errorType = ProcessingError::class
        return try {
            // A null result fails at !!, and that NullPointerException is reported as
            // ProcessingError like any other failure.
            annotationRepository.fetchCharts(docId, true)!!.toDocumentUpsellContent()
        } catch (e: Exception) {
            handleError(e, errorType)
        }
    }

    override suspend fun setDocumentRead(docId: Int, isRead: Boolean): Flow<EpubFullDocument> {
        val errorType = ProcessingError::class
        return try {
            // The try only covers building the flow. map runs lazily, on collection, and sits
            // before catch, so mapping errors reach the handler too.
            pp.k_2.y(annotationRepository.loadAnnotations(docId, isRead))
                .map { it.toEpubFullDocument() }
                // failures emitted later by the flow go through the same handler
                .catch { handleError(it, errorType) }
        } catch (e: Exception) {
            handleError(e, errorType)
        }
    }

    override suspend fun fetchByShelf(shelfSlug: String): WordDefinitions? {
        val errorType = DataException::class
        return try {
            // The load runs on ioContext. An exception inside withContext is rethrown here and
            // caught below.
            withContext(ioContext) {
                // A null lookup is returned as null, not treated as a failure.
                epubChapterLoader.fetchByShelf(shelfSlug)?.toWordDefinitions()
            }
        } catch (e: Exception) {
            handleError(e, errorType)
        }
    }

    override suspend fun fetchTrash(): PrivacyPolicyConsentStatusEntity {
        val errorType = DataException::class
        return try {
            apiService.fetchTrash().toPrivacyPolicyConsentEntity()
        } catch (e: Exception) {
            handleError(e, errorType)
        }
    }

    /**
     * This is not suspending, so it runs on the caller's thread.
     */
    override fun setPageIndex(pageIndex: Int) {
        val errorType = DataException::class
        try {
            epubNavigationManager.setPageIndex(pageIndex)
        } catch (e: Exception) {
            handleError(e, errorType)
        }
    }
}
