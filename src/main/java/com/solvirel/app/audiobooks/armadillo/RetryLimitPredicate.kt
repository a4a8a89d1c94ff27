/*
 * Passes an error while the counter's value before this call is below autoplayDelaySeconds; each
 * call increments the shared counter.
 */
package com.solvirel.app.audiobooks.armadillo

import java.util.concurrent.atomic.AtomicInteger

internal class RetryLimitPredicate(private val counter: AtomicInteger): (Throwable) -> Boolean {
    override fun invoke(error: Throwable): Boolean {
        return counter.andIncrement < AudioplayerPresenter.autoplayDelaySeconds
    }
}
