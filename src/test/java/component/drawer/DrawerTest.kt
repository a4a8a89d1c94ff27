/*
 * Checks the Drawer's show and hide cycle in a plain activity. The drawer becomes the activity's
 * content with a listener that appends "shown" and "hidden" to events. It must start invisible,
 * become visible with its content after FULLY_EXPANDED and a second of looper time, and hide again
 * after a click on the drawer itself.
 */
package component.drawer

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DrawerTest {

    @Test
    fun drawerShowsItsContentAndHidesOnATapOutside() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val context = activity
        // An empty attribute set from Robolectric leaves every attribute at its default.
        val drawer = Drawer(context, Robolectric.buildAttributeSet().build())
        activity.setContentView(drawer)
        val events = mutableListOf<String>()
        // The listener is set before the height change so the onShown from that change is
        // recorded.
        drawer.listener = object : Drawer.DrawerListener {
            override fun onShown() { events += "shown" }
            override fun onHidden() { events += "hidden" }
        }
        drawer.setContent(TextView(context).apply { text = "Sort by" })
        assertEquals(View.INVISIBLE, drawer.visibility)

        drawer.setHeightConfig(Drawer.HeightConfig.FULLY_EXPANDED)
        // Idling one second lets posted or animated steps finish before visibility is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertEquals(View.VISIBLE, drawer.visibility)
        // The content is expected as the first child of contentContainer.
        assertEquals("Sort by", (drawer.contentContainer.getChildAt(0) as TextView).text.toString())
        assertEquals(listOf("shown"), events)

        // A tap on the dimmed area outside the content hides the drawer.
        drawer.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertEquals(View.INVISIBLE, drawer.visibility)
        // The full list is compared, so a repeated onShown or onHidden would fail the test.
        assertEquals(listOf("shown", "hidden"), events)
    }
}
