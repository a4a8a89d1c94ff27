package app.data.review

import app.api.ApiCredentials
import app.api.ApiService
import app.cloud.CloudReviewRepository
import app.cloud.EntitlementsStore
import app.data.AppRepository
import app.data.dao.LibraryDao
import app.data.provider.DataSourceProvider
import app.library.sync.DocumentStore
import app.library.sync.DocumentSyncRepository
import app.logging.Logger
import app.mapping.NotificationTransformer
import app.mapping.ReaderSession
import app.mapping.UpdateStatusMapper
import app.mapping.toDocumentSummary
import app.model.BrowsableDocument
import app.reader.errors.DataException
import app.reader2.ReaderBridge
import app.reader2.ReaderRepository
import app.sync.SyncManager
import app.text.format.StringFormatter
import datasource.RemoteStringSource
import javax.inject.Inject

class ReviewRepository @Inject constructor(
    private val remoteSource: ReaderRepository,
    private val localSource: ReaderBridge,
    private val logger: Logger,
    private val userRepository: StringFormatter,
    private val documentApi: DocumentStore,
    private val cacheStore: LibraryDao,
    private val analytics3: DocumentSyncRepository,
    private val config2: NotificationTransformer,
    private val analytics4: SyncManager,
    private val localStore: CloudReviewRepository,
    private val sessionStore: EntitlementsStore,
    private val clock: ApiCredentials,
    private val mapper2: UpdateStatusMapper,
    private val dataStore: ApiService,
    private val androidSystemRepository: DataSourceProvider,
    private val accountRepository2: ReaderSession,
    private val downloadManager2: RemoteStringSource
) : AppRepository {
    companion object {
        private const val TAG = "DataGateway"
    }

    override suspend fun fetchByUrl(url: String): Notification? {
        val notification = try {
            localStore.fetchByUrl(url)
        } catch (e: Exception) {
            handleError(e, DataException::class)
        } ?: return null
        return try {
            val docs = mutableListOf<BrowsableDocument>()
            // Each document gets its own try, so one document of unknown type drops only that
            // entry. Any other exception reaches the outer catch and fails the whole notification.
            for (docId in notification.docs) try {
                // Documents whose summary maps to null are also left out. The rest keep the order
                // of notification.docs.
                documentApi.getDocumentOrNull(docId).toDocumentSummary()?.let(docs::add)
            } catch (e: NoSuchElementException) {
                // Documents of an unknown type are logged and skipped.
                logger.d(TAG, "Notification $url has document $docId of unknown type", e)
            }
            // The model may hold fewer documents than the notification lists, or none at all.
            config2.toNotificationModel(notification, docs)
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

}
