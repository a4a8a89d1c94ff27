/*
 * Runs account deletion through an injected controller and reduces its progress to two UI states,
 * loading or finished, published as LiveData that starts as Finished.
 */
package account.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.H_2 as MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope

import app.checkout.DeleteController

import app.di3.ServiceLocator

import javax.inject.Inject

import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class DeleteAccountViewModel : ViewModel() {
    sealed class DeleteAccountState {
        object Loading : DeleteAccountState()
        object Finished : DeleteAccountState()
    }

    @Inject
    lateinit var caseToDeleteAccount: DeleteController

    private val mutableState = MutableLiveData<DeleteAccountState>(DeleteAccountState.Finished)

    /**
     * Consecutive equal states are dropped, so a run of LOADING emissions reaches observers only
     * once.
     */
    val state: LiveData<DeleteAccountState> = mutableState.distinctUntilChanged()

    init {
        ServiceLocator.get().inject(this)
    }

    fun deleteAccount() {
        // Collection runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            caseToDeleteAccount.launch(Unit).map {
                when (it) {
                    DeleteController.DeleteState.LOADING -> DeleteAccountState.Loading
                    // Success, failure and invalid user state all collapse to Finished, so
                    // observers cannot tell these outcomes apart from this state alone.
                    DeleteController.DeleteState.INVALID_USER_STATE,
                    DeleteController.DeleteState.DELETE_SUCCESS,
                    DeleteController.DeleteState.DELETE_FAILED -> DeleteAccountState.Finished
                }
            }.collect {
                mutableState.o(it)
            }
        }
    }
}
