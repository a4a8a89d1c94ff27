/*
 * Every member suspends, so each call must come from a coroutine. Writes come in pairs of update
 * and submit calls for reviews and annotations: the update calls return a Flow of the nullable
 * entity, and the submit calls return a Boolean. Annotation syncs hand back lists of Annotation,
 * and progress calls stream DocumentProgress.
 */
package app.cloud

import app.model.Notification
import app.progress2.DocumentProgress
import com.solvirel.api.models.ReadingProgress
import com.solvirel.dataia.room.model.Annotation
import com.solvirel.dataia.room.model.Review
import kotlinx.coroutines.flow.Flow

/**
 * Keeps the user's annotations, reviews, reading progress, follows, notifications and settings in
 * step with the server.
 */
interface CloudReviewRepository {
    suspend fun syncNotifications()

    suspend fun syncFollows()

    suspend fun updateFollow(itemId: Int, documentType: String)

    /**
     * Both the review and the id may be null. The result is a Flow, so the updated review arrives
     * only when the caller collects it, and each emitted value may itself be null.
     */
    suspend fun updateReview(review: Review?, id: Long?, forceSync: Boolean, reportResult: Boolean): Flow<Review?>

    /**
     * Typed as non-null Any, so callers must cast the follows result themselves, unlike
     * refreshCollection and syncNotification, which may return null.
     */
    suspend fun getFollows(): Any

    suspend fun clearFollows()

    suspend fun updateAnnotation(annotation: Annotation?, id: Long?, forceSync: Boolean, reportResult: Boolean): Flow<Annotation?>

    suspend fun syncSettings()

    suspend fun syncAnnotationsFromServer(): List<Annotation>

    suspend fun refreshCollection(id: Int): Any?

    suspend fun updateDocumentProgress(progress: ReadingProgress): Boolean

    suspend fun submitReview(review: Review, documentId: Long?, forceSync: Boolean): Boolean

    suspend fun loadReview(documentId: Int): Flow<Review?>

    suspend fun submitAnnotation(annotation: Annotation?, documentId: Long?, forceSync: Boolean): Boolean

    suspend fun updateProgress(progress: ReadingProgress, isUpdate: Boolean): Flow<DocumentProgress>

    suspend fun syncNotification(id: String): Any?

    suspend fun syncAnnotationsForDocument(documentId: Int): List<Annotation>

    suspend fun mergeAnnotations(documentId: Int, newAnnotations: List<Annotation>): Boolean

    /**
     * Added and removed highlights come in as two separate lists, and either may be empty. The
     * returned annotation list is a separate value, and nothing in the signature ties its length
     * to either input.
     */
    suspend fun saveChangedHighlights(newHighlights: List<Annotation>, removedHighlights: List<Annotation>): List<Annotation>

    suspend fun syncAllAnnotations(newAnnotations: List<Annotation>): Boolean

    suspend fun fetchProgress(documentId: Int, forceSync: Boolean): Flow<DocumentProgress>

    suspend fun saveFollow(id: Int, followType: String)

    /**
     * Returns a Flow of notification lists rather than a single list, so results keep arriving for
     * as long as the caller collects.
     */
    suspend fun syncPreference(clearSyncedOnly: Boolean): Flow<List<Notification>>

    suspend fun syncSetting(settingKey: String)
}
