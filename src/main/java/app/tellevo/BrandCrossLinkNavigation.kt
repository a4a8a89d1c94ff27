/*
 * Reads the repository's current navigation target and picks the other of the two brands. It then
 * passes that brand, with the input's destination and referrer, to the navigation handler. The
 * handler's boolean answer becomes Success or Failure.
 */
package app.tellevo

import app.base.BaseUseCase
import app.data.AppRepository
import app.data.NavigationHandler
import app.discovery.events.RemoteNavigation
import app.logging.Logger2
import app.model.Brand

class BrandCrossLinkNavigation(
    private val dataGateway: AppRepository,
    private val crosslinkNavigator: NavigationHandler,
    logger: Logger2
) : BaseUseCase<RemoteNavigation.RemoteNavigationInput, RemoteNavigation.Result>(logger), RemoteNavigation {

    override val fallback = RemoteNavigation.Result.Failure
    override val name: String = "CaseToNavigateBrandCrossLinkImpl"

    override suspend fun execute(input: RemoteNavigation.RemoteNavigationInput): RemoteNavigation.Result {
        val crosslinkDestination = input.remoteDestination
        val crosslinkBrand = toggleProductType()
        val referrer = input.referrer

        val success = crosslinkNavigator.navigate(
            destinations = crosslinkDestination,
            brand = crosslinkBrand,
            referrer = referrer
        )

        return if(success) RemoteNavigation.Result.Success else RemoteNavigation.Result.Failure
    }

    private fun toggleProductType(): Brand {
        // The when has no else, so it compiles only while these two branches cover every Brand.
        // For example, a target of PREMIUM sends the cross-link to DOCUMENTS.
        return when(dataGateway.getNavigationTarget()) {
            Brand.PREMIUM -> Brand.DOCUMENTS
            Brand.DOCUMENTS -> Brand.PREMIUM
        }
    }
}
