package app.discovery.events

import app.base.Launcher
import java.io.Serializable

interface ManageSubscriptionState : Launcher<Unit, ManageSubscriptionState.ManageSubscriptionAction> {
    sealed class ManageSubscriptionAction {
        object ManageSubscriptionDismiss : ManageSubscriptionAction()
        object ManageSubscriptionRetry : ManageSubscriptionAction()
    }

    /**
     * Serializable, so every field value must also serialize at runtime; clickableLinks holds the
     * texts of the links.
     */
    data class ManageSubscriptionViewState(
        val isTrialer: Boolean,
        val title: String,
        val subtitle: String,
        val additionalText: String,
        val clickableLinks: List<String>,
        val showGraphic: Boolean
    ) : Serializable
}
