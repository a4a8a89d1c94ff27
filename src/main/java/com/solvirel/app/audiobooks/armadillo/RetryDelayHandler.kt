/*
 * For each failed refresh, logs a retry-on-fail event with timestamp 0 and the current document
 * id, or 0 when there is none. It then returns a timer that emits after timerPeriodSeconds
 * seconds, which delays the retry.
 */
package com.solvirel.app.audiobooks.armadillo

import io.reactivex.Flowable
import org.reactivestreams.Publisher
import java.util.concurrent.TimeUnit

internal class RetryDelayHandler(private val coreModule: AudioplayerPresenter): (Throwable) -> Publisher<*> {
    override fun invoke(error: Throwable): Publisher<*> {
        val analytics = coreModule.analyticsManager
        val docId = coreModule.playable?.document?.docId?:0

        analytics.logRefreshEvent("retry-on-fail", 0L, docId, error)
        return Flowable.timer(AudioplayerPresenter.timerPeriodSeconds.toLong(), TimeUnit.SECONDS)
    }
}
