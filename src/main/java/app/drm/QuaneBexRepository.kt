package app.drm

import com.solvirel.dataia.room.model.DbOfflineQuaneBex
import kotlinx.coroutines.flow.Flow

/** Audiobook DRM tokens: the cached DRM of a document, its refresh and its removal. */
interface QuaneBexRepository {
    fun clear()

    suspend fun deleteDrm(documentId: Int)

    fun watchToken(documentId: Int): Flow<String>

    suspend fun getDrm(documentId: Int): DbOfflineQuaneBex
}
