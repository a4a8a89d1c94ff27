/*
 * Holds the splash screen's actions: checking unacknowledged purchases, going to the home tab and
 * resolving a deeplink. A deeplink ends either with a message plus home navigation or, when
 * pending, with nothing further. The work is done by case objects held in lateinit fields, so each
 * must be assigned before the method that uses it runs, or reading it throws
 * UninitializedPropertyAccessException. A pending link string can be stored and read back.
 */
package splash

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di3.ServiceLocator
import app.discovery.events.NavigationHandler
import app.model.ExternalDependantObject
import app.model.TabDestination
import app.model.UiMessage
import navigation2.NavigationEvents
import billing.purchase.PurchaseResult
import com.solvirel.domain.entities.NavigationDestinations
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import state.DeeplinkEvents

class SplashViewModel() : ViewModel() {

    init {
        // Runs before pendingLink's initializer below, because init blocks and property
        // initializers execute in declaration order.
        ServiceLocator.get().fetchServerTime(this)
    }

    lateinit var caseToCheckUnacknowledgedPurchases: PurchaseResult
    private var pendingLink: String? = null

    fun checkUnacknowledgedPurchases() =
        CoroutineScope(Dispatchers.Unconfined).launch {
            caseToCheckUnacknowledgedPurchases.launch(Unit)
        }

    lateinit var caseToNavigateHome: NavigationEvents
    lateinit var caseToNavigateDeeplink: DeeplinkEvents
    lateinit var caseToNavigateSimpleDestination: NavigationHandler

    fun navigateHomeFromSplash(deeplinkData: Bundle?) = viewModelScope.launch {
        val bundleObject = deeplinkData ?: Bundle()
        // When a bundle is given, this writes into the caller's own bundle, so the flag is also
        // visible to whoever passed it.
        bundleObject.putBoolean(KEY_IS_FROM_SPLASH, true)
        caseToNavigateHome.launch(
            NavigationEvents.NavigationInput(
                TabDestination.HomeTab(null),
                false,
                ExternalDependantObject(bundleObject)
            )
        )
    }

    fun handleDeeplink(link: String, deeplinkData: Bundle?) = viewModelScope.launch {
        // Failed and Ignored share the generic error message. In both non-pending branches the
        // message is launched first, and home navigation then starts in a separate coroutine.
        when (caseToNavigateDeeplink.launch(DeeplinkEvents.In(link))) {
            DeeplinkEvents.DeeplinkResult.Handled -> {
                caseToNavigateSimpleDestination.launch(NavigationDestinations.EphemeralMessage(UiMessage.DEEPLINK_DOCUMENT_DELETED))
                navigateHomeFromSplash(deeplinkData)
            }

            DeeplinkEvents.DeeplinkResult.Failed, DeeplinkEvents.DeeplinkResult.Ignored -> {
                caseToNavigateSimpleDestination.launch(NavigationDestinations.EphemeralMessage(UiMessage.SOMETHING_WENT_WRONG))
                navigateHomeFromSplash(deeplinkData)
            }

            // The deeplink case has already opened the link's destination.
            DeeplinkEvents.DeeplinkResult.Pending -> Unit
        }
    }

    fun getPendingLink() = pendingLink

    fun setPendingLink(deeplink: String?) {
        this.pendingLink = deeplink
    }

    companion object {
        const val KEY_IS_FROM_SPLASH = "is_from_splash"
    }
}
