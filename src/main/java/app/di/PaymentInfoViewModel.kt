/*
 * Runs the injected MethodEvents with true on the view model's coroutine scope when asked; the
 * init block injects it through ServiceLocator, so the field is set before any call.
 */
package app.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.discovery.events.MethodEvents
import app.di3.ServiceLocator
import javax.inject.Inject
import kotlinx.coroutines.launch

class PaymentInfoViewModel : ViewModel() {

    @Inject
    lateinit var caseToNavigateUpdatePaymentInfo: MethodEvents

    init {
        ServiceLocator.get().inject(this)
    }

    fun navigateToUpdatePaymentInfo() {
        viewModelScope.launch {
            caseToNavigateUpdatePaymentInfo(true)
        }
    }
}
