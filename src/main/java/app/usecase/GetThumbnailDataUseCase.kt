/*
 * Builds the thumbnail load result for one document id. It reads offline availability, login state
 * and scroll speed from the repository, then fetches the promotion and packs all four values into
 * Success. A DataException from the promotion fetch yields Empty instead, logged as a warning when
 * its cause is NoSuchElementException and as an error otherwise.
 */
package app.usecase

import app.base.BaseUseCase
import app.data.AppRepository
import app.reader.errors.DataException
import app.reader.thumbnail.ThumbnailState
import app.logging.Logger2
import java.util.NoSuchElementException

class GetThumbnailDataUseCase (
    private val dataGateway: AppRepository,
    logger: Logger2,
) : ThumbnailState, BaseUseCase<Int, ThumbnailState.LoadResult>(logger) {

    override val fallback = ThumbnailState.LoadResult.Empty

    override val name = CaseToGetThumbnailData

    override suspend fun execute(input: Int): ThumbnailState.LoadResult = loadThumbnail(input)

    suspend fun loadThumbnail(documentId: Int) : ThumbnailState.LoadResult {
        // These three reads run before the try, so a DataException thrown by any of them is not
        // turned into Empty here and leaves this method.
        val isOfflineAvailable = dataGateway.isOfflineAvailable()
        val isUserLoggedIn = dataGateway.isLoggedIn()
        val defaultScrollSpeed = dataGateway.getScrollSpeed()

        return try {
            val promotion = dataGateway.fetchPromotion(documentId)
            ThumbnailState.LoadResult.Success(promotion, isOfflineAvailable, isUserLoggedIn, defaultScrollSpeed)
        } catch (e: DataException) {
            if (e.cause is NoSuchElementException) {
                logger.warn(name,"Failure to get thumbnail content from data gateway for document $documentId", e)
            } else {
                logger.error(name,"Failure to get thumbnail content from data gateway for document $documentId", e)
            }
            ThumbnailState.LoadResult.Empty
        }
    }

    private companion object {
        private const val CaseToGetThumbnailData = "CaseToGetThumbnailData"
    }

}
