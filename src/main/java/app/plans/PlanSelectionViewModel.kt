/*
 * Drives the plan selection screen by loading the plan list, exposing it as list items, tracking
 * the selected plan's header and starting purchase or navigation flows through injected use cases.
 * The injected fields are filled in the initializer, so every method can use them. updatePlans
 * must finish successfully before selectPlan can find anything, because it fills the cached plan
 * states that selectPlan searches. Selecting a plan or expanding an FAQ entry rebuilds the item
 * list with changed copies. Purchases read their analytics context from the arguments bundle.
 */
package app.plans

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.di3.ServiceLocator
import app.discovery.events.NavigationHandler
import app.model.AccountFlowAnalyticsData
import app.model.PlanState
import app.model.ScreenName
import app.model.SubscriptionScreenState
import app.model.SubscriptionScreen2
import billing.purchase.HandlePlansErrorBannerTapUseCase
import billing.purchase.ListContract
import billing.purchase.PurchaseFlow
import plans.AnimationMode
import com.solvirel.domain.entities.NavigationDestinations
import javax.inject.Inject
import kotlinx.coroutines.launch

class PlanSelectionViewModel(val arguments: Bundle) : ViewModel() {

    companion object {}

    /**
     * Raw plan states from the last successful load; null until updatePlans succeeds, and used
     * only to look plans up by product handle.
     */
    private var plans: List<PlanState>? = null
    private val mutableItems: MutableLiveData<List<PlanListItem>> = MutableLiveData(emptyList())
    val items: LiveData<List<PlanListItem>> = mutableItems

    private val mutableSelectedPlan: MutableLiveData<PlanListHeader?> = MutableLiveData()
    /**
     * Observers are only notified when the new header is not equal to the previous one, so
     * reselecting the same plan does not re-emit.
     */
    val selectedPlan: LiveData<PlanListHeader?> = mutableSelectedPlan.distinctUntilChanged()

    private val mutableToggleEvent = MutableLiveData<AnimationMode>()
    val toggleEvent: LiveData<AnimationMode> = mutableToggleEvent


    @field:Inject
    lateinit var ixveTraSubscriptionPlanList: ListContract

    @field:Inject
    lateinit var caseToNavigateSimpleDestination: NavigationHandler

    @field:Inject
    lateinit var caseToNavigateSubscribe: PurchaseFlow

    @field:Inject
    lateinit var caseToHandleTapOnPlansListErrorBanner: HandlePlansErrorBannerTapUseCase

    /**
     * Fills the lateinit fields above; any call that reaches them before this would throw.
     */
    init {
        ServiceLocator.get().inject(this)
    }

    fun loadBackUpSitePlans() {
        viewModelScope.launch {
            val destination = NavigationDestinations.ReturnBackUpSiteMap(null)
            caseToNavigateSimpleDestination.navigate(destination).await()
        }
    }

    fun updatePlans(context: Context) {
        viewModelScope.launch {
            val state = ixveTraSubscriptionPlanList.launch(Unit)
            if (state is ListContract.ListResult.Success) {
                // Only the first plan-list section counts; if there is none, plans becomes null
                // and no default header is chosen.
                val planList = state.list.filterIsInstance<SubscriptionScreenState.SubscriptionPlanList>().firstOrNull()
                this@PlanSelectionViewModel.plans = planList?.planList
                mutableItems.value = PaywallMappers.mapItems(state.list, context)
                val defaultPlan = this@PlanSelectionViewModel.plans?.firstOrNull {
                    it.isDefaultSelectedPlan
                }
                // When no plan is flagged as default, the selected header is cleared to null.
                mutableSelectedPlan.value = defaultPlan?.let {
                    PaywallMappers.buildHeader(defaultPlan, context)
                }
            } else if (state is ListContract.ListResult.Empty) {
            }
        }
    }

    fun handleErrorBannerTap() {
        viewModelScope.launch {
            caseToHandleTapOnPlansListErrorBanner.launch(Unit)
        }
    }

    fun toggleCollapsibleText(selectedItemPosition: Int?) {
        // Null collapses all FAQ entries; a position such as 2 marks only the FAQ item whose
        // position is 2 as selected.
        mutableToggleEvent.value = if (selectedItemPosition != null) AnimationMode.EXPAND_COLLAPSIBLE_TEXT_ITEM else AnimationMode.COLLAPSE_COLLAPSIBLE_TEXT_ITEM
        mutableItems.value = mutableItems.value?.map {
            if (it is PlanListItem.SubscriptionPlanListFaqItem) {
                it.copy(isSelected = selectedItemPosition != null && it.position == selectedItemPosition)
            } else it
        }
    }

    fun selectPlan(context: Context, productHandle: String) {
        // If plans is null or the handle is unknown, the header becomes null and the card loop
        // below deselects every card.
        val plan = plans?.firstOrNull { it.productHandle == productHandle }
        mutableSelectedPlan.value = plan?.let { PaywallMappers.buildHeader(it, context) }
        mutableItems.value = mutableItems.value?.map {
            if (it is PlanListItem.PlanCard) {
                it.withSelected(productHandle == it.productHandle)
            } else it
        }
    }

    fun startPlanSubscription(productHandle: String) {
        viewModelScope.launch {
            // The bundle carries the analytics flow data, the source screen and the referring
            // document id.
            val flowData = arguments.getSerializable("flow_data_entity") as AccountFlowAnalyticsData?
            val source = if (arguments.containsKey("flow_source")) {
                // The source is stored as an index into ScreenName's values; an absent key falls
                // back to UNKNOWN.
                ScreenName.values()[arguments.getInt("flow_source")]
            } else {
                ScreenName.UNKNOWN
            }
            // Uses -1 when no document id was passed.
            val docId = arguments.getInt("doc_id", -1)
            caseToNavigateSubscribe.launch(
                    PurchaseFlow.FlowInput(
                            flowData = flowData,
                            source = source,
                            referringDocId = docId,
                            productHandle = productHandle,
                            shouldShowConfirmationDialogIfNeeded = true,
                            subscriptionPurchaseSource = SubscriptionScreen2.PLAN_SELECTION))
        }
    }

    /**
     * Does nothing when no plan is selected.
     */
    fun startSelectedPlanSubscription() {
        mutableSelectedPlan.value?.let {
            startPlanSubscription(it.productHandle)
        }
    }
}
