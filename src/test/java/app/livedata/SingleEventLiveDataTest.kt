/*
 * Checks single-event delivery against an owner held in RESUMED, so observers are active at once:
 * each value given to o reaches the first observer only, and a later observer gets neither the
 * earlier value nor the next one.
 */
package app.livedata

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SingleEventLiveDataTest {

    @Test
    fun eachEventReachesOneObserverOnceAndIsNotReplayed() {
        val owner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        }
        val events = SingleEventLiveData<String>()
        val heard = mutableListOf<String>()
        events.observe(owner) { heard += "first $it" }
        events.o("tab")
        // A screen that observes again (a new view) doesn't get the event a second time.
        events.observe(owner) { heard += "later $it" }
        events.o("upsell")
        // The second observer hears nothing, not even upsell.
        assertEquals(listOf("first tab", "first upsell"), heard)
    }
}
