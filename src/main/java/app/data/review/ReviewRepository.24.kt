package app.data.review

import app.api.ApiCredentials
import app.api.ApiService
import app.data.AppRepository
import app.data.dao.LibraryDao
import app.data.provider.DataSourceProvider
import app.entitlements.EntitlementsCache
import app.entitlements.EntitlementsStore
import app.fonts.FontManager
import app.library.sync.DocumentStore
import app.library.sync.DocumentSyncRepository
import app.mapping.UpdateStatusMapper
import app.mapping.toDocumentEntitlements
import app.mapping.toOrderInfo
import app.mapping.toReaderAlignment
import app.model.DocumentEntitlements2
import app.model.PaymentOrderEntity
import app.reader.errors.DataException
import app.reader2.ReaderBridge
import app.reader2.ReaderRepository
import app.settings.SharedPrefsRepository
import app.source.DataSource
import app.state.ApiServiceProvider
import app.sync.SyncManager
import com.solvirel.domain.entities.EpubSearchState
import com.solvirel.domain.entities.ReaderDisplayConfig
import datasource.RemoteStringSource
import downloadstate.OfflineManager
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import pp.D_2

class ReviewRepository(
    private val remoteSource: ReaderRepository,
    private val readerBridge: ReaderBridge,
    private val cacheStore: LibraryDao,
    private val preferenceStore: SharedPrefsRepository,
    private val documentApi: DocumentStore,
    private val offlineManager: OfflineManager,
    private val documentSyncRepository: DocumentSyncRepository,
    private val appStateProvider: ApiServiceProvider,
    private val remoteStringSource: RemoteStringSource,
    private val entitlementsCache: EntitlementsCache,
    private val sessionStore: EntitlementsStore,
    private val apiCredentials: ApiCredentials,
    private val updateStatusMapper: UpdateStatusMapper,
    private val dataStore: ApiService,
    private val dataSource: DataSource,
    private val coroutineContext: CoroutineContext,
    private val dataSourceProvider: DataSourceProvider,
    private val syncManager: SyncManager,
    private val fontManager: FontManager,
    private val mutableFlow: D_2<*>,
    private val cache: Map<*, *>,
) : AppRepository {

    override suspend fun fetchExperiments(): PaymentOrderEntity? =
        try {
            // A null response gives null without mapping.
            dataStore
                .fetchOfflineDocuments()
                ?.toOrderInfo()
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }

    override fun setMaxRetries(i: Int) {
        try {
            preferenceStore.setMaxRetries(i)
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override suspend fun fetchHelp(): Flow<List<ReaderDisplayConfig.ReaderAlignment>?> =
        try {
            // The surrounding try only covers building the flow; failures while it is collected go
            // through the catch operator instead. A null list stays null instead of becoming
            // empty.
            remoteSource.fontFlow
                .map { alignments -> alignments?.map { it.toReaderAlignment() } }
                .catch { handleError(it, DataException::class) }
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }

    override suspend fun removeDocuments(bookIds: List<Int>): List<DocumentEntitlements2> =
        try {
            // Ids are handled one at a time, each suspending until its entitlements flow first
            // emits. Results keep input order and duplicates; an empty list never touches the
            // store. One failing id fails the whole call.
            bookIds
                .map { product ->
                    sessionStore
                        .observeEntitlements(product)
                        .map { it.toDocumentEntitlements(product) }
                        .first()
                }
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }

    /**
     * Unlike the other members, exceptions here are not passed to handleError.
     */
    override fun getFontScale(): Float = appStateProvider.getFontScale()

    override suspend fun fetchUnreadCount(): Flow<EpubSearchState?> =
        try {
            // combine waits until both flows have emitted once, then emits on each new value from
            // either, pairing it with the latest from the other. fetchStorage() runs while the
            // flow is built, so its failures reach the outer catch, not the catch operator.
            remoteSource.readerSearchFlow
                .combine(fetchStorage()) { subscription, profile ->
                    EpubSearchState(subscription = subscription, profile = profile)
                }
                .catch { handleError(it, DataException::class) }
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }

    companion object
}
