package app.data.review

import app.account.AccountService
import app.account.AccountStore
import app.annotation.AnnotationStore
import app.audio.AudioService
import app.billing.BillingService
import app.bookmark.BookmarkService
import app.config.ConfigSource
import app.datalayer.DataLayer
import app.device.DeviceService
import app.download.DownloadService
import app.gateway.ReviewGateway
import app.history.HistoryService
import app.library.LibraryService
import app.library.LibraryStore
import app.local.IdListStore
import app.local.LocalCache
import app.local.LocalSettings
import app.mappers.ContentMapper
import app.mappers.DocumentMapper
import app.mappers.EntityMapper
import app.mappers.ModuleMapper
import app.mappers.toDocumentEntity
import app.mappers.toMagazineCategoryListEntity
import app.messaging.MessagingService
import app.model.ReaderMode
import app.model.ReaderState
import app.reader.ReaderService
import app.remote.MagazineCategoryService
import app.remote.RemoteStore
import app.search.SearchService
import app.session.SessionManager
import app.sync.SyncService
import com.solvirel.dataia.iterable.InAppMessageRepo
import com.solvirel.domain.entities.MagazineCategoryListEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlin.coroutines.CoroutineContext

/**
 * Every gateway method wraps its work the same way and passes failures to handleError with
 * DataLayer as the class argument.
 */
class ReviewRepository : ReviewGateway {

    private lateinit var readerState: ReaderState

    private val sessionManager: SessionManager

    private val localCache: LocalCache

    private val accountService: AccountService

    private val idListStore: IdListStore

    private val documentMapper: DocumentMapper

    private val contentMapper: ContentMapper

    private val configSource: ConfigSource

    private val billingService: BillingService

    private val libraryService: LibraryService

    private val libraryStore: LibraryStore

    private val remoteStore: RemoteStore

    private val entityMapper: EntityMapper

    private val magazineCategoryService: MagazineCategoryService

    private val downloadService: DownloadService

    private val moduleMapper: ModuleMapper

    private val coroutineContext: CoroutineContext

    private val readerService: ReaderService

    private val searchService: SearchService

    private val historyService: HistoryService

    private val annotationStore: AnnotationStore

    private val audioService: AudioService

    private val bookmarkService: BookmarkService

    private val syncService: SyncService

    private val accountStore: AccountStore

    private val deviceService: DeviceService

    private val localSettings: LocalSettings

    private val inAppMessageRepo: InAppMessageRepo

    private val messagingService: MessagingService

    private lateinit var magazineCategories: List<MagazineCategoryListEntity>

    private lateinit var flowState: pp.D_2<*>

    private val deferredValue: Lazy<*>

    private val textHolder: Lazy<String>

    override lateinit var readerMode: ReaderMode

    companion object

    // Loads the magazine categories once and serves the cached list afterwards.
    override suspend fun getMagazineCategories(): List<MagazineCategoryListEntity> {
        val kClass = DataLayer::class
        return try {
            // An empty result is not treated as cached, so if the service returns no categories
            // the next call fetches again.
            if (magazineCategories.isEmpty()) {
                // The field is assigned only after every category and document has mapped, so a
                // failure in any lookup leaves the previous list in place.
                magazineCategories = magazineCategoryService.fetchMagazineCategories().map { category ->
                    toMagazineCategoryListEntity(
                        category,
                        category.documents.map { document ->
                            toDocumentEntity(
                                document,
                                fetchSeriesItem(document.followId),
                                getBookmarkState(),
                                getScrollSpeed(),
                                fetchServerDocument(document.serverId),
                            )
                        },
                    )
                }
            }
            magazineCategories
        } catch (e: Exception) {
            // Failures from the category fetch and from each per-document lookup all arrive here,
            // and whatever handleError returns becomes the result.
            handleError(this, e, kClass)
        }
    }

    override suspend fun getIdListFlow(): Flow<List<Int>> {
        val kClass = DataLayer::class
        return try {
            // The outer try only covers building the flow; catch handles errors thrown upstream
            // while the flow is collected, and sends them to the same handler.
            idListStore.observeIdList().catch { handleError(this@ReviewRepository, it, kClass) }
        } catch (e: Exception) {
            handleError(this, e, kClass)
        }
    }

    override fun getConfigString(): String {
        val kClass = DataLayer::class
        return try {
            configSource.readConfigString()
        } catch (e: Exception) {
            handleError(this, e, kClass)
        }
    }

    /**
     * The text is computed on first access, and every later call returns that same value.
     */
    override fun getText(): String = textHolder.value
}
