/*
 * Backs a notification list screen by turning a stream of load results into a NotificationsState
 * published through the state LiveData. For each emission, loadNotifications converts a Success
 * result into items, awaits a second call whose result decides whether PlaceholderItem goes first,
 * and falls back to a single EmptyItem. Any other result sets state to null. The remaining methods
 * launch coroutines that call an injected object, and most of them log when the result is one
 * particular case. hideBanner edits the current state directly rather than reloading.
 */
package app.notificationcenter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di3.ServiceLocator
import app.docaction.DocumentNavigator
import app.model.Referrer
import app.model.ReferrerSource
import app.model.TabDestination
import app.navigation2.ReaderRoute
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.Logger2
import notificationcenter.NotificationItem
import notificationcenter.NotificationItem.EmptyItem
import notificationcenter.NotificationItem.PlaceholderItem
import notificationcenter.NotificationsState
import notificationcenter.toNotificationItems
import state.ActionState
import state.FollowState
import state.ItemsState
import state.LibraryState
import state.ProfileState
import state.ReviewState
import state.ShareEvents

class NotificationCenterViewModel : ViewModel() {
    private companion object {
        private const val dTAG = "NotificationCenterViewModel"
        /**
         * Only navigateToBookPage uses this value, passing referrer.value to executeAsync.
         */
        val referrer = ReferrerSource.REFERRER_NOTIFICATION_CENTER
    }

    // Injected dependencies
    @Inject
    lateinit var notificationsSettings: ReaderRoute
    @Inject
    lateinit var dLogger: Logger2
    @Inject
    lateinit var showNotificationBannerCase: LibraryState
    @Inject
    lateinit var hideNotificationBannerCase: ReviewState
    @Inject
    lateinit var caseToLoadNotifications: ItemsState
    @Inject
    lateinit var caseToNavigateToTopCharts: FollowState
    @Inject
    lateinit var caseToNavigateToSaved: ProfileState
    @Inject
    lateinit var caseToNavigateToBookPage: DocumentNavigator
    @Inject
    lateinit var caseToMarkNotificationRead: ActionState
    @Inject
    lateinit var caseToNavigateToHome: ShareEvents

    /**
     * A null value means the latest emission was not a Success, which differs from a loaded but
     * empty list; that list holds only EmptyItem.
     */
    val state = MutableLiveData<NotificationsState?>()

    init {
        // The lateinit fields are filled here during construction, so every method below reads
        // them after this call. A field left unset would throw
        // UninitializedPropertyAccessException on its first read.
        ServiceLocator.get().inject(this)
    }

    /**
     * The returned Job lets the caller cancel collection. collectLatest cancels work on an older
     * emission when a newer one arrives, so a slow banner await cannot publish stale items over
     * newer ones.
     */
    fun loadNotifications(): Job {
        return viewModelScope.launch {
            caseToLoadNotifications.launch(false).collectLatest { result ->
                val notificationItems = arrayListOf<NotificationItem>()

                val loadedItems = when (result) {
                    is ItemsState.ItemsResult.Success ->
                        result.items.toNotificationItems(dTAG, dLogger)
                    else -> {
                        // The return leaves only this emission's lambda; collection goes on, and a
                        // later Success emission replaces the null.
                        dLogger.log(dTAG, "Got invalid notifications, finishing")
                        state.value = null
                        return@collectLatest
                    }
                }

                // Each emission suspends here before anything is published, so the banner result
                // is fetched again for each load result.
                val isNotificationBannerNone: LibraryState.LibraryResult = showNotificationBannerCase.launch(Unit).await()
                when (isNotificationBannerNone) {
                    is LibraryState.LibraryResult.Removed -> {
                        // The banner goes in front of the notifications, but only when there are any
                        if (loadedItems.isNotEmpty()) {
                            // For example, Removed with three loaded items gives [PlaceholderItem,
                            // a, b, c], while Removed with none gives [EmptyItem] after the check
                            // below.
                            notificationItems.add(PlaceholderItem)
                        }
                    }
                    LibraryState.LibraryResult.Saved -> {

                    }
                }

                notificationItems.addAll(loadedItems)

                // The Success path therefore never publishes an empty list.
                if (notificationItems.isEmpty()) {
                    notificationItems.add(EmptyItem)
                }

                // viewModelScope runs on the main dispatcher, which LiveData.setValue requires.
                state.value = NotificationsState(notificationItems)
            }
        }
    }

