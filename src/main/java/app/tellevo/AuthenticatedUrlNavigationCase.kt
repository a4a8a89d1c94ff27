/*
 * Builds an authenticated web page destination for a requested account section, navigates to it,
 * and returns Success or Failure. execute first checks a repository flag. It then reads one
 * section-specific value and four shared ones, and passes all five to the navigation controller. A
 * DataException from any of these calls is logged and becomes Failure.
 */
package app.tellevo

import app.base.BaseUseCase
import app.data.AppRepository
import app.data.NavigationController
import app.discovery.events.AccountKeys
import app.logging.Logger2
import app.reader.errors.DataException
import com.solvirel.domain.entities.NavigationDestinations

internal class AuthenticatedUrlNavigationCase(
    private val dataGateway: AppRepository,
    private val siteNavigator: NavigationController,
    logger: Logger2
) : BaseUseCase<AccountKeys.Section, AccountKeys.Result>(logger), AccountKeys {

    private val state: AccountKeys.Result = AccountKeys.Result.Failure

    private val tag = "CaseToNavigateAuthenticatedUrlImpl"

    override suspend fun execute(input: AccountKeys.Section): AccountKeys.Result {
        try {
            // Only an explicit false stops here, before any other repository read; the log reports
            // this case as the user not being logged in.
            if (dataGateway.isTablet() == false) {
                logger.logWarning(name, "User is not logged in")
                return AccountKeys.Result.Failure
            }
            // TransactionHistory reads clearDownloads and Account reads fetchInitialState; either
            // result becomes the third AuthenticatedWebpage argument.
            val tokenPropert = when (input) {
                AccountKeys.Section.TransactionHistory -> dataGateway.clearDownloads()
                AccountKeys.Section.Account -> dataGateway.fetchInitialState()
            }
            val authToken = dataGateway.fetchCurrentUser()
            val driverId = dataGateway.fetchUserProfile()
            val tz = dataGateway.getTimezone()
            val agnet = dataGateway.getUserAgent()

            val path =
                NavigationDestinations.AuthenticatedWebpage(authToken, driverId, tokenPropert, tz, agnet)

            // navigateTo returning false yields Failure with a warning; true yields Success.
            return when (siteNavigator.navigateTo(path) == false) {
                true -> {
                    logger.logWarning(name, "Failed to navigate to webview")
                    AccountKeys.Result.Failure
                }

                false -> {
                    AccountKeys.Result.Success
                }
            }
        } catch (e: DataException) {
            logger.logException(name, "Error retrieving authentication information", e)
            return AccountKeys.Result.Failure
        }
    }

    override val fallback: AccountKeys.Result
        get() = state

    override val name: String
        get() = tag
}
