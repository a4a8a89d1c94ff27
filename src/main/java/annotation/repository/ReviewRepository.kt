/*
 * Keeps Review items in step between the local LibraryDao and the remote ApiService by filling in
 * the local and remote hooks of CloudBackedFlow. Calls that touch the API or database run on the
 * injected dispatcher. Items the API returns keep the caller's _id. Local saves return the first
 * item from the DAO's insert result and throw DataLayerException when there is none.
 */
package annotation.repository

import app.api.ApiService
import app.data.dao.LibraryDao
import app.datalayer.failure.DataLayerException
import app.datalayer.failure.DataLayerFailureInformation
import app.download.offline.SyncListener
import kotlinx.coroutines.flow.firstOrNull
import app.sync2.CloudBackedFlow
import com.solvirel.dataia.room.model.Review
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext
import logging.Logger2

class ReviewRepository(
  val database: LibraryDao,
  val api: ApiService,
  private val dispatcher: CoroutineContext,
  syncJobCreator: SyncListener,
  logger: Logger2
) : CloudBackedFlow<Review, Review>(syncJobCreator, logger) {

    /**
     * The API result is cast to Review and then copied with the caller's _id, so a review sent
     * with _id 7 comes back with _id 7 whatever the server returned.
     */
    suspend fun createReview(review: Review): Review = withContext(dispatcher) {
        val apiReview = api.saveReview(review) as Review
        apiReview.copy(_id = review._id)
    }

    /**
     * Ignores both arguments and returns null, so fetchRemoteSince also yields null.
     */
    suspend fun replaceReviewById(id: Long?, review: Review?): Review? = null

    suspend fun updateReview(review: Review): Review = withContext(dispatcher) {
        val apiReview = api.updateReview(review) as Review
        apiReview.copy(_id = review._id)
    }

    suspend fun saveReviewLocally(review: Review): Review = withContext(dispatcher) {
        // Only the first emission of insertReview's flow is used; an empty flow raises a failure
        // whose source is DATABASE.
        database.insertReview(review).firstOrNull()
            ?: throw DataLayerException(
                message = "No Review found after recent save into database.",
                information = DataLayerFailureInformation(
                    false,
                    source = DataLayerFailureInformation.FailureSource.DATABASE
                )
            )
    }

    suspend fun saveReview(item: Review): Review = saveReviewLocally(item)

    /**
     * The previous value is not read; the updated review is saved whole.
     */
    suspend fun saveUpdatedReview(previous: Review?, updated: Review): Review = saveReview(updated)

    /**
     * Database, API and domain types are all Review, so this mapping and toApiModel return their
     * input unchanged.
     */
    override fun toItemModel(databaseModel: Review): Review = databaseModel

    override fun toApiModel(apiModel: Review): Review = apiModel

    override suspend fun createRemote(local: Review): Review? {
      return createReview(local)
    }

    override suspend fun fetchRemote(id: Long?): Boolean = withContext(dispatcher) {
      // A null id returns false before the database or API is touched.
      if (id == null) return@withContext false
      // Sends the stored review to the API; the result is true when a review was found and sent.
      database.getCollectionCount(id = id.toInt()).firstOrNull()?.let { review ->
        api.deleteReview(review)
        true
      } ?: false
    }

    override suspend fun fetchRemoteSince(id: Long?, since: Review?): Review? {
      return replaceReviewById(id, since)
    }

    override suspend fun saveRemote(local: Review): Review? {
      return updateReview(local)
    }

    override suspend fun createLocal(remote: Review): Review? {
      return saveReviewLocally(remote)
    }

    override suspend fun pruneLocal(id: Long?) {
      withContext(dispatcher) {
        // toInt keeps only the low 32 bits, so ids beyond the Int range map to other keys; a null
        // id stays null.
        val intId = id?.toInt()
        database.getCollectionById(intId)
      }
    }

    override suspend fun readLocal(id: Long?): Review? = withContext(dispatcher) {
      // A null id yields null without a query; otherwise the first emitted row is returned, or
      // null if none.
      if (id == null) return@withContext null
      database.getDownloadState(id.toInt()).firstOrNull()
    }

    override suspend fun updateLocal(remote: Review): Review? {
      return saveReview(remote)
    }

    /**
     * The local copy is not compared; the remote review is saved over it.
     */
    override suspend fun mergeRemote(local: Review?, remote: Review): Review? {
      return saveUpdatedReview(local, remote)
    }

    companion object
}
