/*
 * Turns each emission of the repository's fetchPopular flow into a DefaultModuleList with one
 * LibraryDocumentModuleEntity per document. buildTitleFlow pairs each document's collection flow
 * with the avatar flow in ModuleData. Small Flow extensions then derive the entity's read, action,
 * unlock and cover fields from that shared flow. A DataException thrown while calling fetchPopular
 * is logged and returned as a one-item error-state flow.
 */
package app.cynolor

import app.content.ContentUseCase
import app.data.AppRepository
import app.logging.Logger2
import app.model.ModuleEntity
import app.model.DefaultModuleList
import app.model.DocumentInfo2
import app.model.LibraryDocumentModuleEntity
import app.model.UnlockEligibility
import app.reader.errors.DataException
import app.subscription.isUnsupportedType
import app.subscription.resolveAccessAction
import app.subscription.resolveLockInfo
import app.subscription.resolveSubscriptionState
import app.subscription.toErrorState
import app.subscription.unlockStatusFor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class ViewRecentTitlesUseCase(
    dataGateway: AppRepository,
    deviceLogger: Logger2
) : AbstractPromoModule<Unit>(deviceLogger), ContentUseCase {

    private var gateway = dataGateway
    /**
     * Used as the tag for log messages written by this class.
     */
    override val name = "IxveTraRecentTitlesImpl"

    override suspend fun execute(input: Unit) = try {
        gateway.fetchPopular().map {
            AbstractPromoModule.SuccessModule(mapDocuments(it))
        }
    } catch (e: DataException) {
        logger.d(name, "Failed to get recent titles", e)
        flowOf(e.failureInformation.toErrorState())
    }

    private suspend fun mapDocuments(docs: List<DocumentInfo2>) = DefaultModuleList(
        docs.map {
            buildTitleFlow(it)
        }, null)

    private suspend fun buildTitleFlow(document: DocumentInfo2): ModuleEntity {
        val collection = gateway.fetchCollection(document.id)
        val avatar = gateway.fetchAvatar()
        // combine emits once both flows have produced a value, then again whenever either one
        // emits. The subscription state is worked out from the latest collection and avatar.
        val moduleData = collection.combine(avatar) { coll, userAvatar ->
            ModuleData(coll, coll.resolveSubscriptionState(userAvatar))
        }
        // These three flows are keyed by the popular document's id, while the derived fields below
        // use the collection document from ModuleData.
        val seriesItem = gateway.fetchSeriesItem(document.id)
        val highlights = gateway.fetchHighlights(document.id)
        val nextPage = gateway.fetchNextPage(document.id)

        return LibraryDocumentModuleEntity(
            document,
            seriesItem,
            highlights,
            moduleData.isReadState(),
            nextPage,
            moduleData.getTitleDetails(),
            moduleData.getUnlockStatus(),
            moduleData.getCoverInfo()
        )
    }


    private data class ModuleData(
        val document: DocumentInfo2,
        val documentUnlockStatus: UnlockEligibility,

        )

    /**
     * The three gateway flags are read again on every ModuleData emission rather than captured
     * once.
     */
    private fun Flow<ModuleData>.getTitleDetails(): Flow<LibraryDocumentModuleEntity.Action2> = map {
        it.document.resolveAccessAction(
            unlockStatus = it.documentUnlockStatus,
            isOwned = gateway.isLoggedIn(),
            canPreview = gateway.isTablet(),
            isSubscriber = gateway.isOfflineAvailable()
        )
    }

    private fun Flow<ModuleData>.getCoverInfo() = map {
        it.document.resolveLockInfo(it.documentUnlockStatus)
    }

    private fun Flow<ModuleData>.isReadState() = map {
        it.document.isUnsupportedType
    }

    private fun Flow<ModuleData>.getUnlockStatus(): Flow<LibraryDocumentModuleEntity.UnlockState> =
        map { it.document.unlockStatusFor(it.documentUnlockStatus) }

}
