package scheduler

import android.content.Context
import app.jobs.JobScheduler
import com.solvirel.app.sync.SyncRemoteFeatureFlagsJobService
import java.util.concurrent.TimeUnit
import jobs.ForegroundJobIds

/**
 * Schedules the remote feature-flag sync: every 15 minutes while the app is visible, then daily
 * once the foreground job has found it hidden.
 */
class ForegroundJobScheduler private constructor() {

    fun scheduleForeground(context: Context) {
        JobScheduler.schedule(context, ForegroundJobIds.FOREGROUND_PERIOD, SyncRemoteFeatureFlagsJobService::class.java, TimeUnit.MINUTES.toMillis(15))
    }

    fun reschedule(context: Context) {
        JobScheduler.schedule(context, ForegroundJobIds.BACKGROUND_PERIOD, SyncRemoteFeatureFlagsJobService::class.java, TimeUnit.HOURS.toMillis(24))
    }

    fun cancel(context: Context, jobId: Int) {
        JobScheduler.getInstance().cancelJob(context, jobId)
    }

    companion object {
        private val instance = ForegroundJobScheduler()

        @JvmStatic
        fun instance(): ForegroundJobScheduler = instance
    }
}
