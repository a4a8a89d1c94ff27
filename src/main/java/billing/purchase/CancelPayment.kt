package billing.purchase

import app.base.Launcher
import app.discovery.events.MethodEvents.MethodState

/**
 * Opens the way to cancel the subscription, from the place the user asked for it.
 */
interface CancelPayment : Launcher<CancelPayment.Request, MethodState> {
    enum class Request {
        MANAGE_SUBSCRIPTION_DRAWER_TRIALER,
        MANAGE_SUBSCRIPTION_DRAWER_RGU,
        ACCOUNT_SETTINGS,
    }
}
