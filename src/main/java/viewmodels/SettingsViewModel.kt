/*
 * Builds the top-level settings rows from the states that the injected BuildInfo flow emits,
 * publishes them through a LiveData, and turns row taps into launches of the injected route
 * objects. Nothing loads until setItemSpacing is called, and each load cancels the previous
 * collection and clears the dismissed row kinds. Dismissals hide rows by their runtime class, both
 * in the list on screen and in every later emission of the same load. The logo, bear and device id
 * taps forward to the secret settings route.
 */
package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di3.ServiceLocator
import app.model.HomeHeader
import app.model.ScreenSource
import app.model.SettingsItem
import app.model.SubscriptionState
import app.navigation2.BuildInfo
import app.navigation2.ErrorPrompt
import app.navigation2.FeedRoute
import app.navigation2.GridRoute
import app.navigation2.LibraryRoute
import app.navigation2.ListRoute
import app.navigation2.LogoutPrompt
import app.navigation2.NavDestination
import app.navigation2.NavigationResult
import app.navigation2.ProfileRoute
import app.navigation2.ReaderRoute
import app.navigation2.RetryPrompt
import app.navigation2.SearchRoute
import app.navigation2.SettingsRoute
import app.navigation2.ShelfRoute
import app.navigation2.SyncPrompt
import app.navigation2.TrustCheck
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ui.model.DisplayState

/**
 * The top-level settings list: its rows come from [BuildInfo] (greeting, subscription, one row per
 * setting with its copy, build info); a tapped row opens its settings screen, and the logo taps
 * feed the secret settings sequence.
 */
class SettingsViewModel : ViewModel() {

    /** The rows shown, in order. */
    data class SettingsState(val items: List<DisplayState>)

    /**
     * These lateinit routes are filled by the ServiceLocator injection in init, so no load or tap
     * can reach them unset.
     */
    @Inject lateinit var topLevelSettings: BuildInfo
    @Inject lateinit var secretSettings: SettingsRoute
    @Inject lateinit var navigateAccount: RetryPrompt
    @Inject lateinit var navigateBrandSeparation: LogoutPrompt
    @Inject lateinit var navigateFaqSupport: GridRoute
    @Inject lateinit var reportIssue: NavigationResult
    @Inject lateinit var navigateAudiobookPreferences: SyncPrompt
    @Inject lateinit var navigateLanguage: FeedRoute
    @Inject lateinit var navigateDownloadSettings: ListRoute
    @Inject lateinit var navigateNotifications: ReaderRoute
    @Inject lateinit var navigatePrivacy: ProfileRoute
    @Inject lateinit var checkForUpdate: TrustCheck
    @Inject lateinit var navigateOpenSourceLicenses: LibraryRoute
    @Inject lateinit var navigateCurrentServer: ErrorPrompt
    @Inject lateinit var navigateDevFeatures: ShelfRoute
    @Inject lateinit var navigateDataViewer: NavDestination
    @Inject lateinit var navigateFeatureFlags: SearchRoute

    init {
        ServiceLocator.get().inject(this)
    }

    /**
     * Starts with no rows, so observers see an empty list until the first load emits.
     */
    private val mutableState = MutableLiveData(SettingsState(emptyList()))
    val state: LiveData<SettingsState> = mutableState

    private var itemSpacing = 0
    /**
     * The collecting job of the current load, kept so that a newer load can cancel it.
     */
    private var loading: Job? = null
    /** Rows the user dismissed stay hidden until the next load. */
    private val dismissed = mutableSetOf<Class<out DisplayState>>()

    /**
     * BuildInfo takes the spacing as its input, so a change reloads; this call is also what starts
     * the first load.
     */
    fun setItemSpacing(spacing: Int) {
        itemSpacing = spacing
        load()
    }

    private fun load() {
        // Cancelling first stops an older collection from publishing its rows over the new one.
        loading?.cancel()
        // Clearing here is what brings dismissed rows back on the next load.
        dismissed.clear()
        loading = viewModelScope.launch {
            // Each emission replaces the whole row list.
            topLevelSettings.launch(itemSpacing).collect { publish(toItems(it)) }
        }
    }

    private fun publish(items: List<DisplayState>) {
        // Filters by exact runtime class: after dismissing Idle, the Idle row is left out while
        // every ItemContent row stays.
        mutableState.value = SettingsState(items.filterNot { it.javaClass in dismissed })
    }

    private fun dismiss(kind: Class<out DisplayState>) {
        dismissed += kind
        // Refilters the rows already shown, so the hide takes effect without waiting for the next
        // emission.
        publish(mutableState.value?.items.orEmpty())
    }

    private fun toItems(state: BuildInfo.State): List<DisplayState> = when (state) {
        // Loading yields no rows, so the list empties while a load is running.
        BuildInfo.State.Loading -> emptyList()
        is BuildInfo.State.Success -> toItems(state.optionsWithCopy, state.header, state.buildMetadata,
            state.selectedLanguageName, state.currentQaServer, state.subscriptionPlanInfo, state.brandIdentity)
        is BuildInfo.State.FailedInAtLeastOne -> toItems(state.optionsWithCopyKnown, state.header, state.buildMetadata,
            state.selectedLanguageName, state.currentQaServer, state.subscriptionPlanInfo, state.brandIdentity)
    }

