/*
 * Declares a launch contract that takes a Boolean and reports Idle, Loading, or Specified carrying
 * a PaymentProvider.
 */
package app.discovery.events

import app.base.Launcher
import app.model.PaymentProvider

interface MethodEvents : Launcher<Boolean, MethodEvents.MethodState> {
    sealed class MethodState {
        object Idle : MethodState()
        object Loading : MethodState()
        class Specified(private val method: PaymentProvider): MethodState()
    }
}
