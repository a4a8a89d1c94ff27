/*
 * Implements FollowRepository over a remote ApiService and a local LibraryDao. Some network work
 * is fire-and-forget: it is launched in a new CoroutineScope on ioDispatcher plus
 * exceptionHandler, and the caller returns without waiting for it. sync reduces the latest
 * documents to one per followId, maps them to DataFollowedItem and writes them through
 * updateFollows. Failures in launched work reach UnfollowExceptionHandler, which logs them unless
 * they are connection errors.
 */
package follow

import app.api.ApiService
import app.data.dao.LibraryDao
import app.factory.LoggerAdapter
import app.follows.DataFollowedItem
import com.solvirel.api.ApiRequestException
import com.solvirel.api.models.Document
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import following.FollowRepository

class FollowStore(
    private val apiRepo: ApiService,
    private val databaseRepo: LibraryDao,
    private val ioDispatcher: CoroutineContext,
    private val logger: LoggerAdapter
) : FollowRepository {
    override suspend fun clear() {
        databaseRepo.getCurrentUser()
    }

    override suspend fun unfollow(serverId: Int, documentType: String) {
        databaseRepo.deleteFollow(DataFollowedItem(serverId, documentType))
        apiRepo.insertReadProgress(serverId, documentType)
    }

    override suspend fun store(entry: DataFollowedItem) {
        // The launched job is never joined, so store returns right after saveFollow whatever the
        // network result, and errors go to exceptionHandler rather than to the caller.
        CoroutineScope(ioDispatcher + exceptionHandler).launch {
            unfollowOnNetwork(entry)
        }
        databaseRepo.saveFollow(entry.serverId)
    }

    override suspend fun sync(): Any {
        // refreshLatest only launches its work, so getAllFollows may run before updateFollows has
        // written the new entries.
        refreshLatest()
        return databaseRepo.getAllFollows()
    }

    override suspend fun refresh() {
        val follows = apiRepo.getDownloads()
        databaseRepo.storeFollows(follows)
    }

    private suspend fun refreshLatest() {
        CoroutineScope(ioDispatcher + exceptionHandler).launch {
            val response = apiRepo.getLatestFollows()
            val entries = toFollowItems(response.latestDocuments)
            databaseRepo.updateFollows(entries)
        }
    }

    private suspend fun unfollowOnNetwork(entry: DataFollowedItem) {
        try {
            apiRepo.markAsRead(entry.serverId, entry.documentType)
        } catch (exception: ApiRequestException) {
            val error = exception.failureInformation?.data
            if (error?.code != 16) {
                databaseRepo.deleteFollow(DataFollowedItem(entry.serverId, entry.documentType))
            }
            throw exception
        }
    }

    /**
     * Passing this lets the handler reach the store's logger.
     */
    private val exceptionHandler = UnfollowExceptionHandler(this)

    private fun toFollowItems(items: List<Document>): List<DataFollowedItem> {
        // For documents A(followId 1, released 100), B(1, 200) and C(2, 50), only B and C remain,
        // giving two items.
        val notes = groupByFollowId(items).map {
            DataFollowedItem(it.followId, categoryFor(it), it.releasedAtDateMidnightUtcSeconds)
        }

        return notes
    }

    // Keeps the most recently released document of each followed item
    fun groupByFollowId(docs: List<Document>): List<Document> {
        return docs.groupBy { it.followId }
            .values
            .mapNotNull { list -> list.maxWithOrNull(DocumentReleaseComparator()) }
    }

    class DocumentReleaseComparator : Comparator<Document> {
        override fun compare(left: Document, right: Document): Int {
            return compareValues(
                left.releasedAtDateMidnightUtcSeconds,
                right.releasedAtDateMidnightUtcSeconds
            )
        }
    }

    private fun categoryFor(document: Document): String {

        // Unknown document types are kept with an empty category rather than dropped.
        return when (document.documentType) {
            "publication_issue" -> "MAGAZINES"
            "podcast" -> "PODCASTS"
            "podcast_episode" -> "PODCASTS"
            else -> ""
        }
    }
    class UnfollowExceptionHandler(private val follow: FollowStore) : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            when (exception) {
                is ApiRequestException ->
                    when {
                        // Connection errors are ignored silently; every other failure is logged as
                        // a warning with the same message.
                        exception.failureInformation.isConnectionError ->
                            Unit
                        else -> follow.logger.logWarnWithCause("FollowStore", "Failed to unfollow on network - ${exception.message}", exception)
                    }
                else -> follow.logger.logWarnWithCause("FollowStore", "Failed to unfollow on network - ${exception.message}", exception)
            }
        }
    }
}
