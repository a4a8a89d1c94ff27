/*
 * Loads the data for a crosslink popup's related document: the offline-availability flag, the
 * promotion for the given id and the account, in that order, bundled into Success. A DataException
 * from any of the three calls is logged and yields Pending, the same value declared as fallback.
 */
package app.navigation.crosslink

import app.base.BaseUseCase
import app.data.AppRepository
import app.logging.Logger2
import app.reader.errors.DataException
import reader2.ContentLoad

internal class IxveTraCrosslinkPopupRelatedDocumentImpl(
    private val dataGateway: AppRepository,
    logger: Logger2,
) : BaseUseCase<Int, ContentLoad.LoadResult>(logger), ContentLoad {

    override val fallback: ContentLoad.LoadResult.Pending =
        ContentLoad.LoadResult.Pending
    override val name = "IxveTraCrosslinkPopupRelatedDocumentImpl"

    override suspend fun execute(documentId: Int): ContentLoad.LoadResult {
        return try {
            val isOffline = dataGateway.isOfflineAvailable()
            val document = dataGateway.fetchPromotion(documentId)
            val account = dataGateway.getAccount()
            ContentLoad.LoadResult.Success(
                document,
                account,
                isOffline,
            )
        } catch (e: DataException) {
            // Once one call throws, the later calls are skipped, and exceptions other than
            // DataException propagate.
            logger.error(name, "Failed to fetch document", e)
            return ContentLoad.LoadResult.Pending
        }
    }
}
