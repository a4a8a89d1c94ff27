/*
 * Robolectric tests for the top settings screen. The first starts SettingsActivity, runs the main
 * looper until the hosted fragment has filtered items, then looks for the language and privacy
 * rows among the clickable rows' descriptions. The second binds a build-metadata row through
 * SettingsViewBinder with a stub item and container, and lays the row out so the device ID text
 * has real bounds. It then feeds the row a short tap and a held press, and reads the stub's
 * recorded setLogo calls to tell the two apart.
 */
package com.solvirel.presentation.settings.fragment

import android.os.Looper
import android.os.SystemClock
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import app.databinding.ListItemBinding
import app.resources.AppResourceIds
import app.resources.ResourceIds
import app.view.items.BaseItem
import app.view.items.ClickableItem
import app.view.items.PlayableItem
import com.solvirel.app.AppTestRunner
import com.solvirel.app.R
import com.solvirel.app.account.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import settings.view.AppInfoViewHolder
import settings.view.SettingsContainer
import settings.view.SettingsViewBinder
import java.time.Duration

@RunWith(AppTestRunner::class)
class SettingsTopFragmentTest {

    @Test
    fun theSettingsScreenListsItsRowsWithTheirCopy() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // The cast expects the activity to host a SettingsTopFragment in the fragment container;
        // any other fragment there fails the test with a ClassCastException.
        val fragment = activity.supportFragmentManager.findFragmentById(ResourceIds.fragmentContainer) as SettingsTopFragment

        // The rows come from flows that the top-level settings case combines off the main thread.
        for (i in 0 until 100) {
            // The wait is bounded at 100 rounds of 50 ms, about five seconds; if the items never
            // arrive, the assertions still run and fail with the rows printed.
            if (fragment.filteredItems.isNotEmpty()) break
            // The sleep gives background work time to finish; idling the main looper then runs
            // whatever that work posted back, such as the delivery of the combined items.
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }

        // Only ClickableItem rows are checked, by their description, against strings resolved
        // through the activity, so the comparison follows the test's resource configuration.
        val rows = fragment.filteredItems.filterIsInstance<ClickableItem>().map { it.description }
        assertTrue(rows.toString(), activity.getString(AppResourceIds.languageSettings) in rows)
        assertTrue(rows.toString(), activity.getString(AppResourceIds.privacySettings) in rows)
    }

    @Test
    fun aTapOnTheDeviceIdIsNoLongPressButAHeldPressIs() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val logos = mutableListOf<PlayableItem.LogoType>()
        // Every text getter returns an empty string except the badge, "device-1"; setLogo records
        // each call and resetLogo is ignored, so logos only ever grows.
        val item = object : PlayableItem {
            override fun getHeader() = ""
            override fun getFooter() = ""
            override fun getIcon() = ""
            override fun getBannerUrl() = ""
            override fun getBadge() = "device-1"
            override fun setLogo(logoType: PlayableItem.LogoType) { logos += logoType }
            override fun resetLogo(logoType: PlayableItem.LogoType) {}
            override fun isVisible() = true
        }
        val holder = AppInfoViewHolder(ListItemBinding.inflate(LayoutInflater.from(context), null, false))
        // Position 0 matches the single item the container's getItems returns.
        SettingsViewBinder.bindBuildMetadata(holder, 0, object : SettingsContainer {
            override fun getItems(): List<BaseItem> = listOf(item)
            override fun getResources() = context.resources
            override fun getContext() = context
            // A new, unattached SettingsTopFragment only fills the container's fragment slot.
            override fun getFragment() = SettingsTopFragment()
        })
        val row = holder.itemView
        // The width is exactly 400 and the height unspecified, so the row takes its natural
        // height; without measure and layout every bound is zero and the touch point would be
        // meaningless.
        row.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.UNSPECIFIED))
        row.layout(0, 0, 400, row.measuredHeight)
        // y is the midpoint of the device ID view's top and bottom; x = 10 keeps the touch near
        // the left edge.
        val y = (holder.deviceIdText.top + holder.deviceIdText.bottom) / 2f

        // The row gets the events as its list would hand them on: a tap, then a press held down.
        var time = SystemClock.uptimeMillis()
        row.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10f, y, 0))
        // The up comes 50 ms after the down, well under the platform long-press timeout, so this
        // is a plain tap.
        row.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 10f, y, 0))
        // Idling two seconds runs any delayed callbacks, so a long-press check that the up failed
        // to cancel would fire here and show up in logos.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(emptyList<PlayableItem.LogoType>(), logos)

        // A fresh timestamp makes the second down start a new gesture.
        time = SystemClock.uptimeMillis()
        row.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10f, y, 0))
        // No up follows this down, so two seconds of idling pass the long-press timeout with the
        // press still held.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Exactly one DEVICE_ID entry is expected; a duplicate or a second logo type fails the
        // comparison.
        assertEquals(listOf(PlayableItem.LogoType.DEVICE_ID), logos)
    }
}
