/*
 * When the analytics engine is not running, a background job builds one, starts it with the
 * application, sends it the check-session action and then calls prepare. If the engine is already
 * running, the job finishes at once.
 */
package com.solvirel.app.scranalytics

import android.content.Context
import android.content.Intent
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.solvirel.app.SolvirelApp
import app.injection2.Log

class SessionCheckWorker(context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {
    override fun doWork(): Result {
        // Returns success rather than retry, so this check is not rescheduled.
        if (Scranalytics.isEngineRunning()) {
            return Result.success()
        }
        Log.infoWithTag("Solvirel-Scranalytics-2", "Checking if APP_SESSION has ended")

        val intent = Intent().apply {
            action = "com.solvirel.scranalytics.action.check.session"
        }

        // The engine comes from the component factory at run time, and start receives the
        // application before the intent is sent.
        val engine = ScranalyticsComponentFactory.INSTANCE.get().getEngine()
        engine.start(SolvirelApp.getInstance())
        engine.send(intent)
        engine.prepare()
        return Result.success()
    }
}
