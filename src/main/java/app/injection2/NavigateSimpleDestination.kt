/*
 * Fires one fixed navigation, a LOGIN account flow tagged with the DEEPLINK screen name, on a new
 * parentless Default-dispatcher scope and returns its Job.
 */
package app.injection2

import app.discovery.events.NavigationHandler
import app.model.AuthFlow
import app.model.ScreenName
import com.solvirel.domain.entities.NavigationDestinations
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object NavigateSimpleDestination {

    fun navigateSimpleDestination(caseToNavigateSimpleDestination: NavigationHandler): Job {
        return CoroutineScope(Dispatchers.Default).launch {
            // Every call sends these same positional arguments; nothing from the caller reaches
            // the destination.
            caseToNavigateSimpleDestination.navigate(
                NavigationDestinations.AccountFlow(
                    ScreenName.DEEPLINK,
                    null,
                    AuthFlow.LOGIN,
                    null,
                    true
                )
            )
        }

    }
}
