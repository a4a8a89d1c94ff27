/*
 * Holds review data for a screen. After injection through the service locator, loadReviews asks
 * the injected state use case for its result and publishes the blocked users list on success,
 * while blockUserById hands a user id to the block dialog use case. Nothing loads on creation, so
 * callers must invoke loadReviews themselves.
 */
package app.reviews

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di3.ServiceLocator
import blocking.BlockDialog
import blocking.BlockedUsersState
import javax.inject.Inject
import kotlinx.coroutines.launch

class UserReviewsViewModel : ViewModel() {

    @Inject
    internal lateinit var ixveTraReviewsScreen: BlockedUsersState

    @Inject
    internal lateinit var caseToBlockUser: BlockDialog

    init {
        ServiceLocator.get().inject(this)
    }

    private val _reviews = MutableLiveData<Any>()
    val reviews: LiveData<Any> = _reviews

    fun loadReviews() = viewModelScope.launch {
        when (val result = ixveTraReviewsScreen.launch(Unit)) {
            // Loading leaves the LiveData unchanged, so observers keep the previous value.
            BlockedUsersState.BlockedUsersResult.Loading -> {
            }
            is BlockedUsersState.BlockedUsersResult.Success -> {
                // postValue delivers the value on the main thread, and because the LiveData is
                // typed Any, observers must cast it.
                _reviews.postValue(result.blockedUsers)
            }
        }
    }

    fun blockUserById(userId: Int) = viewModelScope.launch {
        // Only the DialogPrompt action is built here, carrying the given id unchanged.
        caseToBlockUser.launch(BlockDialog.BlockDialogAction.DialogPrompt(userId))
    }
}
