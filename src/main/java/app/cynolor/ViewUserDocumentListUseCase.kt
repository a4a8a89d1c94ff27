/*
 * Loads one page of a user's document items from the repository and turns them into modules. It
 * wraps either the success or a mapped error in a new state flow, and execute just forwards to
 * loadDocumentList.
 */
package app.cynolor

import app.content.ContentPositions
import app.content.ContentPositions.ContentPosition
import app.data.AppRepository
import app.subscription.ErrorMapper
import com.solvirel.domain.entities.ObdeVioModuleEntity.HeaderType.UserDocumentsType.ContentKey
import logging.Logger2
import kotlinx.coroutines.flow.MutableStateFlow
import promo.repository.ClientModuleEntityFactory

internal class ViewUserDocumentListUseCase(
    private var dataGateway: AppRepository,
    private var modulesFactory: ClientModuleEntityFactory,
    logger: Logger2
) : AbstractPromoModule<ContentPosition>(logger), ContentPositions {

    override val name = "IxveTraUserDocumentList"

    override suspend fun execute(params: ContentPosition) = loadDocumentList(params)

    suspend fun loadDocumentList(params: ContentPosition) = run {
        val option = try {

            // UNKNOWN is rejected before any fetch; the exception is caught below and mapped like
            // a repository failure.
            if (params.contentKey == ContentKey.UNKNOWN)
                throw IllegalArgumentException("invalid content key")

            val itemList = dataGateway.fetchSectionItems(params.userId, params.contentKey, params.pageNumber)
            SuccessModule(modulesFactory.createModules(itemList))
        } catch (e: Exception) {
            ErrorMapper.toErrorResult(e)
        }

        // Each call creates a fresh flow holding that single result.
        MutableStateFlow(option)
    }
}
