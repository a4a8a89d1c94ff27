/*
 * Exposes a document's saved state as LiveData and starts saves. Both run in viewModelScope, so
 * their coroutines are cancelled when the ViewModel is cleared. observeSaveResult starts from the
 * caller's known state and then follows status changes for that document id.
 */
package app.bookpage.holders

import androidx.lifecycle.LiveData
import androidx.lifecycle.H_2 as MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.docs.filter.ChangeFilter
import app.docs.filter.SaveConfirmation
import app.model.PageName
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal class SaveViewModel(
    val observeSaveCase: ChangeFilter,
    val saveCase: SaveConfirmation
) : ViewModel() {

    /**
     * Each call starts a new collector, so repeated calls for one docId run several observers
     * until the scope ends.
     */
    fun observeSaveResult(docId: Int, isSaved: Boolean): LiveData<Boolean> = MutableLiveData<Boolean>(isSaved).apply {
        this@SaveViewModel.viewModelScope.launch {
            observeSaveCase(ChangeFilter.Scope.DocIdScope(docId)).collectLatest { saveStatus ->
                if (saveStatus is ChangeFilter.SyncStatus.DocStatus) {
                    o(saveStatus.isInSaved)
                }
            }
        }
    }


    fun save(docId: Int) {
        viewModelScope.launch {
            // Nothing is returned, and the caller does not wait for the save to finish; the save
            // is attributed to the series list page.
            saveCase(SaveConfirmation.SaveConfirmationParams.ByDocIdParams(docId, PageName.series_list, false))
        }
    }
}
