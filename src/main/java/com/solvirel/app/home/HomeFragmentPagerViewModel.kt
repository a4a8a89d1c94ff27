package com.solvirel.app.home

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solvirel.api.models.ContentType
import com.solvirel.app.SolvirelApp
import com.solvirel.domain.entities.NavigationDestinations
import com.solvirel.presentationia.dialogs.home.FreeConvertPmpSuccessDialogPresenter
import logging.Logger2
import injection.AppInjector
import javax.inject.Inject
import app.livedata.SingleEventLiveData
import app.injection2.Log
import app.discovery.events.NavigationHandler
import app.discovery.events.NavigationHandler.NavigationResult
import app.resources.AppResourceIds
import state.ItemsState
import state.PlaybackState
import app.util3.NetworkUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeFragmentPagerViewModel(
    private val arguments: Bundle
) : ViewModel() {

    @Inject
    lateinit var dLogger: Logger2

    @Inject
    lateinit var homeContentTypeStore: HomeContentTypeStore

    @Inject
    lateinit var caseToNavigate: NavigationHandler

    @Inject
    lateinit var caseToLoadNotifications: ItemsState

    @Inject
    lateinit var notificationCenterCase: PlaybackState

    val contentTypes: MutableLiveData<List<ContentType>> = MutableLiveData()

    val hasMultipleTypes = MutableLiveData(false)

    /**
     * Backed by a companion-held LiveData, so every instance of this class shares the same dialog
     * state.
     */
    val dialogState: LiveData<DialogState> = hiddenDialogState

    val selectedIndex = MutableLiveData<Int>()
    val tabEvents = SingleEventLiveData<Unit?>()

    private val contentTypesListener = HomeContentTypeStore.ContentTypeListener { types ->
        contentTypes.value = types
        // Tabs only appear when there is more than one type.
        hasMultipleTypes.value = types.size > 1

        updateSelectedTab()
    }

    private val subscriptionListener = NetworkUtils.ConnectivityListener { hasSubscription ->
        if (hasSubscription && !homeContentTypeStore.hasStructure()) {
            homeContentTypeStore.ensureStructureLoaded()
        }
    }

    private var pendingContentType: String?

    init {
        // Must run before anything below, since the lateinit fields throw if they are read before
        // injection.
        AppInjector.getComponent().inject(this)
        // Consumed once by updateSelectedTab and then cleared.
        pendingContentType = arguments.getString("content_type")

        // Both listeners are removed in onCleared; the store and NetworkUtils keep them until
        // then.
        homeContentTypeStore.addListener(contentTypesListener)
        NetworkUtils.getInstance().addListener(subscriptionListener)

        Log.debugWithTag(
            TAG,
            "checking if subscription success dialog needs to be shown"
        )
        if (FreeConvertPmpSuccessDialogPresenter.isFreeConverted()) {
            viewModelScope.launch {
                val navigationResult = caseToNavigate.navigate(
                    NavigationDestinations.FreeConvertSuccessDialog
                ).await()

                if (navigationResult is NavigationResult.NavigationFailed) {
                    Log.fatalWithTag(TAG, "Failed to open Free Convert Success Dialog")
                }
            }
        }

        viewModelScope.launch {
            caseToLoadNotifications.launch(false).map { result ->
                when (result) {
                    is ItemsState.ItemsResult.Success -> DialogState.ShowCount(
                        count = result.items.count {
                            // Only unread items count toward the shown number.
                            !it.read
                        }
                    )
                    ItemsState.ItemsResult.Empty -> DialogState.Hidden
                }
            }.collectLatest {
                // postValue may merge quick successive results, so observers can see only the
                // last.
                hiddenDialogState.postValue(it)
            }
        }
    }

    companion object {
        private const val TAG = "HomeFragmentPagerViewModel"

        private val hiddenDialogState = MutableLiveData<DialogState>(DialogState.Hidden)
    }

    sealed class DialogState {
        abstract val isVisible: Boolean

        object Hidden : DialogState() {
            override val isVisible: Boolean = false
        }

        data class ShowCount(val count: Int) : DialogState() {
            override val isVisible: Boolean = true
        }
    }

    private fun updateSelectedTab() {
        val types = contentTypes.value
        // Returning early keeps pendingContentType set until types arrive.
        if (types.isNullOrEmpty()) {
            return
        }

        var index = homeContentTypeStore.selectedContentTypeIndex

        pendingContentType?.let { contentTypeName ->
            val pendingIndex = homeContentTypeStore.indexOfContentType(contentTypeName)
            if (pendingIndex != -1) {
                index = pendingIndex
            }
            // Cleared even when the name is not found, so a request is applied at most once.
            pendingContentType = null
        }

        selectedIndex.value = index
        // Tab 0 also fires a tab event.
        if (index == 0) {
            tabEvents.sendNull()
        }
    }

    fun reload() {
        homeContentTypeStore.ensureStructureLoaded()
    }

    /**
     * Writes into and returns the constructor's Bundle, so every call shares it. An out-of-range
     * position leaves the previous value in place.
     */
    fun buildContentTypeArgs(position: Int): Bundle {
        contentTypes.value?.also {
            val contentType = it.getOrNull(position)
            if (contentType != null) {
                arguments.putParcelable("content_type", contentType)
            }
        }
        return arguments
    }

    fun getTabTitle(position: Int): String {
        val types = contentTypes.value
        return if (types != null && types.size > 1) {
            // Throws when position is out of range, and the !! throws when the title is null.
            val contentType = types[position]
            (if ("mixed" == contentType.name) {
                SolvirelApp.getInstance().getString(AppResourceIds.mixedContentTitle)
            } else {
                contentType.title
            })!!
        } else {
            ""
        }
    }

    /**
     * Never below 1, so a single page shows even with no types loaded.
     */
    fun getTabCount(): Int {
        return contentTypes.value?.let { contentTypes ->
            if (contentTypes.size > 1) {
                contentTypes.size
            } else {
                1
            }
        } ?: 1
    }

    fun setContentType(contentTypeName: String) {
        pendingContentType = contentTypeName
        updateSelectedTab()
    }

    fun checkNotificationCenter() = viewModelScope.launch {
        // The awaited call runs on IO, and the result is handled back on the main dispatcher.
        val result = withContext(Dispatchers.IO) {
            notificationCenterCase.launch(Unit).await()
        }
        when (result) {
            is PlaybackState.PlaybackResult.Playing -> {
                dLogger.warning(
                    TAG,
                    "Nav to Notif Center not setup"
                )
            }
            PlaybackState.PlaybackResult.Stopped -> {
                // Do nothing
            }
            PlaybackState.PlaybackResult.Paused -> {
                dLogger.debug(
                    TAG,
                    "Not allowed to navigate"
                )
            }
        }
    }

    fun selectContentType(position: Int) {
        contentTypes.value?.let { contentTypes ->
            val name = contentTypes[position].name
            val type = contentTypes[position].type
            homeContentTypeStore.setSelectedContentType(name, type)
            tabEvents.sendNull()
        }
    }

    override fun onCleared() {
        super.onCleared()
        homeContentTypeStore.removeListener(contentTypesListener)
        NetworkUtils.getInstance().removeListener(subscriptionListener)
    }
}
