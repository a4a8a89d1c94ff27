/*
 * Keeps per-key follow-icon visibility and a single stream of user messages for follow actions.
 * observe starts a coroutine that collects the icon use case into a keyed LiveData, then attaches
 * the caller's observer to that LiveData. unobserve detaches that observer and cancels the
 * coroutine for the same key. toggleFollow runs the follow or unfollow use case and turns its
 * result into a formatted string on messages. The lateinit use cases and resources are filled by
 * injection and must be set before observe or toggleFollow runs.
 */
package app.follow.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.di3.ServiceLocator
import app.model.MessageState
import app.model.ViewSource
import app.resources.AppResourceIds
import app.unfollow.ViewFollowIconUseCase
import follow2.FollowContract
import follow2.UnfollowContract
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

/**
 * View model for observing and changing the follow status of items.
 */
class FollowViewModel : ViewModel() {
    
    /**
     * Property initialisers and init blocks run in declaration order, so this runs before the maps
     * below exist; injection here only fills the lateinit properties.
     */
    init {
        ServiceLocator.get().inject(this)
    }
    
    /**
     * These three maps share one key: the UI observer, its visibility LiveData and the collecting
     * job. Each key therefore tracks at most one recorded subscription.
     */
    private val observers = mutableMapOf<Int, Observer<Boolean>>()
    private val messagesByKey = mutableMapOf<Int, MutableLiveData<Boolean>>()
    private val collectJobs = mutableMapOf<Int, Job>()
    
    private val messageData = MutableLiveData<String?>()
    /**
     * Equal strings posted one after another reach observers once, because an unchanged value is
     * dropped.
     */
    val messages: LiveData<String?> = messageData.distinctUntilChanged()
    
    lateinit var ixveTraFollowIcon: ViewFollowIconUseCase
    
    lateinit var caseToFollowItem: FollowContract
    
    lateinit var caseToUnfollowItem: UnfollowContract
    
    lateinit var resources: android.content.res.Resources
    
    /**
     * Creates the LiveData the first time a key is used and reuses it afterwards, so observe and
     * setVisible reach the same instance.
     */
    private fun getKeyedMessageData(key: Int): MutableLiveData<Boolean> {
        return messagesByKey.getOrPut(key) { MutableLiveData() }
    }
    
    private fun setVisible(visible: Boolean, key: Int) {
        val visibility = getKeyedMessageData(key)
        // Skips the write when the value is unchanged. The first call always writes, because a new
        // LiveData holds null.
        if (visibility.value != visible)
            visibility.value = visible
    }
    
    /**
     * Observe follow status for a document.
     */
    fun observe(
        documentId: Int, 
        lifeCycleOwner: LifecycleOwner, 
        updateUiAction: Observer<Boolean>, 
        observerKey: Int?
    ) {
        // A caller-given key means the icon should be visible. For example, observerKey = null
        // uses key 1 with visible = false, while observerKey = 5 uses key 5 with visible = true.
        val hasKey = observerKey != null
        val key = observerKey ?: 1
        // Drops any earlier observer and job on this key first, so observing again does not leave
        // two collectors writing to the same LiveData.
        unobserve(key)
        
        val job: Job = viewModelScope.launch {
            ixveTraFollowIcon
                .launch(
                    ViewFollowIconUseCase.FollowIconParams(
                        documentId = documentId,
                        visible = hasKey
                    )
                )
                .collect { display ->
                    setVisible(display, key)
                }
        }
        collectJobs[key] = job
        
        observers[key] = updateUiAction
        // The observer gets values only while the owner is at least started, and it receives the
        // latest stored value when it attaches.
        getKeyedMessageData(key).observe(lifeCycleOwner, updateUiAction)
    }
    
    /**
     * Toggle follow status for a document.
     */
    fun toggleFollow(documentId: Int, isFollowed: Boolean, source: ViewSource): Job {
        // Returns the job so callers can wait for or cancel the action. isFollowed is the current
        // status: false follows the document, true unfollows it.
        return viewModelScope.launch {
            when (isFollowed) {
                false -> {
                    val outcome = caseToFollowItem.launch(
                        FollowContract.FollowInputParams(
                            documentId,
                            source
                        )
                    )
                    
                    when (outcome) {
                        is FollowContract.FollowResult.FollowSuccess -> {
                            // Only a ShowMessage result produces text, formatted with its
                            // displayText; any other display result leaves messages unchanged.
                            if (outcome.displayResult is MessageState.ShowMessage) {
                                messageData.value = resources.getString(
                                    AppResourceIds.followSuccessMessage,
                                    (outcome.displayResult as MessageState.ShowMessage).displayText
                                )
                            }
                        }
                        is FollowContract.FollowResult.FollowFailure -> {
                            if (outcome.displayResult is MessageState.ShowMessage) {
                                messageData.value = resources.getString(
                                    AppResourceIds.followFailureMessage,
                                    (outcome.displayResult as MessageState.ShowMessage).displayText
                                )
                            }
                        }
                        is FollowContract.FollowResult.CrosslinkFailed -> {
                            // This failure uses a fixed message that takes no arguments.
                            messageData.value = resources.getString(AppResourceIds.followCrosslinkFailedMessage)
                        }
                        // A successful crosslink posts no message.
                        FollowContract.FollowResult.Crosslink -> Unit
                    }
                }
                true -> {
                    val outcome = caseToUnfollowItem.launch(
                        UnfollowContract.UnfollowInputParams(
                            documentId,
                            source
                        )
                    )
                    
                    when (outcome) {
                        is UnfollowContract.UnfollowOutcome.UnfollowSuccess -> {
                            if (outcome.displayResult is MessageState.ShowMessage) {
                                messageData.value = resources.getString(
                                    AppResourceIds.unfollowSuccessMessage,
                                    (outcome.displayResult as MessageState.ShowMessage).displayText
                                )
                            }
                        }
                        is UnfollowContract.UnfollowOutcome.UnfollowFailure -> {
                            if (outcome.displayResult is MessageState.ShowMessage) {
                                messageData.value = resources.getString(
                                    AppResourceIds.unfollowFailureMessage,
                                    (outcome.displayResult as MessageState.ShowMessage).displayText
                                )
                            }
                        }
                        is UnfollowContract.UnfollowOutcome.ShowConfirmationScreen -> {
                            // Waits for the first successful unfollow reported by the confirmation flow
                            val result = outcome.result.filter { it.unfollowSucceeded }.firstOrNull()
                            // firstOrNull suspends until a succeeded item arrives. It yields null
                            // if the flow completes without one, and then no message is posted.
                            if (result != null) {
                                if (result.displayResult is MessageState.ShowMessage) {
                                    messageData.value = resources.getString(
                                        AppResourceIds.unfollowSuccessMessage,
                                        (result.displayResult as MessageState.ShowMessage).displayText
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Unobserve follow status for a document.
     */
    fun unobserve(key: Int) {
        val observer = observers[key]
        if (observer != null)
            messagesByKey[key]?.removeObserver(observer)
        // Cancelling stops the collector, so the keyed visibility LiveData stops updating for this
        // key.
        collectJobs[key]?.cancel()
        collectJobs.remove(key)
    }
}
