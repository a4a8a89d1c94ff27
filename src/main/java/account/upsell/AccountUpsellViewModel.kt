/*
 * Starts the account flow from a document: navigateToBookPage runs the injected navigation case
 * through launchWithCallbacks with the document id, the book page screen name and a standard
 * paywall trigger.
 */
package account.upsell

import androidx.lifecycle.ViewModel
import app.di3.ServiceLocator
import app.document.state.AccountFlowNavigation
import app.model.PaywallTrigger
import app.model.ScreenName
import app.viewmodel.launchWithCallbacks
import javax.inject.Inject

class AccountUpsellViewModel : ViewModel() {

    @Inject
    lateinit var caseToNavigateToAccountUpsell: AccountFlowNavigation

    init {
        ServiceLocator.get().inject(this)
    }

    fun navigateToBookPage(docId: Int) {
        launchWithCallbacks {
            caseToNavigateToAccountUpsell(AccountFlowNavigation.AccountFlowLaunch.FromDocument(docId, ScreenName.BOOKPAGE, PaywallTrigger.STANDARD_ACTION))
        }
    }
}
