/*
 * Backs a manage-subscription drawer. It holds the drawer's display state and passes user actions
 * to injected use cases, each run on viewModelScope. updateViewState must supply a state first,
 * because showCancelPaymentFlow reads that state to choose its request. The cancel and FAQ actions
 * both ask for the drawer to hide before they continue.
 */
package account.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.AnalyticsTracker
import app.di3.ServiceLocator
import app.discovery.events.ManagedFeatureHost as HideManageSubscriptionDrawerUseCase
import app.discovery.events.ManageSubscriptionState
import app.discovery.events.ManageSubscriptionState as LoadSubscriptionStateUseCase
import app.discovery.events.AccountKeys
import app.discovery.events.SubscriptionDrawer
import billing.purchase.CancelPayment
import java.io.Serializable
import javax.inject.Inject
import kotlinx.coroutines.launch

class ManageSubscriptionViewModel : ViewModel() {

    @Inject
    lateinit var caseToNavigateAuthenticateUrl: AccountKeys

    @Inject
    lateinit var caseToShowCancelPayment: CancelPayment

    @Inject
    lateinit var caseToShowFAQArticle: SubscriptionDrawer

    @Inject
    lateinit var caseToLoadSubscriptionState: LoadSubscriptionStateUseCase

    @Inject
    lateinit var caseToHideManageSubscriptionDrawer: HideManageSubscriptionDrawerUseCase

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    /**
     * Holds null until updateViewState receives a matching state, and goes back to null when it
     * receives anything else.
     */
    private val mutableViewState = MutableLiveData<ManageSubscriptionViewState?>()

    val viewState: LiveData<ManageSubscriptionViewState?>
        get() = mutableViewState

    init {
        // Fills every @Inject field, so the lateinit fields can be read only after this runs.
        ServiceLocator.get().inject(this)
    }

    fun hideManageSubscriptionDrawer() {
        viewModelScope.launch {
            caseToHideManageSubscriptionDrawer(Unit)
        }
    }

    fun navigateAuthenticateUrl() {
        viewModelScope.launch {
            caseToNavigateAuthenticateUrl(AccountKeys.Section.Account)
        }
    }

    fun showCancelPaymentFlow() {
        viewModelScope.launch {
            // This starts a separate coroutine, so the hide request is launched but not awaited
            // before the cancel flow starts.
            hideManageSubscriptionDrawer()
            // A state must already be set, or !! throws. isTrialer true picks the trialer request
            // and false picks the other one.
            with(viewState.value!!) {
                if (isTrialer) {
                    caseToShowCancelPayment(CancelPayment.Request.MANAGE_SUBSCRIPTION_DRAWER_TRIALER)
                } else {
                    caseToShowCancelPayment(CancelPayment.Request.MANAGE_SUBSCRIPTION_DRAWER_RGU)
                }
            }
        }
    }

    fun openFaqArticle() {
        viewModelScope.launch {
            hideManageSubscriptionDrawer()
            caseToShowFAQArticle.handleAction(210134046L, false, SubscriptionDrawer.SubscriptionDrawerAction.MANAGE_SUBSCRIPTION_DRAWER)
        }
    }

    fun updateViewState(any: Serializable?) {
        // This is a safe cast: null or any other Serializable gives null, which clears the shown
        // state.
        val state = any as? ManageSubscriptionState.ManageSubscriptionViewState
        mutableViewState.value = state?.toManageSubscriptionViewState()
    }

    data class ManageSubscriptionViewState(
        val isTrialer: Boolean,
        val title: String,
        val subtitle: String,
        val additionalText: String,
        val clickableLinks: List<String>,
        val showGraphic: Boolean,
    )

    companion object
}
