/*
 * ViewModel injected through ServiceLocator on construction; launchBackgroundWork starts a
 * coroutine scoped to viewModelScope.
 */
package app.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di3.ServiceLocator
import kotlinx.coroutines.launch

class EventViewModel : ViewModel() {

    init {
        ServiceLocator.get().inject(this)
    }

    fun launchBackgroundWork() = viewModelScope.launch { }
}
