/*
 * Single action that, in viewModelScope, calls launch(Unit) on an injected ScreenEvents field and
 * returns the Job, which is cancelled when the ViewModel is cleared.
 */
package app.injection3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di3.ServiceLocator
import kotlinx.coroutines.launch
import app.unfollow.ScreenEvents

class FollowTooltipViewModel : ViewModel() {

    lateinit var ixveTraPendingFollowToolTip: ScreenEvents

    /**
     * Injection fills ixveTraPendingFollowToolTip before any method can run.
     */
    init {
        ServiceLocator.getComponent().inject(this)
    }

    fun showPendingFollowTooltip() = viewModelScope.launch {
        ixveTraPendingFollowToolTip.launch(Unit)
    }
}
