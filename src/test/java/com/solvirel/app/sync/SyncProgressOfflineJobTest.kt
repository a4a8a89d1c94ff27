/*
 * Checks that reading progress saved on the device reaches the local API server when the sync jobs
 * run. The test signs in, stores one progress entry and starts the sync manager. It then runs the
 * job scheduled under the progress-offline id, which must return false, and then the one other
 * pending job served by SyncProgressOfflineJobService, which must return true. Finally it waits
 * for the "reading_progress" preferences to empty and reads the progress back from the server.
 * Each test instance starts its own server and stops it afterwards.
 */
package com.solvirel.app.sync

import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Context
import apiserver.LocalApiServer
import app.analytics.JobIds
import app.di3.ServiceLocator
import app.progress.OfflineProgressSyncService
import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest
import com.solvirel.api.models.ReadingProgress
import com.solvirel.api.models.ReadingProgressResult
import com.solvirel.app.AppStart
import com.solvirel.app.AppTestRunner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** Reading progress kept while offline goes up to the server when the app's scheduled sync job runs. */
@RunWith(AppTestRunner::class)
class SyncProgressOfflineJobTest {

    /**
     * Port 0 lets the server take a free port; the also block points ApiClient at the server's
     * authority before any request is made, so the test's API calls go to this server.
     */
    private val server = LocalApiServer.start(0, null).also { ApiClient.configureHost("http", it.authority, "/api/v2/") }

    @After
    fun stopServer() = server.stop()

    @Test
    fun theScheduledJobPostsTheProgressKeptOffline() {
        val app = RuntimeEnvironment.getApplication()
        AppStart.signIn()
        OfflineProgressSyncService.getInstance().saveProgress(ReadingProgress(1001, 1700000000, true, 42.0, "page", 0.25, "phone"))

        // As the splash screen starts the syncs. The app shows no screen, so the foreground job
        // hands over to the background one, which syncs.
        ServiceLocator.get().getSyncManager().start()
        val scheduler = app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as android.app.job.JobScheduler
        // The !! fails the test with a NullPointerException if start() scheduled nothing under
        // this id; false from onStartJob means the job reports no work still running.
        assertFalse(runJob(scheduler.getPendingJob(JobIds.progressOfflineJobId)!!.service.className, JobIds.progressOfflineJobId))
        // single throws unless exactly one other pending job uses SyncProgressOfflineJobService,
        // so a missing or duplicated background job fails here.
        val background = scheduler.allPendingJobs.single { it.id != JobIds.progressOfflineJobId && it.service.className == SyncProgressOfflineJobService::class.java.name }
        // True from onStartJob means the job keeps working after it returns, so the upload ends
        // asynchronously and the loop below waits for it.
        assertTrue(runJob(background.service.className, background.id))
        // Polls up to 100 times at 50 ms, about 5 seconds, until the stored progress preferences
        // are empty; a timeout is not an error here, and the assertions below report it.
        for (i in 0 until 100) {
            if (app.getSharedPreferences("reading_progress", Context.MODE_PRIVATE).all.isEmpty()) break
            Thread.sleep(50)
        }

        // executeSync blocks until the server answers; the cast expects the response data to be a
        // ReadingProgressResult.
        val onServer = ApiClient.get(ApiRequest.ReadingProgressRequest.createForDocument(1001)).executeSync().data as ReadingProgressResult
        // A delta of 0.0 requires exactly the offset 42.0 that was saved.
        assertEquals(42.0, onServer.progress.offset, 0.0)
        assertTrue(app.getSharedPreferences("reading_progress", Context.MODE_PRIVATE).all.isEmpty())
    }

    /**
     * setupService takes the service through its create lifecycle, then onStartJob is called
     * directly with hand-built parameters instead of through the scheduler.
     */
    private fun runJob(service: String, id: Int): Boolean {
        @Suppress("UNCHECKED_CAST")
        val job = Robolectric.setupService(Class.forName(service) as Class<JobService>)
        // JobParameters offers no public constructor to tests, so reflection takes the one with 13
        // parameters and sets only the job id, in third position; every other argument is null, 0
        // or false.
        val params = JobParameters::class.java.constructors.single { it.parameterCount == 13 }.newInstance(
            null, null, id, null, null, null, 0, false, false, false, null, null, null) as JobParameters
        return job.onStartJob(params)
    }
}
