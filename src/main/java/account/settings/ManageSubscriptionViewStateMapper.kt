/*
 * Copies each field of the event-side subscription state one-to-one into the view model's own
 * state class.
 */
package account.settings

import app.discovery.events.ManageSubscriptionState

internal fun ManageSubscriptionState.ManageSubscriptionViewState.toManageSubscriptionViewState() = ManageSubscriptionViewModel.ManageSubscriptionViewState(
    isTrialer = isTrialer,
    title = title,
    subtitle = subtitle,
    additionalText = additionalText,
    clickableLinks = clickableLinks,
    showGraphic = showGraphic,
)
