package com.solvirel.app.scranalytics

import androidx.work.Data
import com.solvirel.app.SolvirelApp
import app.injection2.Log
import java.util.concurrent.TimeUnit

class LogDeliveryScheduler : TimedEventCallback {
    private val workerClass: Class<DelivererWorkerImpl> = DelivererWorkerImpl::class.java

    override fun onTimedEvent(reason: String, delayMillis: Long) {
        // DelivererWorkerImpl reads the reason from this key and falls back to "unknown reason"
        // when it is absent.
        val data = Data.Builder()
            .putString("solvirel.service.extra_call_reason", reason)
            .build()
        val work = Q3.t_2.a_2(workerClass)
            .m(delayMillis, TimeUnit.MILLISECONDS)
            .j(
                Q3.d_2.a_2()
                    .b(Q3.r_2.CONNECTED)
                    .a()
            )
            .n(data)
            .a("Scrana-Delivery")
            .b()
        // Uses its own unique work name, separate from the session check, and a different policy.
        Q3.D_2.l(SolvirelApp.getInstance())
            .a("solvirel.service.scrana_delivery", Q3.h_2.KEEP, work).a()
        if (Scranalytics.logEnabled) {
            Log.debugWithTag("Solvirel-Scranalytics-2", "Queued LogDelivery work")
        }
    }

    companion object
}