    fun markNotificationRead(item: NotificationItem): Job {
        return viewModelScope.launch {
            // The call uses only the item's key; nothing is written to state, so the list changes
            // only through a later emission of the load flow.
            caseToMarkNotificationRead.launch(item.key)
        }
    }

    fun markAllNotificationsRead(scope: CoroutineScope) {
        // The work runs in the caller's scope instead of viewModelScope, so its lifetime follows
        // that scope. Null is passed where markNotificationRead passes a key.
        scope.launch {
            caseToMarkNotificationRead.launch(null).value
        }
    }

    fun navigateToBookPage(id: Int, isRtl: Boolean) {
        viewModelScope.launch {
            // For example, navigateToBookPage(42, true) passes 42, true, false and referrer.value
            // in that order.
            when (caseToNavigateToBookPage.executeAsync(id, isRtl, false, referrer.value).await()) {
                is DocumentNavigator.NavigationResult.Failed -> {
                    dLogger.log(dTAG, "Navigation to book page not setup")
                }
                DocumentNavigator.NavigationResult.Succeeded -> {

                }
            }
        }
    }

    fun navigateToHome() {
        viewModelScope.launch {
            // The same request, the MAGAZINES filter with the NOTIFICATION_CENTER referrer, is
            // sent on every call.
            when (caseToNavigateToHome.launch(ShareEvents.ShareRequest.ShareWithReferrer(TabDestination.HomeTab.SearchFilter.MAGAZINES, Referrer.NOTIFICATION_CENTER))) {
                is ShareEvents.ShareResult.Started -> {
                    dLogger.log(dTAG, "Navigation to home not setup")
                }
                ShareEvents.ShareResult.Finished -> {

                }
            }
        }
    }

    fun navigateToSaved() {
        viewModelScope.launch {
            when (caseToNavigateToSaved.launch(Unit).await()) {
                is ProfileState.ProfileResult.Loading -> {
                    dLogger.log(dTAG, "Navigation to saved not setup")
                }
                ProfileState.ProfileResult.Loaded -> {

                }
            }
        }
    }

    fun navigateToTopCharts() {
        viewModelScope.launch {
            when (caseToNavigateToTopCharts.launch(Unit).await()) {
                is FollowState.FollowResult.Following -> {
                    dLogger.log(dTAG, "Navigation to top charts not setup")
                }
                FollowState.FollowResult.Unfollowed -> {

                }
            }
        }
    }

    fun navigateToNotificationSettings() {
        viewModelScope.launch {
            // Every call passes the same argument, ReaderTab.NOTIFICATION_CENTER.
            when (notificationsSettings.launch(ReaderRoute.ReaderTab.NOTIFICATION_CENTER).await()) {
                is ReaderRoute.ReaderRouteBase.ReaderStart -> {
                    dLogger.log(dTAG, "Navigation to notification settings not setup")
                }
                ReaderRoute.ReaderRouteBase.ReaderEnd -> {

                }
            }
        }
    }

    fun hideBanner() {
        viewModelScope.launch {
            // This coroutine is not awaited; the filtering below runs before it completes.
            hideNotificationBannerCase.launch(Unit).value
        }

        // The state changes at once, without waiting for the launched call above. If state is
        // null, it stays null so the failed load is still shown.
        val list = state.value?.items?.filterNot { item -> item == PlaceholderItem } ?: return
        // Because loadNotifications adds PlaceholderItem only next to loaded items, the filtered
        // list stays non-empty. A later load emission can add the placeholder again.
        state.value = NotificationsState(list)
    }
}
