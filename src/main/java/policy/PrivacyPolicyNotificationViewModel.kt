package policy

import android.content.res.Resources
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.R
import app.di3.ServiceLocator
import app.discovery.events.ChoiceState
import app.discovery.events.HomeTabs
import app.discovery.events.NotificationConsentState
import app.model.ClickSource
import app.model.NotificationEventKey
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The privacy policy drawer (PrivacyPolicyNotificationFragment), opened with the consent type of
 * the prompt: an explicit prompt asks the user to opt in, an implicit one tells that continuing
 * counts as consent. The three buttons hand on to the privacy policy use cases.
 */
class PrivacyPolicyNotificationViewModel(arguments: Bundle?) : ViewModel() {

    @Inject
    lateinit var caseToExplicitOptInPrivacyPolicy: ChoiceState

    @Inject
    lateinit var caseToDismissPrivacyPolicyNotification: NotificationConsentState

    @Inject
    lateinit var caseToNavigatePrivacyPolicy: HomeTabs

    @Inject
    lateinit var resources: Resources

    private val notificationType =
        arguments?.getSerializable(NotificationEventKey.NOTIFICATION_TYPE.value) as? ClickSource ?: ClickSource.UNKNOWN

    private val messageData = MutableLiveData<String>()
    val message: LiveData<String> = messageData

    init {
        ServiceLocator.get().inject(this)
    }

    fun onViewCreated() {
        messageData.value = resources.getString(
            if (notificationType == ClickSource.EXPLICIT) R.string.privacy_policy_notification_explicit
            else R.string.privacy_policy_notification_implicit
        )
    }

    /** Agree: an explicit prompt records the opt-in; an implicit one closes with consent given. */
    fun onPrimaryButtonClicked() {
        viewModelScope.launch {
            if (notificationType == ClickSource.EXPLICIT) {
                caseToExplicitOptInPrivacyPolicy.launch(Unit)
            } else {
                caseToDismissPrivacyPolicyNotification.launch(NotificationConsentState.In(notificationType, true))
            }
        }
    }

    /** Not now: closes the drawer without consent. */
    fun onSecondaryButtonClicked() {
        viewModelScope.launch {
            caseToDismissPrivacyPolicyNotification.launch(NotificationConsentState.In(notificationType, false))
        }
    }

    /** Opens the privacy policy page; the drawer stays. */
    fun onTertiaryButtonClicked() {
        viewModelScope.launch {
            caseToNavigatePrivacyPolicy.launch(Unit)
        }
    }

    /** The drawer holds no state of its own; an unanswered prompt is asked again on a later start. */
    fun onDestroyed() {
    }
}
