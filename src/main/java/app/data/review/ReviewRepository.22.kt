package app.data.review

import app.account.AccountRepository
import app.api.ApiCredentials
import app.api.ApiService
import app.audio.QuaneBexRepository
import app.data.AppRepository
import app.data.dao.LibraryDao
import app.data.provider.DataSourceProvider
import store.contracts.AsyncDataSource
import app.library.sync.Audiobook
import app.library.sync.DocumentStore
import app.log.Logger2
import app.mapping.DocumentMapper2
import app.mapping.UpdateStatusMapper
import app.mapping.toAudioDocument
import app.mapping.toDownloadBundle
import app.mapping.toFollowInfo
import app.model.AudioPlayerContent
import app.model.DictionaryWord
import app.model.FollowDocument
import app.model.SearchRequest
import app.notification.NotificationMapper
import app.reader.errors.AudioContentError
import app.reader.errors.DocumentError
import app.reader.errors.DownloadError
import app.reader2.ReaderBridge
import app.reader2.ReaderRepository
import app.review.CloudReviewRepository
import app.review.EntitlementsStore
import app.sync.SyncManager
import app.text.format.StringFormatter
import app.view.PageHost
import mp.b0_2
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

class ReviewRepository(
    private val remoteSource: ReaderRepository,
    private val localSource: ReaderBridge,
    private val logger: Logger2,
    private val userRepository: StringFormatter,
    private val documentApi: DocumentStore,
    private val cacheStore: LibraryDao,
    private val analytics3: Audiobook,
    private val abTestTransformer: DocumentMapper2,
    private val accountRepository: AccountRepository,
    private val analytics4: SyncManager,
    private val localStore: CloudReviewRepository,
    private val sessionStore: EntitlementsStore,
    private val clock: ApiCredentials,
    private val mapper2: UpdateStatusMapper,
    private val dataStore: ApiService,
    private val androidSystemRepository: DataSourceProvider,
    private val coroutineContext: CoroutineContext,
    private val analytics2: PageHost,
    private val notificationMapper: NotificationMapper,
    private val asyncDataSource: AsyncDataSource,
    private val quaneBexCache: QuaneBexRepository,
) : AppRepository {

    private var searchRequest: SearchRequest? = null
    private var pendingKeys: MutableSet<Int> = mutableSetOf()

    companion object

    override suspend fun queueDownload(documentId: Int) {
        try {
            // The id is added before any call and never removed here, so it stays recorded even
            // when a later step throws.
            pendingKeys.add(documentId)
            // The steps run in order. The first failure skips the rest and is reported as
            // DownloadError.
            documentApi.redeemDocument(documentId, false)
            dataStore.fetchNotifications()
            quaneBexCache.update(documentId)
            analytics2.track(documentId)
            asyncDataSource.load(documentId)
            applyUpdate(documentId)
        } catch (e: Exception) {
            e.handleError(DownloadError::class)
        }
    }

    override suspend fun fetchDocument(documentId: Int): FollowDocument {
        try {
            return documentApi.getDocumentBlocking(documentId, false).toFollowInfo()
        } catch (e: Exception) {
            // handleError must return Nothing here, since this branch has to end the function
            // without a FollowDocument.
            e.handleError(DocumentError::class)
        }
    }

    override suspend fun fetchByIsbn(isbn: String): DictionaryWord? {
        return try {
            // The lookup runs on the injected context, not the caller's. An ISBN with no match
            // yields null rather than an error.
            withContext(coroutineContext) {
                cacheStore.findByIsbn(isbn)?.toDownloadBundle()
            }
        } catch (e: Exception) {
            e.handleError(DocumentError::class)
        }
    }

    override suspend fun fetchAudioContent(pageId: Int): AudioPlayerContent? {
        return withContext(b0_2.b()) {
            try {
                // The !! turns a null from loadDocument or from the mapping into a
                // NullPointerException, which the catch below reports as AudioContentError, so
                // this function never returns null from this branch.
                documentApi.loadDocument(pageId, true)?.toAudioDocument()!!
            } catch (e: Exception) {
                e.handleError(AudioContentError::class)
            }
        }
    }
}
