package review.bridge

import app.audiobook.ReviewStore
import app.data.dao.LibraryDao
import app.datalayer.failure.DataLayerException
import kotlinx.coroutines.flow.firstOrNull
import com.solvirel.api.models.legacy.ReviewLegacy
import app.cloud.CloudReviewRepository
import kotlinx.coroutines.runBlocking
import zg.Logger2

/**
 * # ReviewDataBridge
 *
 * **Type:** Bridge (Data Transfer & Sync)
 *
 * ## Functional Role
 * Moves a user's review (insert, update, delete, fetch) between the legacy [ReviewLegacy]
 * objects and two data sources: the local Room database (via [LibraryDao]) and the cloud
 * repository (via [CloudReviewRepository]).
 *
 * Every call blocks the calling thread until it completes. A [DataLayerException] is logged
 * and swallowed; reads then return `null` or `0`.
 *
 * ## Data Inputs & Outputs
 * - **Inputs:** [ReviewLegacy] objects; document ID for fetch queries.
 * - **Outputs:** [ReviewLegacy] objects read from the database, local IDs of saved reviews,
 *   and review writes handed to the cloud repository.
 */
class ReviewDataBridge(
    val logger: Logger2,
    val database: LibraryDao,
    val cloudRepo: CloudReviewRepository
) : ReviewStore {

    override fun deleteAll() = runBlocking {
        logger.debug(TAG, "Clearing all reviews")

        // Failures are only logged at warn level and the caller is not told.
        try { database.getAllFollowedItems() } catch (dle: DataLayerException) {
            logger.warn(TAG, "Failed to clear all reviews")
        }
    }

    override fun getReview(documentId: Int): ReviewLegacy? = runBlocking {
        logger.debug(TAG, "Searching for review for document $documentId")

        try {
            val review = database.getDownloadState(documentId).firstOrNull()
            // No user is passed, so the returned review never carries a user.
            review?.toLegacy(null)
        } catch (dle: DataLayerException) {
            logger.error(TAG, "Failed to retrieve Review from database")
            null
        }
    }

    override fun insert(review: ReviewLegacy) = runBlocking<Unit> {
        logger.debug(TAG, "Saving New Review with intent to sync with server")
        val roomReview = review.toRoomReview()

        try {
            // A review with no serverId is passed with server ID 0. A DataLayerException is logged
            // and not rethrown, so the caller gets no sign that the save failed.
            cloudRepo.updateReview(roomReview, roomReview.serverId?.toLong() ?: 0, false, true)
        } catch (dle: DataLayerException) {
            logger.error(TAG, "Failed to transact Review save")
        }
    }

    override fun update(review: ReviewLegacy) = runBlocking<Unit> {
        logger.debug(TAG, "Updating existing Review with intent to sync with server")
        val roomReview = review.toRoomReview()

        try {
            // Same call and arguments as insert; only the log messages differ.
            cloudRepo.updateReview(roomReview, roomReview.serverId?.toLong() ?: 0, false, true)
        } catch (dle: DataLayerException) {
            logger.error(TAG, "Failed to transact Review update")
        }
    }

    override fun delete(review: ReviewLegacy) = runBlocking<Unit> {
        logger.debug(TAG, "Deleting Review with intent to sync with server")
        // toRoomReview always sets softdelete to 0, so this copy is the only place the deletion
        // flag is set before the review goes to deleteReview.
        val roomReview = review.toRoomReview().copy(softdelete = 1)

        try {
            cloudRepo.updateReview(roomReview, roomReview.serverId?.toLong() ?: 0, true, true)
        } catch (dle: DataLayerException) {
            logger.error(TAG, "Failed to transact Review deletion")
        }
    }

    override fun insertAndGetId(review: ReviewLegacy): Long {
        logger.debug(TAG, "Saving review, $review")
        return runBlocking {
            try {
                // 0 is returned when the insert emits nothing, when the saved row has no _id, or
                // after a DataLayerException, so callers should treat 0 as "no ID".
                database.insertReview(review.toRoomReview()).firstOrNull()?._id ?: 0
            } catch (dle: DataLayerException) {
                logger.error(TAG, "Failed to save Review, $review")
                0L
            }
        }
    }

    /**
     * Nothing is looked up. The result is always a new ReviewLegacy built from the arguments, with
     * server ID, both vote counts and local ID set to 0, and it is never null.
     */
    override fun findReview(reviewText: String, rating: Int, documentId: Int): ReviewLegacy {
        return runBlocking {
            ReviewLegacy(
                null,
                documentId,
                0,
                0,
                0,
                rating,
                reviewText,
                null,
                0L
            )
        }
    }

    companion object {
        private const val TAG = "ReviewDataBridge"
    }
}
