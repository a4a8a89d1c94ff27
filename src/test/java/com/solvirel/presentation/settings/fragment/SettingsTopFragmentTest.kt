package com.solvirel.presentation.settings.fragment

import android.os.Looper
import app.resources.AppResourceIds
import app.resources.ResourceIds
import app.view.items.ClickableItem
import com.solvirel.app.AppTestRunner
import com.solvirel.app.account.SettingsActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class SettingsTopFragmentTest {

    @Test
    fun theSettingsScreenListsItsRowsWithTheirCopy() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(ResourceIds.fragmentContainer) as SettingsTopFragment

        // The rows come from flows that the top-level settings case combines off the main thread.
        for (i in 0 until 100) {
            if (fragment.filteredItems.isNotEmpty()) break
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }

        val rows = fragment.filteredItems.filterIsInstance<ClickableItem>().map { it.description }
        assertTrue(rows.toString(), activity.getString(AppResourceIds.languageSettings) in rows)
        assertTrue(rows.toString(), activity.getString(AppResourceIds.privacySettings) in rows)
    }
}
