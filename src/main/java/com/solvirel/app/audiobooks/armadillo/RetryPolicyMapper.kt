package com.solvirel.app.audiobooks.armadillo

import io.reactivex.Flowable
import org.reactivestreams.Publisher
import java.util.concurrent.atomic.AtomicInteger

internal class RetryPolicyMapper(
    private val counter: AtomicInteger,
    private val coreModule: AudioplayerPresenter
): (Flowable<Throwable>) -> Publisher<*> {

    /**
     * Errors past the counter's limit are passed on and end the retries; the rest are delayed. This class never
     * resets counter.
     */
    override fun invoke(errors: Flowable<Throwable>): Publisher<*> {
        val limit = RetryLimitPredicate(counter)
        return errors
            .concatMap { error ->
                Flowable.just(error)
                    .filter(limit)
                    .switchIfEmpty(Flowable.error<Throwable>(error))
            }
            .flatMap(RetryDelayHandler(coreModule))
    }
}
