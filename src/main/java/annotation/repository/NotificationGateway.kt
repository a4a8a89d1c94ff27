/*
 * Adapts CloudBackedFlow to whole lists of notifications. Reads go through observeItem and getFlow
 * under a read policy. Writes go through saveItem with ApiPolicy.NO_API, and local storage is
 * rewritten in full by createLocal. The remote read calls apiRepository.getNotifications, while
 * the remote save and create hooks return their input. A DataLayerException is logged under TAG
 * and not rethrown, and fetchNotifications then returns a flow of one empty list.
 */
package annotation.repository

import app.api.ApiService
import app.data.dao.LibraryDao
import app.model.Notification
import app.datalayer.failure.DataLayerException
import app.sync2.CloudBackedFlow
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf
import logging.Logger2
import app.sync2.CloudBackedFlow.ItemID as RequestParams

class NotificationGateway(
    private val databaseRepository: LibraryDao,
    private val apiRepository: ApiService,
    private val dispatcher: CoroutineContext,
    private val logger: Logger2
) : CloudBackedFlow<List<Notification>, List<Notification>>(
    null,
    logger
) {

    suspend fun fetchNotifications(forceReload: Boolean): Flow<List<Notification>> =
        withContext(dispatcher) {
            // forceReload true picks API_REQUIRED_EVERY_READ and false picks API_ONLY_IF_MISSING;
            // the choice only reaches observeItem.
            val readPolicy = if (forceReload) ReadPolicy.API_REQUIRED_EVERY_READ else ReadPolicy.API_ONLY_IF_MISSING
            try {
                // The result is discarded, but a DataLayerException here returns an empty-list
                // flow before getFlow is reached.
                observeItem(policy = readPolicy, itemId = RequestParams())
            } catch (error: DataLayerException) {
                logger.log(TAG, "No notifications retrieved")
                return@withContext flowOf(emptyList<Notification>())
            }
            try {
                // mapList turns each null the flow emits into an empty list, so collectors never
                // see null.
                getFlow().mapList()
            } catch (error: DataLayerException) {
                logger.log(TAG, "No notifications retrieved")
                flowOf(emptyList<Notification>())
            }
        }

    suspend fun markAllRead() {
        withContext(dispatcher) {
            try {
                // Every stored notification is copied with read set to true, then passed to
                // saveItem with ApiPolicy.NO_API.
                val notifications = databaseRepository.getAllCollections().map {
                    it.copy(read = true)
                }
                saveItem(
                    value = notifications,
                    policy = ApiPolicy.NO_API,
                    id = RequestParams()
                )
            } catch (e: DataLayerException) {
                logger.log(TAG, "Cannot mark all notifications read. Ignoring case")
            }
        }
    }

    suspend fun markRead(id: String) {
        withContext(dispatcher) {
            // This read is outside the try, so a DataLayerException from it reaches the caller. An
            // unknown id saves the list unchanged, and every entry sharing the id is marked.
            val notifications = databaseRepository.getAllCollections().map { notification ->
                if (notification.id == id) {
                    notification.copy(read = true)
                } else {
                    notification
                }
            }
            try {
                saveItem(
                    value = notifications,
                    policy = ApiPolicy.NO_API,
                    id = RequestParams()
                )
            } catch (error: DataLayerException) {
                logger.log(TAG, "Cannot mark notifications read")
            }
        }
    }

    override suspend fun createLocal(
        notifications: List<Notification>
    ): List<Notification> = withContext(dispatcher) {
        // Clearing before inserting makes each call replace the stored content instead of adding
        // to it; for example, storing 2 notifications over 5 leaves 2. The input list is returned
        // as is.
        databaseRepository.deleteAllDownloads()
        databaseRepository.insertDocuments(notifications)
        notifications
    }

    // Only the second list is stored.
    override suspend fun mergeRemote(
        apiNotifications: List<Notification>?,
        databaseNotifications: List<Notification>
    ): List<Notification> = updateLocal(databaseNotifications)

    suspend fun clearAllNotifications() {
        try {
            // Unlike the other public methods, this one does not switch to dispatcher first.
            saveItem(
                value = null,
                policy = ApiPolicy.NO_API,
                id = RequestParams()
            )
        } catch (error: DataLayerException) {
            logger.log(TAG, "Cannot clear all notifications.")
        }
    }

    suspend fun getNotification(id: String): Notification? = withContext(dispatcher) {
        // Scans every stored notification and returns the first with a matching id, or null if
        // none matches.
        databaseRepository.getAllCollections().find { it.id == id }
    }

    /**
     * Database, API and item models share one type, so both mappings return their argument.
     */
    override fun toItemModel(databaseModel: List<Notification>): List<Notification> =
        databaseModel

    override fun toApiModel(apiModel: List<Notification>): List<Notification> =
        apiModel

    /**
     * Neither remote write calls apiRepository.
     */
    override suspend fun saveRemote(item: List<Notification>): List<Notification> = item

    override suspend fun createRemote(item: List<Notification>): List<Notification> = item

    /**
     * Always true: a remote delete counts as done whatever itemId is, as nothing is sent.
     */
    override suspend fun fetchRemote(itemId: Long?): Boolean = true

    override suspend fun fetchRemoteSince(
        itemId: Long?,
        current: List<Notification>?
    ): List<Notification>? = withContext(dispatcher) {
        // itemId and current are ignored, so the full list is fetched each time.
        apiRepository.getNotifications()
    }

    /**
     * itemId is ignored, and the whole stored list is returned.
     */
    override suspend fun readLocal(itemId: Long?): List<Notification>? = withContext(dispatcher) {
        databaseRepository.getAllCollections()
    }

    /**
     * An update is a full replacement through createLocal.
     */
    override suspend fun updateLocal(item: List<Notification>): List<Notification> =
        createLocal(item)

    override suspend fun pruneLocal(itemId: Long?) {
        withContext(dispatcher) {
            // itemId is ignored, and the same clearing call as createLocal runs.
            databaseRepository.deleteAllDownloads()
        }
    }

    // Emits an empty list wherever the source emits null.
    private class MappedFlow(
        private val source: Flow<List<Notification>?>
    ) : Flow<List<Notification>> {
        /**
         * Each source value yields exactly one emission, in the same order.
         */
        override suspend fun collect(collector: FlowCollector<List<Notification>>) {
            source.collect { value ->
                collector.emit(value.orEmpty())
            }
        }
    }

    private fun Flow<List<Notification>?>.mapList(): Flow<List<Notification>> =
        MappedFlow(this)

    companion object {
        private const val TAG = "DataGateway"
    }
}
