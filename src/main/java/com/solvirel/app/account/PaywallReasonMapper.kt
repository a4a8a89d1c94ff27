/*
 * Turns a paywall trigger into the paywall reason, using a static entry point that hands off to a
 * private lookup. It also holds a generic Observer wrapper around a plain function, whose equality
 * and hash come from that wrapped function.
 */
package com.solvirel.app.account

import androidx.lifecycle.Observer
import app.model.PaywallReason
import app.model.PaywallTrigger

abstract class PaywallReasonMapper {

    class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, kotlin.jvm.internal.FunctionAdapter {

        override fun getFunctionDelegate(): Function<*> = function

        override fun onChanged(t: T) = function(t)

        /**
         * Equality holds against any object that is both an Observer and a FunctionAdapter with an
         * equal delegate, and hashCode uses the same delegate, so the two agree.
         */
        override fun equals(other: Any?): Boolean {
            return (other is Observer<*> && other is kotlin.jvm.internal.FunctionAdapter) &&
                    this.getFunctionDelegate() == other.getFunctionDelegate()
        }

        override fun hashCode(): Int {
            return getFunctionDelegate().hashCode()
        }
    }

    companion object {
        @JvmStatic
        fun mapReason(trigger: PaywallTrigger): PaywallReason {
            return resolveReason(trigger)
        }

        private fun resolveReason(trigger: PaywallTrigger): PaywallReason {
            // REDEEM_BOOK and LISTEN_TO_AUDIOBOOK both map to READ_FULL_TITLE, and any trigger not
            // listed here falls through to SUBSCRIBE_CTA.
            return when (trigger) {
                PaywallTrigger.AUTHENTICATION -> PaywallReason.AUTHENTICATION
                PaywallTrigger.GET_UNLIMITED_UGC -> PaywallReason.OPEN_UGC_LIMIT_REACHED
                PaywallTrigger.REDEEM_BOOK, PaywallTrigger.LISTEN_TO_AUDIOBOOK -> PaywallReason.READ_FULL_TITLE
                PaywallTrigger.STORE_OFFLINE -> PaywallReason.STORE_OFFLINE
                PaywallTrigger.READ_FREE -> PaywallReason.READ_FREE_COUNTDOWN
                else -> PaywallReason.SUBSCRIBE_CTA
            }
        }
    }
}
