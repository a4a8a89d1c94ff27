/*
 * Checks that a word given to the reader's dictionary controller ends up as a definition on
 * screen. The test writes the dictionary, stores the document info for 1006, opens
 * DocumentViewActivity with only that id and calls loadDefinition directly. It then searches the
 * whole view tree for the definition text. Each test instance starts its own server and stops it
 * afterwards.
 */
package com.solvirel.app.viewer

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import apiserver.LocalApiServer
import app.database.DatabaseWorker
import app.dictionary2.SqliteDictionaryTest
import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest
import com.solvirel.app.AppTestRunner
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The reader's dictionary card, as a text selection in the page reader hands the selected word to it. */
@RunWith(AppTestRunner::class)
class ReaderDictionaryTest {

    private val server = LocalApiServer.start(0, null).also { ApiClient.configureHost("http", it.authority, "/api/v2/") }

    @After
    fun stopServer() = server.stop()

    /**
     * Searches recursively: true if this view is a shown TextView containing the text, or if any
     * descendant is; isShown also checks the parents, so a TextView inside a hidden parent does
     * not count.
     */
    private fun View.shows(text: String): Boolean = (this is TextView && this.text.contains(text) && isShown) ||
        (this is ViewGroup && (0 until childCount).any { getChildAt(it).shows(text) })

    @Test
    fun aSelectedWordShowsItsDefinitionFromTheDownloadedDictionary() {
        SqliteDictionaryTest.writeDictionary(RuntimeEnvironment.getApplication())
        // Stores the info for document 1006, so the reader can open it from the doc_id extra
        // alone.
        ApiClient.get(ApiRequest.DocumentInfoRequest.createForIds(1006)).executeSync()
        // Posts a task to DatabaseWorker and waits up to 5 seconds for it to run, so that database
        // work queued before it has been reached.
        val stored = CountDownLatch(1)
        DatabaseWorker.post { stored.countDown() }
        assertTrue(stored.await(5, TimeUnit.SECONDS))
        val activity = Robolectric.buildActivity(DocumentViewActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), DocumentViewActivity::class.java).putExtra("doc_id", 1006)).setup().get()
        val reader = activity.supportFragmentManager.findFragmentById(com.solvirel.app.R.id.fragmentContainer) as BaseDocumentViewFragment

        // What the PDF reader's text selection listener passes on for a selected word.
        reader.dictionaryController.loadDefinition("read,", 0, true)
        var shown = false
        // Polls up to 100 times, about 5 seconds, running main-looper work between checks; on
        // timeout shown stays false and the assertion fails.
        for (i in 0 until 100) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
            shown = activity.window.decorView.shows("look at and understand written words")
            if (shown) break
        }
        assertTrue(shown)
    }
}
