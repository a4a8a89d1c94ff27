/*
 * Sends one update-payment-info request by passing true to an injected handler.
 */
package account.settings

import androidx.lifecycle.ViewModel
import app.di3.ServiceLocator
import app.discovery.events.MethodEvents
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UpdatePaymentInfoViewModel : ViewModel() {

    @Inject
    lateinit var caseToNavigateUpdatePaymentInfo: MethodEvents

    init {
        ServiceLocator.get().inject(this)
    }

    /**
     * A fresh Main scope, not viewModelScope, so clearing the ViewModel does not cancel it.
     */
    fun updatePaymentInfo() = CoroutineScope(Dispatchers.Main).launch {
        caseToNavigateUpdatePaymentInfo.launch(true)
    }
}
