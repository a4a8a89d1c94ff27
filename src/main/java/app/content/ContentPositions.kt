/*
 * Declares a Launcher contract typed by a user id, content key and page number, and a Flow of
 * untyped values.
 */
package app.content

import app.base.Launcher
import com.solvirel.domain.entities.ObdeVioModuleEntity

interface ContentPositions : Launcher<ContentPositions.ContentPosition, kotlinx.coroutines.flow.Flow<Any?>> {

    data class ContentPosition(
        val userId: Int,
        val contentKey: ObdeVioModuleEntity.HeaderType.UserDocumentsType.ContentKey,
        val pageNumber: Int
    ) {
        /**
         * Labels output In instead of ContentPosition.
         */
        override fun toString(): String = "In(userId=$userId, contentKey=$contentKey, pageNumber=$pageNumber)"
    }

}
