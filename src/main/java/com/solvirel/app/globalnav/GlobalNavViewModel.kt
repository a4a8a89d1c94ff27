/*
 * Keeps the state behind the app's global tab bar: the selected tab, the subscription flag, mini
 * player visibility and the combined TabsModel the UI draws. Tab selection and mini player
 * visibility sit in companion-level LiveData, so every instance of the view model reads and writes
 * the same values. Dependencies are injected at the end of init, and initialize must run
 * afterwards to start collecting the sync, navigation-state and mini-player flows. navigateTo sets
 * the selected tab first, then runs the navigation use case and posts a tab change event once that
 * call returns.
 */
package com.solvirel.app.globalnav

import abtest.AbTestExperiment
import abtest.AbTestManager
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solvirel.app.SolvirelApp
import com.solvirel.app.build.BuildConfig
import app.data.AppRepository
import app.di3.ServiceLocator
import app.reader.errors.DataException
import app.viewer.events.MiniPlayerVisibilityEvents
import app.docs.filter.ChangeFilter as IChangeFilter
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import launcher.launchSilent
import logger.Logger
import app.injection2.Log
import app.model.ExternalDependantObject
import app.model.TabDestination
import navigation2.NavigationEvents as INavigationEvents
import navigation2.NavigationState as INavigationState
import app.resources.AppResourceIds

class GlobalNavViewModel : ViewModel() {

    /**
     * These LiveData live in the companion object, so they outlive any single view model and are
     * shared by all of them.
     */
    companion object {
        private val selectedTabState = MutableLiveData(MenuTab.HOME)
        private val tabChangeEvent = MutableLiveData<MenuTab?>(null)
        private val miniPlayerVisibleState = MutableLiveData(false)

        fun publishTab(menuTab: MenuTab) {
            // setValue updates observers at once and must run on the main thread, while postValue
            // queues the event, so observers see the new tab before the event arrives.
            selectedTabState.value = menuTab
            tabChangeEvent.postValue(menuTab)
        }

        fun rememberTab(menuTab: MenuTab) = publishTab(menuTab)
    }

    private val miniPlayerHiddenState = MutableLiveData(false)
    val miniPlayerHidden: LiveData<Boolean> = miniPlayerHiddenState

    val miniPlayerVisibleLive: LiveData<Boolean> = miniPlayerVisibleState

    val selectedTab: LiveData<MenuTab> = selectedTabState
    val tabChangeEventLive: LiveData<MenuTab?> = tabChangeEvent
    private val subscribedState = MutableLiveData(false)
    val globalNavTabs = MediatorLiveData<TabsModel>()

    private val aiAssistantEnabledState = MutableLiveData(false)
    val aiAssistantEnabled: LiveData<Boolean> = aiAssistantEnabledState

    init {
        // The tab and subscription sources each rebuild the whole TabsModel, so a change to either
        // one re-emits it. The non-null assertions hold because both LiveData start with a value,
        // HOME and false.
        globalNavTabs.addSource(selectedTab) { tab ->
            Log.debugWithTag("GlobalNavFragment", "Changing Global Navbar Tab $tab")
            // The AI flag needs all three: the experiment is treated, the user is subscribed and
            // the build is premium. For example, a subscribed user in a non-premium build gets
            // false.
            val isUserProAiEnabled =
                isAiAssistantExperienceEnabled() && subscribedState.value!! && BuildConfig.isPremium()
            globalNavTabs.value = TabsModel(
                tab!!,
                subscribedState.value!!,
                isUserProAiEnabled
            )
        }
        globalNavTabs.addSource(subscribedState) { subscribed ->
            val isUserProAiEnabled =
                isAiAssistantExperienceEnabled() && subscribed!! && BuildConfig.isPremium()
            globalNavTabs.value =
                TabsModel(selectedTab.value!!, subscribed!!, isUserProAiEnabled)
        }
        // Injection runs after the sources are added. The lateinit use cases below are only
        // touched later, from initialize and navigateTo.
        ServiceLocator.get().inject(this)
    }

    @Inject
    lateinit var navigateTabCase: INavigationEvents

    @Inject
    lateinit var newInSavedCase: IChangeFilter

    @Inject
    lateinit var viewGlobalNavCase: INavigationState

    @Inject
    lateinit var dataGateway: AppRepository

    @Inject
    lateinit var logger: Logger

    @Inject
    lateinit var viewAudioMiniPlayerVisibility: MiniPlayerVisibilityEvents

    val currentTab: MenuTab
        get() = selectedTab.value ?: MenuTab.HOME

    fun isMiniPlayerHidden(): Boolean = miniPlayerHidden.value ?: true

    fun hideMiniPlayer() {
        miniPlayerHiddenState.value = false
    }

    fun showMiniPlayer() {
        miniPlayerHiddenState.value = true
    }

    fun initialize(menuTab: MenuTab?) {
        menuTab?.let {
            selectedTabState.value = it
        }
        observeNewInSaved()
        observeGlobalNavCase()
        observeAudioMiniPlayerVisibility()
    }

    fun navigateToTab(menuTab: MenuTab) {
        navigateTo(menuTab, force = true)
    }

