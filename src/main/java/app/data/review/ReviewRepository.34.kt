package app.data.review

import app.data.AppRepository
import app.library.sync.DocumentStore
import app.library.sync.DocumentSyncRepository
import app.mapping.DocumentTypeLabelProvider
import app.mapping.SubscriptionPlan
import app.mapping.toAccountSessionEntity
import app.mapping.toAnalyticsAuthAction
import app.mapping.toLocalPrice
import app.model.AccountSessionEntity
import app.model.AuthMode
import app.model.DefaultModuleList
import app.model.Price2
import app.model.ReaderDestination
import app.model.SearchRequest
import app.reader.errors.DataException
import app.reader.errors.SubscriptionError
import app.reader.errors.ThirdPartyAuthError
import app.settings.SharedPrefsRepository
import app.text.format.StringFormatter
import billing.BillingRepository

/**
 * Implements AppRepository by passing each call to one collaborator, run inside suppress with the
 * error type for that call and its result type.
 */
internal class ReviewRepository(
    private val remoteSource: ReaderRepository,
    private val localSource: ReaderBridge,
    private val logger: Logger2,
    private val userRepository: StringFormatter,
    private val preferenceStore: SharedPrefsRepository,
    private val documentApi: DocumentStore,
    private val cacheStore: LibraryDao,
    private val analytics3: DocumentSyncRepository,
    private val authRepository: SubscriptionPlan,
    private val categoryMapper: DocumentTypeLabelProvider,
    private val accountRepository: AccountRepository,
    private val analytics4: SyncManager,
    private val localStore: CloudReviewRepository,
    private val sessionStore: EntitlementsStore,
    private val clock: ApiCredentials,
    private val mapper2: UpdateStatusMapper,
    private val dataStore: ApiService,
    private val billingClient: BillingRepository,
    private val accountApi: ThirdPartyAuthRepository,
    private val epubFormat: ScreenState
) : AppRepository {

    /**
     * Both fields are null until their setter runs, and each later call replaces the stored value.
     */
    private var queueDownload: SearchRequest? = null
    private var observer: ReaderDestination? = null

    // Price of the first pricing phase of the first subscription offer.
    override suspend fun fetchByLanguage(productHandle: String): Price2 = suppress<
        SubscriptionError,
        Price2
    > {
        // A missing offer list, phase list or first phase reaches error(), which throws
        // IllegalStateException naming the handle.
        billingClient.queryProductDetails(productHandle)
            .subscriptionOfferDetails
            ?.get(0)
            ?.pricingPhases
            ?.pricingPhaseList
            ?.firstOrNull()
            ?.toLocalPrice()
            ?: error("Can't find Google Play product for handle $productHandle")
    }

    override fun getUserId(): Int = suppress<DataException, Int> { accountRepository.getUserId() }

    override suspend fun fetchPageAt(documentId: Int, millis: Long) = suppress<DataException, Unit> {
        analytics3.delayFor(documentId, millis)
    }

    override suspend fun setReadingSession(enabled: Boolean, id: Int): DefaultModuleList = suppress<
        DataException,
        DefaultModuleList
    > {
        mapToDefaultModuleList(dataStore.setReadingSession(enabled, id))
    }

    override suspend fun fetchBookDetails(documentId: Int): String = suppress<DataException, String> {
        // Returns only the document's type label from categoryMapper, not other document fields.
        val document = documentApi.getDocumentBlocking(documentId)
        categoryMapper.getDocumentTypeLabel(document)
    }

    override suspend fun submitForm(authMode: AuthMode, authToken: String): AccountSessionEntity = suppress<
    ThirdPartyAuthError,
    AccountSessionEntity
        > {
        // The third-party token is exchanged first, and the id and secret it returns open the app
        // session, so the two calls cannot swap order.
        val (authId, authSecret) = accountApi
            .authenticate(authMode.toAnalyticsAuthAction(), authToken)
        accountRepository
            .createThirdPartySession(authId, authSecret)
            .toAccountSessionEntity()
    }

    override fun setLibraryState(request: SearchRequest) {
        queueDownload = request
    }

    override fun setSearchFilters(destination: ReaderDestination) {
        observer = destination
    }

    companion object

}
