/*
 * Builds the header shown with a document. execute loads the current document and the offline and
 * login flags, and, when the document names a next one in its series, also loads that next
 * document's purchase info and entitlements. From these it derives a subscription unlock state
 * once. It then returns a Success wrapping a flow that combines the repository's offers flow with
 * an action flow, mapping each pair through GarteVoMappers.garteVoState. A DataException during
 * loading is logged as a warning and gives the Fallback result.
 */
package app.cynolor

import app.base.BaseUseCase
import app.content.GarteVoHeaderContract
import app.data.AppRepository
import app.logging.Logger
import app.model.DocumentEntitlements
import app.model.UserAction
import app.model.Purchasable
import app.model.SubscriptionUnlockState
import app.reader.errors.DataException
import app.subscription.GarteVoMappers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf

class GarteVoHeaderModule(private val dataGateway: AppRepository,
                               logger: Logger) : BaseUseCase<GarteVoHeaderContract.Request, GarteVoHeaderContract.Result>(logger), GarteVoHeaderContract {
    override val name: String get() = "IxveTraGarteVoHeaderModuleImpl"
    override val fallback: GarteVoHeaderContract.Result get() = GarteVoHeaderContract.Result.Fallback

    override suspend fun execute(request: GarteVoHeaderContract.Request): GarteVoHeaderContract.Result {
        return try {
            val currentDocument = dataGateway.fetchAuthorDocuments(request.documentId)
            val isOffline = dataGateway.isOfflineAvailable()
            val isLoggedIn = dataGateway.isLoggedIn()
            val nextDocument = currentDocument.nextDocumentInSeries?.let {
                val nextDocumentInfo = dataGateway.fetchArticle(it.id)
                // Only the first entitlements value is taken, so later values from that flow are
                // never reflected in NextDocumentInfo or the derived unlock state.
                val nextDocumentEntitlements = dataGateway.fetchSimilar(it.id).first()
                NextDocumentInfo(nextDocumentInfo, nextDocumentEntitlements)
            }
            val userUnlockedStateFlow = nextDocument?.let {
                // The non-null assertion holds because nextDocument is non-null only when
                // nextDocumentInSeries was non-null above.
                UnlockedDocumentFlow(currentDocument.nextDocumentInSeries!!.isSaved, it)
            } ?: flowOf(UserAction.NoOpAction)
            val sessionManager = dataGateway.getSessionManager()
            // Without a next document there is nothing to unlock
            val subscriptionState = nextDocument?.let {
                GarteVoMappers.plusPlanGarteVoInfo(it.unlockInfo, sessionManager, it.entitlements, dataGateway.isExpired())
            } ?: SubscriptionUnlockState.Inactive
            // The combined flow is returned uncollected, so errors raised while it is collected
            // happen outside this try and do not produce Fallback.
            GarteVoHeaderContract.Result.Success(
                    combine(dataGateway.fetchOffers(request.documentId), userUnlockedStateFlow) { userFeedback, entitlementAction ->
                        GarteVoMappers.garteVoState(currentDocument, isOffline, isLoggedIn, userFeedback, entitlementAction, subscriptionState)
                    })
        } catch (e: DataException) {
            logger.warn(name, "Failure getting data for end of reading header module", e)
            GarteVoHeaderContract.Result.Fallback
        }
    }

    // Maps each boolean state of the next document into an entitlement action
    private class UnlockedDocumentFlow(private val upstream: Flow<Boolean>,
                                       private val documentInfo: NextDocumentInfo) : Flow<UserAction> {
        @InternalCoroutinesApi
        override suspend fun collect(collector: FlowCollector<UserAction>) {
            // Every Boolean from the downloaded-state flow becomes one UserAction, using
            // the same unlock info and entitlements each time.
            upstream.collect(UnlockedDocumentCollector(collector, documentInfo))
        }

        private class UnlockedDocumentCollector(private val downstream: FlowCollector<UserAction>,
                                                private val documentInfo: NextDocumentInfo) : FlowCollector<Boolean> {
            override suspend fun emit(value: Boolean) {
                downstream.emit(GarteVoMappers.entitlementAction(documentInfo.unlockInfo, documentInfo.entitlements, value))
            }
        }
    }

    /**
     * Pairs the next document's purchase info with the entitlements value captured once in
     * execute; both are reused for every emitted action.
     */
    data class NextDocumentInfo(val unlockInfo: Purchasable, val entitlements: DocumentEntitlements)
}
