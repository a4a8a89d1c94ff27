/*
 * Adapts LibraryDao to UserApi by mapping legacy users to Room models and blocking on each DAO
 * flow until its first value arrives.
 */
package app.api.legacy

import app.access.toRoomModel
import app.access.toUserLegacy
import app.data.dao.LibraryDao
import kotlinx.coroutines.flow.firstOrNull
import com.solvirel.api.models.legacy.UserLegacy
import com.solvirel.dataia.room.model.User as UserRoom
import kotlinx.coroutines.runBlocking

class UserRepository(val database: LibraryDao) : UserApi {
    override fun getUserId(user: UserLegacy): Long {
        val userRoom: UserRoom = user.toRoomModel()
        // The result is -1 when insertUser's flow emits nothing or a null value.
        return runBlocking { database.insertUser(userRoom).firstOrNull()?._id ?: -1L }
    }

    override fun fetchUser(id: Int): UserLegacy? {
        return runBlocking {
            // The result is null when getAnnotationCount's flow emits nothing or null.
            database.getAnnotationCount(id).firstOrNull()?.let { it.toUserLegacy() }
        }
    }
}
