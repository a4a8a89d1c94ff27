package com.solvirel.app.sync

import android.app.job.JobParameters
import android.content.Context
import apiserver.LocalApiServer
import app.analytics.JobIds
import app.database.DocumentsDbAdapter
import app.di3.ServiceLocator
import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest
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

/** The library saved on the server comes down to the device when the app's scheduled library sync runs. */
@RunWith(AppTestRunner::class)
class SyncLibraryJobTest {

    private val server = LocalApiServer.start(0, null).also { ApiClient.configureHost("http", it.authority, "/api/v2/") }

    @After
    fun stopServer() = server.stop()

    @Test
    fun theScheduledJobBringsTheServersLibraryToTheDevice() {
        val app = RuntimeEnvironment.getApplication()
        AppStart.signIn()
        // Saved from another device: the server's library holds two titles, the device's none.
        ApiClient.post(ApiRequest.LibraryUpdateRequest.create(1002, 1006)).executeSync()
        val documents = DocumentsDbAdapter.getInstance(app)
        assertTrue(documents.bookmarkedDocuments.isEmpty())

        // As the splash screen starts the syncs. The app shows no screen, so the foreground job
        // hands over to the background one, which syncs.
        ServiceLocator.get().getSyncManager().start()
        val scheduler = app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as android.app.job.JobScheduler
        assertFalse(runJob(scheduler.getPendingJob(JobIds.libraryJobId)!!.id))
        assertTrue(runJob(scheduler.allPendingJobs.single { it.id != JobIds.libraryJobId && it.service.className == SyncLibraryJobService::class.java.name }.id))
        for (i in 0 until 100) {
            if (documents.bookmarkedDocuments.size == 2) break
            Thread.sleep(50)
        }

        assertEquals(setOf(1002, 1006), documents.bookmarkedDocuments.map { it.docId }.toSet())
    }

    private fun runJob(id: Int): Boolean {
        val params = JobParameters::class.java.constructors.single { it.parameterCount == 13 }.newInstance(
            null, null, id, null, null, null, 0, false, false, false, null, null, null) as JobParameters
        return Robolectric.setupService(SyncLibraryJobService::class.java).onStartJob(params)
    }
}
