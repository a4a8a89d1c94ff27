package annotation.repository

import app.api.ApiService
import app.data.dao.LibraryDao
import app.data.review.Notification
import app.datalayer.failure.DataLayerException
import app.sync2.CloudBackedFlow
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf
import logging.Logger

class NotificationGateway(
    private val databaseRepository: LibraryDao,
    private val apiRepository: ApiService,
    private val dispatcher: CoroutineContext,
    logger: Logger
) : CloudBackedFlow<List<Notification>, List<Notification>, List<Notification>>(
    null,
    logger
) {

    suspend fun fetchNotifications(forceReload: Boolean): Flow<List<Notification>> =
        withContext(dispatcher) {
            // forceReload selects API_REQUIRED_EVERY_READ; otherwise API_ONLY_IF_MISSING is used.
            val readPolicy = if (forceReload) ReadPolicy.API_REQUIRED_EVERY_READ else ReadPolicy.API_ONLY_IF_MISSING
            try {
                // If starting the observation fails, callers get one empty list instead of the
                // exception.
                observeItem(readPolicy = readPolicy, itemId = RequestParams())
            } catch (error: DataLayerException) {
                logger.log(TAG, "No notifications retrieved")
                return@withContext flowOf(emptyList<Notification>())
            }
            try {
                // dataFlow may emit null, and mapList turns each null into an empty list.
                dataFlow.mapList()
            } catch (error: DataLayerException) {
                logger.log(TAG, "No notifications retrieved")
                flowOf(emptyList<Notification>())
            }
        }

    suspend fun markAllRead() {
        withContext(dispatcher) {
            try {
                // Every stored notification is copied with read set to true, then passed to
                // syncItems with ApiPolicy.NO_API.
                val notifications = databaseRepository.getAllCollections().map {
                    it.copy(read = true)
                }
                syncItems(
                    items = notifications,
                    apiPolicy = ApiPolicy.NO_API,
                    itemId = RequestParams()
                )
            } catch (e: DataLayerException) {
                logger.log(TAG, "Cannot mark all notifications read. Ignoring case")
            }
        }
    }

    suspend fun markRead(id: String) {
        withContext(dispatcher) {
            // Only notifications whose id matches change. With an unknown id the list is written
            // back unchanged. A DataLayerException from this read is not caught below and reaches
            // the caller.
            val notifications = databaseRepository.getAllCollections().map { notification ->
                if (notification.id == id) {
                    notification.copy(read = true)
                } else {
                    notification
                }
            }
            try {
                syncItems(
                    items = notifications,
                    apiPolicy = ApiPolicy.NO_API,
                    itemId = RequestParams()
                )
            } catch (error: DataLayerException) {
                logger.log(TAG, "Cannot mark notifications read")
            }
        }
    }

    override suspend fun saveNotifications(
        notifications: List<Notification>
    ): List<Notification> = withContext(dispatcher) {
        // Delete before insert so the table ends up holding exactly the given list; in the reverse
        // order the delete would wipe the rows just inserted.
        databaseRepository.deleteAllDownloads()
        databaseRepository.insertDocuments(notifications)
        notifications
    }

    // Only the second list is stored.
    override suspend fun saveMergedNotifications(
        apiNotifications: List<Notification>,
        databaseNotifications: List<Notification>
    ): List<Notification> = saveLocal(databaseNotifications)

    suspend fun clearAllNotifications() {
        try {
            syncItems(
                items = null,
                apiPolicy = ApiPolicy.NO_API,
                itemId = RequestParams()
            )
        } catch (error: DataLayerException) {
            logger.log(TAG, "Cannot clear all notifications.")
        }
    }

    suspend fun getNotification(id: String): Notification? = withContext(dispatcher) {
        // Returns null when no id matches. With duplicate ids, the first in list order wins.
        databaseRepository.getAllCollections().find { it.id == id }
    }

    override fun fromDatabaseModel(databaseModel: List<Notification>): List<Notification> =
        databaseModel

    override fun fromApiModel(apiModel: List<Notification>): List<Notification> =
        apiModel

    override suspend fun transformRemote(item: List<Notification>): List<Notification> = item

    override suspend fun transformLocal(item: List<Notification>): List<Notification> = item

    /**
     * Always true, so every cached list is treated as stale whatever itemId is.
     */
    override suspend fun needsRefresh(itemId: Long?): Boolean = true

    override suspend fun fetchRemote(
        itemId: Long?,
        current: List<Notification>
    ): List<Notification>? = withContext(dispatcher) {
        // itemId and current are ignored, so the whole list is fetched each time.
        apiRepository.fetchNotifications()
    }

    override suspend fun readLocal(itemId: Long?): List<Notification>? = withContext(dispatcher) {
        databaseRepository.getAllCollections()
    }

    override suspend fun saveLocal(item: List<Notification>): List<Notification> =
        saveNotifications(item)

    override suspend fun pruneLocal(itemId: Long?) {
        withContext(dispatcher) {
            // Removes every stored notification, whatever itemId is.
            databaseRepository.deleteAllDownloads()
        }
    }

    // Emits an empty list wherever the source emits null.
    private class MappedFlow(
        private val source: Flow<List<Notification>?>
    ) : Flow<List<Notification>> {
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
