/*
 * Checks that a DocumentLibraryPresenter set on a SaveIcon is registered on the default EventBus
 * after the icon is added to an activity's content view, and no longer registered after the icon
 * is removed.
 */
package com.solvirel.app.ui

import android.app.Activity
import android.widget.FrameLayout
import app.analytics.SolvirelAnalytics.LibraryAnalytics.LibraryItemSource
import com.solvirel.api.models.Document
import com.solvirel.app.AppTestRunner
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AppTestRunner::class)
class SaveIconTest {

    @Test
    fun theIconHearsLibraryChangesWhileItIsOnScreen() {
        // setup() takes the activity through create, start and resume, so its content view is
        // attached to a window and adding or removing the icon fires its attach and detach
        // callbacks.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val parent = FrameLayout(activity).also { activity.setContentView(it) }
        val icon = SaveIcon(activity)
        val document = Document().apply { setServerId(1001); setTitle("The Quiet Harbor"); setDocumentType("book") }
        val presenter = DocumentLibraryPresenter(document, LibraryItemSource.article_tiles, activity, false, icon)
        icon.setPresenter(presenter)

        parent.addView(icon)
        val listeningOnScreen = EventBus.getDefault().isRegistered(presenter)
        parent.removeView(icon)

        // Comparing both states as one list shows both values when the assertion fails.
        assertEquals(listOf(true, false), listOf(listeningOnScreen, EventBus.getDefault().isRegistered(presenter)))
    }
}
