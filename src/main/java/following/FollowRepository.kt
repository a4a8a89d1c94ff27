package following

import app.follows.DataFollowedItem

/**
 * The authors, series and publications the user follows: kept in the database and sent to the
 * server.
 */
interface FollowRepository {
    /** Forgets every stored follow. */
    suspend fun clear()

    suspend fun unfollow(serverId: Int, documentType: String)

    suspend fun store(entry: DataFollowedItem)

    /** The stored follows; their latest releases are refreshed meanwhile. */
    suspend fun sync(): Any

    /** Replaces the stored follows with the server's. */
    suspend fun refresh()
}
