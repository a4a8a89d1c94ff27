package com.solvirel.app.audiobooks.armadillo

import io.reactivex.Flowable
import org.reactivestreams.Publisher
import java.util.concurrent.atomic.AtomicInteger

internal class RetryPolicyMapper(
    private val counter: AtomicInteger,
    private val coreModule: AudioplayerPresenter
): (Flowable<Throwable>) -> Publisher<*> {

    /**
     * Errors past the counter's limit are filtered out; the rest are delayed. This class never
     * resets counter.
     */
    override fun invoke(errors: Flowable<Throwable>): Publisher<*> {
        return errors
            .filter(RetryLimitPredicate(counter))
            .flatMap(RetryDelayHandler(coreModule))
    }
}