    private fun toItems(
        options: Map<*, *>,
        header: HomeHeader?,
        buildMetadata: app.model.BuildMetadata,
        language: String,
        qaServer: String,
        subscription: SubscriptionState?,
        brand: app.model.Brand,
    ): List<DisplayState> {
        // Row order is the greeting (only for a Profile header), then the subscription row, then
        // one row per option in the map's iteration order, then build info last.
        val items = mutableListOf<DisplayState>()
        if (header is HomeHeader.Profile) items += DisplayState.Greeting(header.greeting, header.imageUri)
        when (subscription) {
            SubscriptionState.Idle -> items += DisplayState.Idle
            is SubscriptionState.SubscriptionCanManagePlans -> items += with(subscription) {
                DisplayState.SubscriptionPlans.ActiveSubscriptionCanManagePlans(
                    planTitle, planDescription, unlocksAvailable, unlocksDescription, showUnlocks)
            }
            is SubscriptionState.SubscriptionCannotManagePlans -> items += with(subscription) {
                DisplayState.SubscriptionPlans.ActiveSubscriptionCannotManagePlans(
                    planTitle, planDescription, unlocksAvailable, unlocksDescription, showUnlocks)
            }
            null -> Unit
        }
        options.forEach { (option, copy) ->
            val item = option as SettingsItem
            // Only the language and server rows carry a current value beside their copy; every
            // other row gets null.
            val value = when (item) {
                SettingsItem.LANGUAGE_SETTINGS -> language
                SettingsItem.CURRENT_SERVER -> qaServer
                else -> null
            }
            // The ordinal is the row's click index, which onOptionSelected maps back through
            // SettingsItem.entries.
            items += DisplayState.ItemContent(copy as String, value, item.ordinal)
        }
        items += with(buildMetadata) { DisplayState.BuildInfo(environmentName, versionName, gitRevision, deviceId, brand.code) }
        return items
    }

    /** Opens the screen of the setting row at [clickIndex] (its SettingsItem ordinal). */
    fun onOptionSelected(clickIndex: Int) {
        // The index must be a valid SettingsItem ordinal; an out-of-range value throws before any
        // coroutine starts.
        val item = SettingsItem.entries[clickIndex]
        viewModelScope.launch {
            when (item) {
                SettingsItem.ACCOUNT_SETTINGS -> navigateAccount.launch(Unit)
                SettingsItem.BRAND_SEPARATION_FAQ -> navigateBrandSeparation.launch(Unit)
                SettingsItem.FAQ_SUPPORT -> navigateFaqSupport.launch(Unit)
                SettingsItem.REPORT_ISSUE -> reportIssue.launch(NavigationResult.In(ScreenSource.ACCOUNTS_TAB))
                SettingsItem.AUDIOBOOK_PREFERENCES -> navigateAudiobookPreferences.launch(Unit)
                SettingsItem.LANGUAGE_SETTINGS -> navigateLanguage.launch(Unit)
                SettingsItem.DOWNLOAD_SETTINGS -> navigateDownloadSettings.launch(Unit)
                SettingsItem.NOTIFICATION_SETTINGS -> navigateNotifications.launch(ReaderRoute.ReaderTab.SETTINGS)
                SettingsItem.PRIVACY_SETTINGS -> navigatePrivacy.launch(Unit)
                // Marks the check as asked for by the user, not started in the background.
                SettingsItem.CHECK_FOR_UPDATE -> checkForUpdate.launch(TrustCheck.CheckInput(hasUserRequestedThisCheck = true))
                SettingsItem.OPEN_SOURCE_LIBRARIES -> {
                    // The first tap of the secret settings sequence.
                    secretSettings.launch(SettingsRoute.SettingsItem.OPEN_SOURCE_LICENSES)
                    // Runs after the secret tap is recorded, in the same coroutine.
                    navigateOpenSourceLicenses.launch(Unit)
                }
                SettingsItem.CURRENT_SERVER -> navigateCurrentServer.launch(Unit)
                SettingsItem.DEV_FEATURES -> navigateDevFeatures.launch(Unit)
                SettingsItem.DATA_VIEWER -> navigateDataViewer.launch(Unit)
                SettingsItem.REMOTE_FEATURE_FLAGS -> navigateFeatureFlags.launch(Unit)
                // This entry opens nothing from the list.
                SettingsItem.SECRET_CONFIGURATION_PAGE -> Unit
            }
        }
    }

    /** The greeting opens the account settings. */
    fun onTap() = onOptionSelected(SettingsItem.ACCOUNT_SETTINGS.ordinal)

    fun onSolvirelLogoClick() = secretTap(SettingsRoute.SettingsItem.SETTINGS_SOLVIREL_LOGO)

    fun onBearClick() = secretTap(SettingsRoute.SettingsItem.SETTINGS_BEAR)

    fun onDeviceIdClick() = secretTap(SettingsRoute.SettingsItem.LONG_PRESS_NOTIFICATIONS_BG)

    /**
     * Launches in viewModelScope, so a tap after the view model is cleared does nothing.
     */
    private fun secretTap(item: SettingsRoute.SettingsItem) {
        viewModelScope.launch { secretSettings.launch(item) }
    }

    /** Reloads the rows (the signed-out shelf's refresh). */
    fun onRefresh() = load()

    /**
     * Hides the Idle subscription row until the next load.
     */
    fun onShelfDismiss() = dismiss(DisplayState.Idle::class.java)

    fun onSelect() = dismiss(DisplayState.Closed::class.java)

    fun onDismiss() = dismiss(DisplayState.SubscriptionPlans.Unavailable::class.java)

    /**
     * Hides the can-manage-plans subscription row until the next load.
     */
    fun onActionDismiss() = dismiss(DisplayState.SubscriptionPlans.ActiveSubscriptionCanManagePlans::class.java)
}
