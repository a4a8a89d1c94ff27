/*
 * Sends the user to account, renewal, unpause or payment-update screens by calling an injected
 * navigation handler inside viewModelScope. Each navigate method returns the launched Job so
 * callers can wait on or cancel it, and the work stops when the ViewModel is cleared. The service
 * locator fills the four handlers at construction.
 */
package app.browse

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.EntryPoint
import app.model.PromoFormat
import app.model.ScreenName
import app.discovery.events.MethodEvents
import app.discovery.events.NavigationHandler
import billing.purchase.PaymentMethodEvents
import billing.purchase.PaymentMethodView
import app.di3.ServiceLocator
import com.solvirel.domain.entities.NavigationDestinations
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SubscriptionNavigationViewModel : ViewModel() {

    lateinit var caseToNavigateRenewSubscription: PaymentMethodEvents

    lateinit var caseToNavigateSimpleDestination: NavigationHandler

    lateinit var caseToNavigateUnpauseSubscription: PaymentMethodView

    lateinit var caseToNavigateUpdatePaymentInfo: MethodEvents

    init {
        ServiceLocator.get().injectSubscriptionNavigationViewModel(this)
    }

    /**
     * The source screen is passed unchanged into the modal destination, together with a fixed
     * second argument.
     */
    fun navigateToAccountFlowModal(source: ScreenName): Job {
        return viewModelScope.launch {
            caseToNavigateSimpleDestination.invoke(
                NavigationDestinations.AccountFlowModal(
                    source,
                    -1
                )
            )
        }
    }

    fun navigateToRenewSubscription(): Job {
        return viewModelScope.launch {
            // Renewal and unpause pass the same home-page entry point and button promo format, so
            // both inputs name a home-page button as their origin.
            caseToNavigateRenewSubscription.invoke(PaymentMethodEvents.KindDisplayInput(EntryPoint.HOME_PAGE, PromoFormat.BUTTON))
        }
    }

    fun navigateToUnpauseSubscription(): Job {
        return viewModelScope.launch {
            caseToNavigateUnpauseSubscription(
                PaymentMethodView.ViewInput(
                    EntryPoint.HOME_PAGE,
                    PromoFormat.BUTTON
                )
            )
        }
    }

    fun navigateToUpdatePaymentInfo(): Job {
        return viewModelScope.launch {
            caseToNavigateUpdatePaymentInfo(true)
        }
    }
}
