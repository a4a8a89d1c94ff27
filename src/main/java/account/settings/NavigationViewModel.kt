/*
 * Starts login navigation in one of two ways and then notifies callback about two seconds later on
 * the main thread. The first way resolves login options through the fetcher with a standard
 * paywall trigger. The second forwards a deeplink and then opens the account flow for login. The
 * service locator fills the injected collaborators at construction.
 */
package account.settings

import androidx.lifecycle.ViewModel

import app.checkout.Fetcher

import app.discovery.events.NavigationHandler

import app.di3.ServiceLocator

import app.model.AccountFlowAnalyticsData
import app.model.AuthFlow
import app.model.PaywallTrigger
import app.model.ScreenName

import com.solvirel.domain.entities.NavigationDestinations

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import state.DeeplinkEvents

/**
 * Provides navigation to the login options via Deeplink
 */
class NavigationViewModel: ViewModel() {

    /**
     * Callback when the NavigationViewModel has finished its work
     */
    var callback: (() -> Unit)? = null


    @Inject
    lateinit var caseToNavigateLoginOptions: Fetcher
    @Inject
    lateinit var caseToNavigateDeepLink: DeeplinkEvents
    @Inject
    lateinit var caseToNavigateSimpleDestination: NavigationHandler

    init {
        ServiceLocator.get().inject(this)
    }

    /**
     * Trigger login option navigation and reset state
     */
    fun launchNavigation() {
        // This work runs on a new scope that is not tied to the ViewModel, so it keeps running
        // after the ViewModel is cleared.
        CoroutineScope(Dispatchers.Default).launch {
            caseToNavigateLoginOptions.resolve(
                PaywallTrigger.STANDARD_ACTION,
                AccountFlowAnalyticsData(
                    flowId = null,
                    page = null,
                    action = null,
                    eligiblePlans = emptyList(),
                    selectedPlan = null,
                    documentId = null,
                    subscribePageVersion = 2
                )
            )
        }
        // Notify the callback after a short delay
        CoroutineScope(Dispatchers.Main).launch {
            // This timer starts at the same time as the resolve call above, so the callback fires
            // after two seconds whether or not that call has finished.
            delay(2000L)
            // The callback is read when the delay ends, so a callback set or cleared during the
            // wait is the one that counts.
            callback?.invoke()
        }
    }

    /**
     * Launch deeplink navigation, trigger regular navigation for Login Options, and reset state
     *
     * @param appDeeplinkUrl: String deeplink
     */
    fun openDeeplink(appDeeplinkUrl: String) {
        CoroutineScope(Dispatchers.Default).launch {
            caseToNavigateDeepLink.launch(
                DeeplinkEvents.In(
                    appDeeplinkUrl
                )
            )

            // This runs in the same coroutine after the deeplink launch returns, opening the
            // account flow for login from the deeplink screen.
            caseToNavigateSimpleDestination.navigate(
                NavigationDestinations.AccountFlow(
                    ScreenName.DEEPLINK,
                    null,
                    AuthFlow.LOGIN,
                    null,
                    true,
                )
            )

            // Unlike launchNavigation, the two-second timer here starts only after both navigation
            // calls have returned.
            CoroutineScope(Dispatchers.Main).launch {
                delay(2000L)
                callback?.invoke()
            }
        }
    }
}
