package com.solvirel.app.scranalytics

import com.solvirel.app.SolvirelApp
import app.injection2.Log
import java.util.concurrent.TimeUnit

class SessionCheckScheduler : SessionFlusher {
    override fun flush() {
        val work = Q3.t_2.a_2(
            SessionCheckWorker::class.java
        )
            .m(DELAY, TimeUnit.MINUTES)
            .j(
                Q3.d_2.a_2()
                    .b(Q3.r_2.CONNECTED)
                    .a()
            )
            .a("Scrana-SessionCheckWorker")
            .b()
        // Every flush uses this same unique work name, so the policy passed here decides what
        // happens to a check still pending.
        Q3.D_2.l(SolvirelApp.getInstance())
            .a("solvirel.service.scrana_session_check", Q3.h_2.REPLACE, work).a()
        if (Scranalytics.logEnabled) {
            Log.debugWithTag("Solvirel-Scranalytics-2", "Enqueued App Session Check Work")
        }
    }

    companion object {
        /**
         * Read as minutes, so 2 means two minutes.
         */
        private const val DELAY: Long = 2
    }
}
