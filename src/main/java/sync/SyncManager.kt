package sync

import android.app.Application
import app.jobs.JobScheduler
import javax.inject.Inject
import scheduler.ForegroundJobScheduler

/** Starts the periodic sync jobs when the app comes up. */
class SyncManager @Inject constructor(private val application: Application) {

    fun start() {
        JobScheduler.getInstance().scheduleForegroundJobs(application)
        ForegroundJobScheduler.instance().scheduleForeground(application)
    }
}
