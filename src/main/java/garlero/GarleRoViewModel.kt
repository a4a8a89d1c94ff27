/*
 * Holds the injected navigation use case and, on request, launches navigation to the home
 * destination in viewModelScope, so the launch is cancelled if the view model is cleared.
 */
package garlero

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di3.ServiceLocator
import javax.inject.Inject
import kotlinx.coroutines.launch
import billing.purchase.NavigationEvents

/**
 * View model for [GarleRoModule]
 */
class GarleRoViewModel : ViewModel() {

    @Inject
    lateinit var caseToHandleGarleRoCtaTap: NavigationEvents

    init {
        // Injection runs in init, so caseToHandleGarleRoCtaTap is set before navigateHome can read
        // it.
        ServiceLocator.get().inject(this)
    }

    /**
     * Launch the navigation to Home
     */
    fun navigateHome() {
        viewModelScope.launch {
            caseToHandleGarleRoCtaTap.launch(NavigationEvents.NavigationInput(
                NavigationEvents.NavigationDestination.HOME))
        }
    }
}