    fun navigateTo(
        menuTab: MenuTab,
        triggerAnalytic: Boolean = true,
        force: Boolean = false,
        bundle: Bundle? = null
    ) {
        // Unless force is set, picking the tab that is already selected does nothing.
        // navigateToTab passes force so that a repeat tap still navigates.
        if (!force && menuTab == selectedTab.value) return

        selectedTabState.value = menuTab

        // The selected tab is already LIBRARY here, so updateMiniPlayerVisibility sets visibility
        // to false whatever argument it gets.
        if (menuTab == MenuTab.LIBRARY) {
            updateMiniPlayerVisibility(false)
        }

        launchSilent(viewModelScope.coroutineContext) {
            navigateTabCase.launch(
                INavigationEvents.NavigationInput(
                    menuTab.toNavItem(),
                    triggerAnalytic,
                    ExternalDependantObject(bundle)
                )
            )
            // The event carries the tab current when the use case returns, which can differ from
            // menuTab if another navigation happened meanwhile.
            tabChangeEvent.postValue(selectedTabState.value)
        }
    }

    fun getSearchSessionId(): String =
        try {
            dataGateway.resetOnboarding()
            dataGateway.versionName
        } catch (ex: DataException) {
            ex.failureInformation?.takeIf { it.isUnableToReachServer }
                ?: logger.logError("GlobalNavViewModel", "Search session failed to be retrieved - ${ex.message}", ex)
            ""
        }

    private fun isAiAssistantExperienceEnabled(): Boolean =
        AbTestManager.getInstance()
            .getAssignment(
                SolvirelApp.getInstance(),
                AbTestExperiment.ai_assistant_experience
            )
            .treated

    data class TabsModel(val currentTab: MenuTab, val isSubscribed: Boolean, val isAiAssistantEnabled: Boolean)

    private fun observeAudioMiniPlayerVisibility() {
        viewModelScope.launch {
            // collectLatest drops work for an older emission when a newer value arrives, so only
            // the latest value is written.
            viewAudioMiniPlayerVisibility.launch(Unit).collectLatest { isVisible ->
                aiAssistantEnabledState.value = isVisible
            }
        }
    }

    /**
     * Only DocStatus results with isInSaved set turn the mini player on. Every other status is
     * ignored and never turns it off.
     */
    private fun observeNewInSaved() {
        launchSilent(viewModelScope.coroutineContext) {
            newInSavedCase.launch(IChangeFilter.Scope.AllNewChangesScope)
                .collectLatest { syncStatus ->
                    when (syncStatus) {
                        is IChangeFilter.SyncStatus.DocStatus -> {
                            if (syncStatus.isInSaved) {
                                updateMiniPlayerVisibility(true)
                            }
                        }
                        else -> Unit
                    }
                }
        }
    }

    private fun observeGlobalNavCase() {
        launchSilent(viewModelScope.coroutineContext) {
            // The use case is awaited once, and its two flows are then collected in separate
            // coroutines so neither blocks the other.
            val navOutput: INavigationState.NavigationOutput = viewGlobalNavCase.launch(Unit)
            viewModelScope.launch {
                // A null item is skipped. Because force is false, an emission of the tab already
                // selected does not navigate again, so it does not trigger a second navigation use
                // case call.
                navOutput.currentNavTabFlow.collectLatest { navItem ->
                    navigateTo(MenuTab.fromNavTab(navItem ?: return@collectLatest), true, false, null)
                }
            }
            viewModelScope.launch {
                navOutput.isSubscribedFlow.collectLatest { newState ->
                    subscribedState.value = newState
                }
            }
        }
    }

    private fun updateMiniPlayerVisibility(visible: Boolean) {
        // LIBRARY always hides the mini player. For example, a request for true while on LIBRARY
        // stores false, and the same request on HOME stores true.
        miniPlayerVisibleState.value = if (currentTab == MenuTab.LIBRARY) false else visible
    }

    enum class MenuTab {
        LIBRARY, HOME, ACCOUNT, TOP_CHARTS, AI_ASSISTANT, BROWSE;

        /**
         * The when covers every constant, so adding a tab fails to compile until it gets a label
         * and a destination.
         */
        val labelRes: Int
            get() = when (this) {
                LIBRARY -> AppResourceIds.tab_library
                HOME -> AppResourceIds.tab_home
                ACCOUNT -> AppResourceIds.tab_account
                TOP_CHARTS -> AppResourceIds.tab_top_charts
                BROWSE -> AppResourceIds.tab_browse
                AI_ASSISTANT -> AppResourceIds.tab_ai_assistant
            }

        fun toNavItem(): TabDestination = when (this) {
            LIBRARY -> TabDestination.LibraryTab
            HOME -> TabDestination.HomeTab()
            ACCOUNT -> TabDestination.AccountTab
            TOP_CHARTS -> TabDestination.TopChartsTab
            BROWSE -> TabDestination.BrowseTab
            AI_ASSISTANT -> TabDestination.AiAssistantTab
        }

        companion object {
            /**
             * A null name gives HOME. valueOf is case-sensitive, so "BROWSE" maps to BROWSE, while
             * "Browse" throws and falls back to HOME after a fatal log.
             */
            fun fromString(name: String?): MenuTab = name?.let {
                try {
                    valueOf(it)
                } catch (ex: IllegalArgumentException) {
                    val error = "fromString: unrecognized MenuTab %s"
                    Log.fatalWithException(
                        String.format(error, it),
                        ex
                    )
                    HOME
                }
            } ?: HOME

            fun fromName(name: String?): MenuTab = fromString(name)

            fun fromNavTab(menuTab: TabDestination): MenuTab = when (menuTab) {
                TabDestination.AccountTab -> ACCOUNT
                TabDestination.BrowseTab -> BROWSE
                is TabDestination.HomeTab -> HOME
                TabDestination.LibraryTab -> LIBRARY
                TabDestination.TopChartsTab -> TOP_CHARTS
                TabDestination.AiAssistantTab -> AI_ASSISTANT
            }
        }
    }
}
