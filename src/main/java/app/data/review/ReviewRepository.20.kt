package app.data.review

import Jn.o_2
import account.AccountRepository
import app.api.ApiService
import app.data.AppRepository
import app.library.sync.DocumentStore
import app.data.dao.LibraryDao
import app.reader.errors.DataException
import app.settings.SharedPrefsRepository
import app.view.PageHost
import app.reader2.ReaderBridge
import app.reader2.ReaderRepository
import cloud.CloudReviewRepository
import cloud.EntitlementsStore
import store.contracts.ItemListStore
import kotlinx.coroutines.flow.MutableStateFlow
import logging.Logger2
import app.mapping.UpdateStatusMapper
import app.model.EpubReaderLoadingData
import app.model.PromoDrawerModuleListEntity
import app.model.TabDestination
import pp.y
import sync.SyncManager
import java.util.concurrent.atomic.AtomicReference
import java.util.function.UnaryOperator

// Failures in the data sources are passed to handleError together with
// DataException as the source type; handleError never returns.
class ReviewRepository(
    private val remoteSource: ReaderRepository,
    private val localSource: ReaderBridge,
    private val logger: Logger2,
    private val preferenceStore: SharedPrefsRepository,
    private val documentApi: DocumentStore,
    private val cacheStore: LibraryDao,
    private val accountRepository: AccountRepository,
    private val analytics4: SyncManager,
    private val localStore: CloudReviewRepository,
    private val sessionStore: EntitlementsStore,
    private val mapper2: UpdateStatusMapper,
    private val dataStore: ApiService,
    private val analytics2: PageHost,
    private val analyticsSource: ItemListStore,
    private val epubPageCount: o_2<*>,
    private val dispatcher4: MutableStateFlow<Any?>,
    private val currentState: AtomicReference<Any?>
) : AppRepository {

    private var cachedModules: PromoDrawerModuleListEntity? = null
    private var bookTitle: String? = null
    private var annotationMap: Map<String, String> = emptyMap()
    private var pageCount: Int? = null

    companion object

    override suspend fun fetchLicense(id: Int) {
        try {
            documentApi.loadChapters(id)
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    fun setRetryCount(num: Int?) {
        pageCount = num
    }

    override suspend fun fetchTermsStatus() = try {
        // Terms status is read from preferences only while the flow holds null, so a null result
        // is loaded again on the next call.
        if (dispatcher4.value == null) {
            dispatcher4.value = preferenceStore.loadTermsStatus()
        }
        dispatcher4.y()
    } catch (e: Exception) {
        handleError(e, DataException::class)
    }

    override suspend fun fetchPrice(id: Int) {
        try {
            // The cached modules are dropped only when their promo id equals id, and before
            // fetchTopics runs, so they stay cleared even if that call fails.
            if (cachedModules?.getPromoId() == id) {
                cachedModules = null
            }
            dataStore.fetchTopics(id)
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override fun setThemeConfig(menu: TabDestination) {
        try {
            analytics2.setTitle(menu.getName())
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override fun setDeviceName(name: String) {
        try {
            preferenceStore.saveDeviceName(name)
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    /**
     * updateAndGet may call updateFunction more than once if another thread changes currentState
     * at the same moment, so the function should have no side effects.
     */
    override fun transformRequests(updateFunction: UnaryOperator<Any?>): EpubReaderLoadingData {
        val updated = try {
            currentState.updateAndGet(updateFunction) as EpubReaderLoadingData?
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
        // Throws NullPointerException when updateFunction leaves the state null; a non-null result
        // of another type fails earlier at the cast.
        return updated!!
    }

    override fun setExtraHeaders(map: Map<String, String>) {
        annotationMap = map
    }

    /**
     * Unlike the other members, failures here are not passed to handleError and reach the caller
     * as thrown.
     */
    override fun setCacheExpiry(expiry: Long) {
        preferenceStore.saveCacheExpiry(expiry)
    }

    fun getName() = bookTitle

    override fun getScrollSpeed(): Float {
        val speed = try {
            accountRepository.readScrollSpeed()
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
        return speed.toFloat()
    }

}
