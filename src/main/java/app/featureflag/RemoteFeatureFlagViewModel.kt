/*
 * Registers itself with the ServiceLocator on creation and runs caseToNavigatePrivacyPolicy in
 * viewModelScope; that property must be assigned before navigateToPrivacyPolicy is called.
 */
package app.featureflag

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di3.ServiceLocator
import kotlinx.coroutines.launch
import app.discovery.events.HomeTabs

class RemoteFeatureFlagViewModel : ViewModel() {
    init {
        ServiceLocator.get().set(this)
    }

    lateinit var caseToNavigatePrivacyPolicy: HomeTabs

    fun navigateToPrivacyPolicy() {
        viewModelScope.launch {
            caseToNavigatePrivacyPolicy.launch(Unit)
        }
    }
}
