/*
 * Gives the AI assistant tooltip two actions: opening the browse tab and closing the tooltip. Each
 * action launches its injected use case in viewModelScope, so a call still pending is cancelled
 * when the view model is cleared.
 */
package app.aiassistant

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di3.ServiceLocator
import app.feedback.TooltipActionContract
import app.model.TabDestination
import javax.inject.Inject
import kotlinx.coroutines.launch
import navigation2.NavigationEvents

class AiAssistantTooltipViewModel : ViewModel() {

    init {
        // Fills the lateinit fields at construction, before any action can run.
        ServiceLocator.get().injectAiAssistantTooltipViewModel(this)
    }

    @Inject
    lateinit var caseToNavigateGlobalTab: NavigationEvents

    @Inject
    lateinit var caseToCloseAiAssistantTooltip: TooltipActionContract

    fun navigateToGlobalTab() = viewModelScope.launch {
        caseToNavigateGlobalTab.launch(
            NavigationEvents.NavigationInput(
                tab = TabDestination.BrowseTab
            )
        )
    }

    fun closeAiAssistantTooltip() = viewModelScope.launch {
        caseToCloseAiAssistantTooltip.launch(Unit)
    }
}
