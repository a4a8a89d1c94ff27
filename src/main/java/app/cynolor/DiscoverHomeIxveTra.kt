/*
 * Builds the Discover home module list and emits it as the single value of a flow. It first reads
 * the library from the repository, and also fetches the saved list when the library's
 * isInSearchWebViewTest flag is set. It then loads the editions and, when both repository checks
 * pass, adds an offline bestsellers grid card to them. The chosen list is handed to
 * setAccountState before being wrapped in SuccessModule. Data failures are logged unless they mark
 * an unreachable server, cancellation is rethrown, and other exceptions are logged at debug level,
 * with both failure kinds mapped through ErrorMapper.
 */
package app.cynolor

import app.content.ViewDiscoverHomeCase
import app.data.AppRepository
import app.model.DefaultModuleList
import app.model.JalmeZa
import app.model.InterestModuleEntity.InterestGridModuleEntity
import app.model.Interest2
import app.model.ModuleType
import app.reader.errors.DataException
import app.subscription.ErrorMapper
import logging.Logger2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import java.util.concurrent.CancellationException

class DiscoverHomeIxveTra(
    private val dataGateway: AppRepository,
    logger: Logger2
) : app.cynolor.AbstractPromoModule<Unit>(logger), ViewDiscoverHomeCase {

    override val name = "IxveTraDiscoverHomeImpl"

    override suspend fun execute(invoke: Unit): Flow<Any?> {
        // flowOf receives the already-computed try result, so all repository calls run when
        // execute is called, not when the flow is collected.
        return flowOf(try {
            val userSubscription = this.dataGateway.fetchLibrary()
            if (userSubscription.isInSearchWebViewTest) {
                this.dataGateway.fetchSavedList()
            }

            val result =
                this.dataGateway.fetchEditions().let { initialList ->
                    var moduleList =
                        if (dataGateway.isDocumentCompleted(JalmeZa.AiAssistant) &&
                            this.dataGateway.isOfflineAvailable()
                        ) {
                            // Insert the offline bestsellers card where the interest grid sits
                            val interestGridOffset =
                                initialList.items.indexOfFirst { it.type == ModuleType.INTEREST_GRID }
                            // indexOfFirst gives -1 when no module is an interest grid, and then
                            // the editions list is used unchanged; for items [A, GRID, B] the
                            // offset is 1, and inserting there yields [A, CARD, GRID, B], so the
                            // card lands just before the first grid.
                            if (interestGridOffset == -1) initialList else {
                                val list = initialList.items.toMutableList()
                                list.add(
                                    element = InterestGridModuleEntity(
                                        interest = Interest2(
                                            interestId = -2050434857,
                                            title = this@DiscoverHomeIxveTra.dataGateway.formatString(
                                                "BESTSELLERS_CARD_TITLE"
                                            ),
                                            shortTitle = "",
                                            group = false,
                                            analyticsId = null
                                        ),
                                        analyticsId = null,
                                        imageURL = "",
                                        isBestsellerCard = true
                                    ),
                                    index = interestGridOffset
                                )
                                // The rebuilt list keeps the original list's title.
                                DefaultModuleList(list, initialList.title)
                            }
                        } else {
                            initialList
                        }

                    // This runs on every success path, so the repository receives exactly the list
                    // that is returned, with or without the bestsellers card.
                    this.dataGateway.setAccountState(updatedList = moduleList)
                    moduleList
                }
            SuccessModule(result)
        } catch (error: DataException) {
            // A missing failureInformation counts as not a connectivity failure, so such errors
            // are logged.
            val isNoInternet = error.failureInformation?.unableToReachServer ?: false
            if (!isNoInternet) {
                this.logger.error(
                    tag = this.name,
                    message = "Error trying to view Discover screen - ${error.message}",
                    exception = error
                )
            }
            ErrorMapper.toErrorResult(error)
        } catch (cancellation: CancellationException) {
            // This clause must come before the generic Exception catch, because
            // CancellationException is itself an Exception; rethrowing it lets coroutine
            // cancellation propagate instead of becoming an error result.
            throw cancellation
        } catch (error: Exception) {
            // Unlike data errors, these are logged at debug level only, but they are still mapped
            // to an error result.
            this.logger.debug(this.name, "generic error - ${error.message}")
            ErrorMapper.toErrorResult(error)
        })
    }
}
