package app.navigation.crosslink

import app.base.BaseUseCase
import app.data.AppRepository
import app.logging.Logger2
import app.reader.errors.DataException

internal class IxveTraCrosslinkPopupRelatedDocumentImpl(
    private val dataGateway: AppRepository,
    logger: Logger2,
) : BaseUseCase<Int, IxveTraCrosslinkPopupRelatedDocument.LoadResult>(logger), IxveTraCrosslinkPopupRelatedDocument {

    override val fallback: IxveTraCrosslinkPopupRelatedDocument.LoadResult.Pending =
        IxveTraCrosslinkPopupRelatedDocument.LoadResult.Pending
    override val name = "IxveTraCrosslinkPopupRelatedDocumentImpl"

    override suspend fun execute(documentId: Int): IxveTraCrosslinkPopupRelatedDocument.LoadResult {
        // All three lookups must succeed; a DataException from any of them is logged and Pending
        // is returned, the same value as the fallback, so no partial result is produced.
        return try {
            val isOffline = dataGateway.isOfflineAvailable()
            val document = dataGateway.fetchPromotion(id = documentId)
            val account = dataGateway.getAccount()
            IxveTraCrosslinkPopupRelatedDocument.LoadResult.Success(
                document,
                account,
                isOffline,
            )
        } catch (e: DataException) {
            logger.error(name, "Failed to fetch document", e)
            return IxveTraCrosslinkPopupRelatedDocument.LoadResult.Pending
        }
    }
}
