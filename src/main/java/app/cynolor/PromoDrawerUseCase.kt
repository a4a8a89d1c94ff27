/*
 * Loads the promo drawer modules and emits the outcome, success or error, as a single-value Flow.
 * When the FakePromoDrawer check on the gateway returns true, fake modules from the factory are
 * used and no refresh happens. Otherwise the cache is refreshed, a timed analytics event is
 * started for the returned campaign, and the result goes to the validator repository to obtain the
 * module list.
 */
package app.cynolor

import app.subscription.ErrorMapper
import app.content.ErrorResult as UseCaseResult
import app.content.ViewPromoUseCase
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.reader.errors.DataException
import promo.repository.ClientModuleEntityFactory
import kotlinx.coroutines.flow.Flow
import logging.Logger2
import model.DevFeature
import kotlinx.coroutines.flow.flowOf
import app.repository2.Repository
import app.model.ItemList
import java.util.concurrent.CancellationException

internal class PromoDrawerUseCase(
    private val dataGateway: AppRepository,
    private val moduleFactory: ClientModuleEntityFactory,
    private val analytics: AnalyticsTracker,
    logger: Logger2,
    private val validator: Repository
) : AbstractPromoModule<Unit>(logger), ViewPromoUseCase {

    override val name: String = "IxveTraPromoDrawerImpl"

    override suspend fun execute(input: Unit): Flow<UseCaseResult> = loadPromoDrawer(input)

    suspend fun loadPromoDrawer(unit: Unit): Flow<UseCaseResult> {
        val outcome: UseCaseResult = try {
            if (dataGateway.isDocumentCompleted(DevFeature.FakePromoDrawer)) {
                AbstractPromoModule.SuccessModule(moduleFactory.createFakeModules())
            } else {
                val result = dataGateway.refreshCache()

                // A null refresh result maps to OTHER_ERROR without logging.
                if (result == null) {
                    AbstractPromoModule.FailureModule(error = UseCaseResult.ErrorCode.OTHER_ERROR)
                } else {
                    analytics.startTimedEvent(result.campaign)

                    // The cast throws if submitRequest returns anything other than an ItemList.
                    // That exception is caught below, logged and mapped like any other failure.
                    val moduleList = validator.submitRequest(result) as ItemList

                    AbstractPromoModule.SuccessModule(moduleList)
                }
            }
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation propagates instead of being turned into an
            // error result.
            throw e
        } catch (e: Exception) {
            // Failures caused by an unreachable server are not logged
            if ((e as? DataException)?.failureInformation?.unableToReachServer != true) {
                logger.error(name, "Error processing promo - ${e.message}", e)
            }
            ErrorMapper.toErrorResult(e)
        }
        return flowOf(outcome)
    }
}
