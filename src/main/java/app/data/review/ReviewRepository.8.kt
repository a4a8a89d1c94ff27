package app.data.review

import app.reader.errors.DataException
import app.reader.errors.DocumentError
import app.reader.errors.ProcessingError
import app.reader.errors.ServiceException
import app.reader.errors.SubscriptionError
import app.reader.errors.ThirdPartyAuthError
import app.model.CompactInformationContent
import app.model.ConversationalRecommendationsModuleList
import app.model.CoreMetadataDocument
import app.model.ModuleEntity
import app.model.ReaderSettings
import app.model.ReadingSession
import app.mapping.ContentMapper
import app.mapping.DocumentMapper
import app.mapping.ErrorMapper
import app.mapping.ModuleMapper
import app.data.AppRepository
import app.data.account.AccountDataSource
import app.data.annotation.AnnotationDataSource
import app.data.annotation.AnnotationStore
import app.data.bookmark.BookmarkDataSource
import app.data.discover.DiscoverCache
import app.data.discover.DiscoverDataSource
import app.data.document.DocumentDataSource
import app.data.document.DocumentMetadataSource
import app.data.progress.ProgressDataSource
import app.data.rating.RatingDataSource
import app.data.settings.SettingsDataSource
import app.data.subscription.SubscriptionDataSource
import app.data.user.UserDataSource
import com.solvirel.api.models.ConversationalRecommendationsModulesResponse
import com.solvirel.api.models.DiscoverModule
import com.solvirel.api.models.Document
import com.solvirel.dataia.iterable.InAppMessageRepo
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass

/**
 * Gathers documents, reader state and discover data from its sources. Failures are routed through
 * ErrorMapper by error class.
 */
internal class ReviewRepository(
    private val userDataSource: UserDataSource,
    private val accountDataSource: AccountDataSource,
    private val documentApi: DocumentDataSource,
    private val progressDataSource: ProgressDataSource,
    private val documentMetadataSource: DocumentMetadataSource,
    private val bookmarkDataSource: BookmarkDataSource,
    private val annotationDataSource: AnnotationDataSource,
    private val annotationStore: AnnotationStore,
    private val discoverDataSource: DiscoverDataSource,
    private val moduleMapper: ModuleMapper,
    private val discoverCache: DiscoverCache,
    private val ratingDataSource: RatingDataSource,
    private val contentMapper: ContentMapper,
    private val ioContext: CoroutineContext,
    private val subscriptionDataSource: SubscriptionDataSource,
    private val inAppMessageRepo: InAppMessageRepo,
    private val settingsDataSource: SettingsDataSource,
) : AppRepository {

    private var readerSettings: ReaderSettings? = null

    private var readingSession: ReadingSession? = null

    companion object

    /**
     * Hands the failure to the error mapper that matches [kClass]; never returns.
     */
    private fun handleError(e: Throwable, kClass: KClass<out Throwable>): Nothing {
        // Branches compare the exact KClass, not the thrown type, so a subclass of a listed error
        // takes the else branch. Each mapper must throw, since the function is typed Nothing.
        when (kClass) {
            DataException::class -> {
                ErrorMapper.mapDrmError(e)
            }
            ProcessingError::class -> {
                ErrorMapper.mapAccessError(e)
            }
            SubscriptionError::class -> {
                ErrorMapper.toErrorReason(e)
            }
            ServiceException::class -> {
                ErrorMapper.mapEpubError(e)
            }
            ThirdPartyAuthError::class -> {
                ErrorMapper.mapFallbackError(e)
            }
            else -> {
                ErrorMapper.mapApiError(e)
            }
        }
    }

    /**
     * Loads the document and the reader state around it and maps them to its metadata.
     */
    private suspend fun fetchModule(moduleId: Int): CoreMetadataDocument {
        // The steps run one after another, and the first exception stops the load. Errors that are
        // not Exception subclasses pass through unmapped.
        try {
            // A missing document makes !! throw NullPointerException, which the catch below sends
            // through handleError like any other failure.
            val documentInfto = documentApi.getDocumentOrNull(moduleId)!!
            val editVersions = fetchVersionHistory(moduleId)
            val nextQuiz = getNavigationTarget()
            val scrollSpeed = getScrollSpeed()
            val sessionInfo = getSessionManager()
            val stats = fetchDocumentStats(moduleId)
            val isLoggedIn = isLoggedIn()
            val result = DocumentMapper.toDocumentDetail(
                document = documentInfto,
                editVersions = editVersions,
                nextQuiz = nextQuiz,
                scrollSpeed = scrollSpeed,
                sessionManager = sessionInfo,
                stats = stats,
                isLoggedIn = isLoggedIn
            )
            return result
        } catch (e: Exception) {
            // DocumentError matches no branch in handleError, so these failures always reach
            // ErrorMapper.mapApiError.
            handleError(e, DocumentError::class)
        }
    }

    private suspend fun getCompactInformation(document: Document): CompactInformationContent {
        try {
            // Failures inside fetchModule have already passed through handleError; whatever that
            // throws is caught here and mapped again.
            return fetchModule(document.serverId)
        } catch (e: Exception) {
            handleError(e, DocumentError::class)
        }
    }

    /**
     * Loads modules from a list of IDs, and returns them as module metadata.
     */
    private suspend fun loadModules(ids: List<Int>): List<CompactInformationContent> = ids.map { id ->
        fetchModule(id)
    }

    /**
     * Loads modules from a list of IDs, and returns them as module metadata.
     */
    private suspend fun loadModulesFromIds(ids: IntArray): List<CompactInformationContent> =
        loadModules(ids.toList())

    /**
     * Loads the recommended reading by discover modules, skipping modules that yield nothing.
     */
    private suspend fun loadDiscoverModules(
        modules: Array<DiscoverModule>
    ): List<ModuleEntity> =
        modules.mapNotNull {
            // A null from buildModuleItems drops that module, and the remaining modules keep their
            // order. An empty array gives an empty list.
            buildModuleItems(it)
        }

    /**
     * compilationId and hasMorePages come straight from the response, so only documents reflect
     * the module loading.
     */
    private suspend fun buildCompilation(
        response: ConversationalRecommendationsModulesResponse,
    ): ConversationalRecommendationsModuleList {
        val compilationId = response.compilationId
        val documentsList = loadDiscoverModules(response.discoverModules)
        val hasMorePages = response.hasMorePages()
        return ConversationalRecommendationsModuleList(
            documents = documentsList,
            compilationId = compilationId,
            hasMorePages = hasMorePages,
        )
    }

}
