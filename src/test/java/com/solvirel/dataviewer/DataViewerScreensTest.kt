/*
 * Drives the data viewer through its rows in Robolectric. Each test builds the first screen with
 * one directory and one preference file in its extras, taps a row by its label, and builds
 * whichever activity that tap starts from the recorded intent. Row labels, read in list order, are
 * compared with the expected files, entries or directories.
 */
package com.solvirel.dataviewer

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter2.ViewIds
import com.solvirel.app.AppTestRunner
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The data viewer's screens, opened from its rows as the main menu opens it (DataViewerStartTest): the app's data directory and preference files. */
@RunWith(AppTestRunner::class)
class DataViewerScreensTest {

    private val app = RuntimeEnvironment.getApplication()
    private val dataDir = app.applicationInfo.dataDir

    /**
     * setup runs the activity through create, start and resume, so its list is ready when the rows
     * are read.
     */
    private fun viewer(): Activity = Robolectric.buildActivity(DataViewerActivity::class.java, Intent(app, DataViewerActivity::class.java)
        .putStringArrayListExtra("ARG_DIRECTORIES", arrayListOf(dataDir))
        .putStringArrayListExtra("ARG_PREFS_FILES", arrayListOf("viewer_test"))).setup().get()

    /**
     * Idling the main looper first lets posted layout and binding run; only children laid out in
     * the RecyclerView are read, so rows scrolled out of view would not appear.
     */
    private fun rows(screen: Activity): Map<String, View> {
        shadowOf(Looper.getMainLooper()).idle()
        val list = screen.findViewById<RecyclerView>(ViewIds.iconId)
        // associateBy keeps insertion order, so the keys follow row order; two rows with the same
        // label keep only the last one.
        return (0 until list.childCount).map { list.getChildAt(it) }.associateBy { it.findViewById<TextView>(ViewIds.labelId).text.toString() }
    }

    /** Taps the row and opens the screen that it starts. */
    private fun tap(screen: Activity, title: String): Activity {
        rows(screen).getValue(title).performClick()
        // Reads the intent the click recorded; component!! requires that intent to name its target
        // class.
        val next = shadowOf(screen).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
    }

    private fun titles(screen: Activity) = rows(screen).keys.toList()

    @Test
    fun thePreferencesRowListsTheFilesAndAFileItsEntries() {
        // commit writes before the viewer opens, so the file holds the entry when listed.
        app.getSharedPreferences("viewer_test", 0).edit().putBoolean("night_mode", true).commit()

        val files = tap(viewer(), "Shared Preferences")

        assertEquals(listOf("viewer_test"), titles(files))
        // An entry's row label is its key and value joined by " : ", as "night_mode : true".
        assertEquals(listOf("night_mode : true"), titles(tap(files, "viewer_test")))
    }

    @Test
    fun theDirectoriesRowListsTheDataDirectoryAndADirectoryItsFiles() {
        val directories = tap(viewer(), "App File Directories")

        assertEquals(listOf(dataDir), titles(directories))
        // Both lists are sorted because the directory's listing order is not fixed; listFiles!!
        // requires the data directory to exist.
        assertEquals(File(dataDir).listFiles()!!.map { it.absolutePath }.sorted(), titles(tap(directories, dataDir)).sorted())
    }
}
